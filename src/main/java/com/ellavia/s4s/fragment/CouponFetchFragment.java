/*
 * Shows a fetched coupon's details and a QR code for paying the current shop. init binds the
 * coupon from the arguments to the data-binding layout, then starts generateQrCode. generateQrCode
 * resolves a shop id and has buildQrCode encode the code on an IO thread. showQrCode then places
 * the bitmap in the image on the main thread. The save button moves on to the home screen.
 */
package com.ellavia.s4s.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.activity.HomeActivity;
import com.ellavia.s4s.databinding.FragCouponFetchBinding;
import com.ellavia.s4s.entity.DiscountInfo;
import com.ellavia.s4s.zxing.encode.QrCodeEncoder;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.sloth.util.Logger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponFetchFragment extends BaseFragment {

    public static CouponFetchFragment newInstance(Bundle args) {
        CouponFetchFragment frag = new CouponFetchFragment();
        frag.setArguments(args);
        return frag;
    }

    @Bind(R.id.qrcode_img)
    ImageView mQrcodeImg;

    /**
     * Bound in init to the coupon_root view, found through the hosting activity rather than this
     * fragment's own view.
     */
    FragCouponFetchBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_coupon_fetch, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init(){
        mBinding = DataBindingUtil.bind(getActivity().findViewById(R.id.coupon_root));

        // The coupon is optional; without one the layout keeps its unbound values and only the QR
        // code is built.
        if(getArguments() != null && getArguments().getSerializable("couponTemplate") != null){
            DiscountInfo couponTemplate = (DiscountInfo)getArguments().getSerializable("couponTemplate");
            mBinding.setDiscountInfo(couponTemplate);
        }
        generateQrCode();
    }

    @OnClick({R.id.save_btn})
    public void click(View view){
        switch (view.getId()){
            case R.id.save_btn:
                // Starts HomeActivity; this fragment and its activity are not finished here.
                startActivity(new Intent(getContext(), HomeActivity.class));
                break;
        }
    }

    private void generateQrCode(){
        Logger.debug(LOG_TAG, "generateQrCode");

        // Image size in pixels, taken from a dimension defined by the io.rong.imkit library.
        int qrcodeImgWidth = getResources().getDimensionPixelSize(io.rong.imkit.R.dimen.share_qrcode_width);
        // -1 means no default shop is stored.
        int sid = SharedPrefsHelper.getInstance(getContext()).getInt("pref_id_default_shop", -1);
        // fall back to the logged-in user's shop
        if(sid == -1 && AccountManager.getInstance().isLoggedIn()){
            sid = AccountManager.getInstance().getUser().getShopId();
        }

        Logger.debug(LOG_TAG, "generateQrCode sid:" + sid);
        // With no shop from either source, no code is built and the image stays empty.
        if ( sid != -1) {
            // The shop id is appended to a fixed payment prefix; for example, sid 42 gives a path
            // ending in /pay/42.
            String qrInfo = "http://shop.example/pay/" + sid;
            addRxSubscription(
                    Observable.defer(CouponFetchQrcodeAction.create(this, qrInfo, qrcodeImgWidth))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(CouponFetchBitmapAction.create(this))
            );
        }
    }

    /**
     * Encodes qrInfo into a bitmap qrcodeImgWidth pixels wide. On a WriterException it logs and
     * emits null instead of failing the stream.
     */
    final Observable buildQrCode(String qrInfo, int qrcodeImgWidth){

        Logger.debug(LOG_TAG, "generateQrCode qrInfo:" + qrInfo);

        Bitmap bitmap = null;
        try {
            QrCodeEncoder qrCodeEncoder = new QrCodeEncoder(getContext(), qrInfo, qrcodeImgWidth);
            bitmap = qrCodeEncoder.encodeAsBitmap();
        } catch (WriterException e) {
            Logger.error(LOG_TAG, "WriterException:"+e.getMessage());
        }

        return Observable.just(bitmap);
    }

    /**
     * Skips null, which buildQrCode emits when encoding failed.
     */
    final void showQrCode(Bitmap bitmap){

        if(bitmap != null){
            mQrcodeImg.setImageBitmap(bitmap);
        }
    }

}
