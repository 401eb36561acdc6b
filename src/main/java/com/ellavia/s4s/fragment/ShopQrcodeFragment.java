/*
 * Shows the current shop's payment QR code and saves it to the device's photo gallery on request.
 * After the view is created, it recolours the host activity's root and toolbar, binds the current
 * shop into the layout, starts QR generation and logs a "pay_shop_qrcode" analytics event. The
 * encoded content is a fixed payment URL ending in the shop id, taken from a stored default shop
 * or else from the logged-in user. The bitmap is encoded on the io scheduler and set on the image
 * view on the main thread. The save button reads that bitmap back from the image view and inserts
 * it into MediaStore under a name built from the shop name and the current time.
 */
package com.ellavia.s4s.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.databinding.FragShopQrcodeBinding;
import com.ellavia.s4s.zxing.encode.QrCodeEncoder;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.sloth.util.DateFormats;
import com.ellavia.sloth.util.DateUtils;
import com.ellavia.sloth.util.DensityUtils;
import com.ellavia.sloth.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopQrcodeFragment extends BaseFragment {

    @Bind(R.id.verify_code_img) ImageView mQrCodeImg;

    FragShopQrcodeBinding mBinding;

    public static ShopQrcodeFragment newInstance(Bundle arg) {
        ShopQrcodeFragment fragment = new ShopQrcodeFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Only the save button is routed here; any other id falls through the switch with no effect.
     */
    @OnClick({ R.id.save_btn })
    public void click(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                saveImageToSysAlbum();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_shop_qrcode, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both ids and the colour come from the imkit library's R class. The host activity's
        // layout must contain its root_layout and toolbar views, or these calls fail.
        getActivity().findViewById(io.rong.imkit.R.id.root_layout).setBackgroundColor(getResources().getColor(io.rong.imkit.R.color.colorPrimary));
        getActivity().findViewById(io.rong.imkit.R.id.toolbar).setBackgroundColor(getResources().getColor(io.rong.imkit.R.color.colorPrimary));
        // The binding is looked up through the activity by frag_root, not taken from the inflated
        // root view.
        mBinding = DataBindingUtil.bind(getActivity().findViewById(R.id.frag_root));
        // Without a current shop, the layout's shop variable is left unset.
        if (AccountManager.getInstance().getCurrentShop() != null) {
            mBinding.setShop(AccountManager.getInstance().getCurrentShop());
        }
        generateQrCode();
        Map<String, String> umengParams = new HashMap<String, String>();
        // "sid" is sent only for a logged-in user with a user object; otherwise the event is sent
        // with an empty map.
        if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getUser() != null) {
            umengParams.put("sid", AccountManager.getInstance().getUser().getShopId() + "");
        }
        MobclickAgent.onEvent(getActivity(), "pay_shop_qrcode", umengParams);
    }

    // 生成店铺支付二维码
    private void generateQrCode() {
        Logger.debug(LOG_TAG, "generateQrCode");
        // The code is a 220dp square, converted to pixels for the screen's density.
        int qrcodeSize = DensityUtils.dpToPx(getContext(), 220);
        // -1 means no shop. The stored default shop wins and the logged-in user's shop id is the
        // fallback. With neither, no code is generated and the image keeps its layout content.
        int shopId = SharedPrefsHelper.getInstance(getContext()).getInt("pref_id_default_shop", -1);
        if (shopId == -1) {
            if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getUser() != null) {
                shopId = AccountManager.getInstance().getUser().getShopId();
            }
        }
        Logger.debug(LOG_TAG, "generateQrCode sid:" + shopId);
        if (shopId != -1) {
            // For shop id 42, the content is the pay URL prefix followed by "42".
            final String qrInfo = "http://shop.example/pay/" + shopId;
            // defer delays createQrCodeObservable until subscription, so the encoding itself runs
            // on the io scheduler. Calling it directly would encode on the main thread while the
            // chain is built.
            Subscription subscription = Observable.defer(() -> createQrCodeObservable(qrInfo, qrcodeSize))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> showQrCodeBitmap(bitmap));
            addRxSubscription(subscription);
        }
    }

    /**
     * An encoding failure is only logged and emits a single null bitmap instead of an error, so
     * the subscriber needs no error path.
     */
    final Observable<Bitmap> createQrCodeObservable(String qrInfo, int size) {
        Logger.debug(LOG_TAG, "generateQrCode qrInfo:" + qrInfo);
        Bitmap encodeBitmap = null;
        try {
            QrCodeEncoder encoder = new QrCodeEncoder(getContext(), qrInfo, size);
            encodeBitmap = encoder.encodeAsBitmap();
        } catch (WriterException e) {
            Logger.error(LOG_TAG, "WriterException:" + e.getMessage());
        }
        return Observable.just(encodeBitmap);
    }

    final void showQrCodeBitmap(Bitmap result) {
        // A null bitmap from a failed encoding leaves the image unchanged.
        if (result != null) {
            mQrCodeImg.setImageBitmap(result);
        }
    }

    private void saveImageToSysAlbum() {
        // Saving needs mounted external storage; otherwise a no-storage toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Reads back the bitmap set by showQrCodeBitmap. With no drawable yet, bmp is null and
            // the save ends with a failure toast.
            BitmapDrawable bd = (BitmapDrawable) mQrCodeImg.getDrawable();
            Bitmap bmp = bd != null ? bd.getBitmap() : null;
            if (bmp != null) {
                try {
                    ContentResolver cr = getActivity().getContentResolver();
                    Calendar calendar = Calendar.getInstance(); // 得到当前的时间
                    calendar.getTime();
                    // The title is the shop name plus "_" (or a fixed default prefix without a
                    // shop), then the formatted current time, "_" and the first five digits of the
                    // current epoch milliseconds; for example, 1234567890123 gives "12345".
                    String currentTimeStr = DateUtils.format(calendar.getTime(), DateFormats.TIMESTAMP);
                    String tempTime = System.currentTimeMillis() + "";
                    if (tempTime.length() > 5) {
                        tempTime = tempTime.substring(0, 5);
                    }
                    String url = MediaStore.Images.Media.insertImage(cr,
                            bmp,
                            ((AccountManager.getInstance().getCurrentShop() != null) ? AccountManager.getInstance().getCurrentShop().getName() + "_" : "店铺二维码_")
                                    + currentTimeStr + "_" + tempTime,
                            "");
                    // MediaStore returns null when the insert fails, which is reported and ends
                    // the save.
                    if (url == null) {
                        ((BaseActivity) getActivity()).showToast("保存失败");
                        return;
                    }
                    ((BaseActivity) getActivity()).showToast("已保存到相册");
                    Logger.debug(LOG_TAG, " file url " + url);
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    // 直接存入bitmap到手机相册
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ((BaseActivity) getActivity()).showToast("保存失败");
            }
        } else {
            ((BaseActivity) getActivity()).showToast("没有外部存储");
        }
    }
}
