/*
 * Shows a fetched coupon package and a QR code for paying the current shop. init binds the package
 * from the arguments to the data-binding layout and then calls generateQrCode. generateQrCode
 * picks a shop id and has buildQrCode encode the code on an IO thread. showQrCode sets the
 * resulting bitmap on the main thread. The save button opens the home screen.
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
import com.ellavia.s4s.databinding.CouponPkgFetchBinding;
import com.ellavia.s4s.entity.CouponPkg;
import com.ellavia.s4s.zxing.encode.QrCodeEncoder;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.sloth.util.Logger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponPkgFetchFragment extends BaseFragment {

    public static CouponPkgFetchFragment newInstance(Bundle args) {
        CouponPkgFetchFragment frag = new CouponPkgFetchFragment();
        frag.setArguments(args);
        return frag;
    }

    @Bind(R.id.qrcode_img)
    ImageView mQrcodeImg;

    /**
     * Bound in init to the coupon_root view, looked up through the hosting activity instead of
     * this fragment's own view.
     */
    CouponPkgFetchBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_coupon_pkg_fetch, container, false);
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

        // The package is optional; without one only the QR code is produced and the layout keeps
        // its unbound values.
        if(getArguments() != null && getArguments().getSerializable("couponpkg") != null){
            CouponPkg couponPkg = (CouponPkg)getArguments().getSerializable("couponpkg");
            mBinding.setCouponPkg(couponPkg);
        }
        generateQrCode();
    }

    @OnClick({R.id.save_btn})
    public void click(View view){
        switch (view.getId()){
            case R.id.save_btn:
                // Opens HomeActivity without finishing this fragment or its activity.
                startActivity(new Intent(getContext(), HomeActivity.class));
                break;
        }
    }

    private void generateQrCode(){
        Logger.debug(LOG_TAG, "generateQrCode");

        // Pixel size taken from a dimension that the io.rong.imkit library defines.
        int qrcodeImgWidth = getResources().getDimensionPixelSize(io.rong.imkit.R.dimen.share_qrcode_width);
        // -1 stands for no stored default shop.
        int sid = SharedPrefsHelper.getInstance(getContext()).getInt("pref_id_default_shop", -1);
        // fall back to the logged-in user's shop
        if(sid == -1 && AccountManager.getInstance().isLoggedIn()){
            sid = AccountManager.getInstance().getUser().getShopId();
        }

        Logger.debug(LOG_TAG, "generateQrCode sid:" + sid);
        // If neither the preference nor the logged-in user gives a shop, nothing is encoded and
        // the image stays blank.
        if ( sid != -1) {
            // The shop id is appended to a fixed payment prefix; for example, sid 7 gives a path
            // ending in /pay/7.
            String qrInfo = "http://shop.example/pay/" + sid;
            addRxSubscription(
                    Observable.defer(CouponPkgQrcodeAction.create(this, qrInfo, qrcodeImgWidth))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(CouponPkgBitmapAction.create(this))
            );
        }
    }

    /**
     * Encodes qrInfo into a bitmap qrcodeImgWidth pixels wide. A WriterException is logged and
     * turned into a null item, so the stream still completes.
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
     * Null means encoding failed in buildQrCode, and the image is then left unchanged.
     */
    final void showQrCode(Bitmap bitmap){

        if(bitmap != null){
            mQrcodeImg.setImageBitmap(bitmap);
        }
    }

}
