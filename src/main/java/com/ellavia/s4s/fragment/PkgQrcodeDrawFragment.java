/*
 * Shows a coupon package's QR code with its creator's name, and lets the user save the image to
 * the system photo album. ButterKnife binds the views in onCreateView, then onViewCreated calls
 * init. init reads the serialized coupon QR code and package from the arguments and passes them to
 * the data binding. It also decodes the Base64 QR image into the ImageView and fills the creator
 * label. If the creator is not found locally, getstaffList requests the shop staff and fills the
 * label when the response arrives. Tapping save copies the shown bitmap into MediaStore.
 */
package com.ellavia.s4s.fragment;

import android.content.ContentResolver;
import android.content.Intent;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.databinding.FragPkgTplQrcodeDrawBinding;
import com.ellavia.s4s.entity.CouponPkg;
import com.ellavia.s4s.entity.CouponQrcode;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.util.CommonUtils;
import com.ellavia.sloth.util.DateFormats;
import com.ellavia.sloth.util.DateUtils;
import com.ellavia.sloth.util.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 优惠券二维码
 */
public class PkgQrcodeDrawFragment extends BaseFragment {
    /**
     * Data-binding object attached in init; it receives the QR code and the package for the
     * layout's expressions.
     */
    FragPkgTplQrcodeDrawBinding mBinding;
    CouponQrcode mCouponQrcode;
    CouponPkg mPkg;

    @Bind(R.id.creator)
    TextView creator;

    @Bind(R.id.qrcode_img)
    ImageView mQrcodeImg;

    /**
     * Reached through the bound listener for the save button; the switch passes only that id on to
     * saving.
     */
    @OnClick(R.id.save_btn)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                saveImageToSysAlbum();
                break;
        }
    }

    /**
     * The arguments should carry a CouponQrcode under "couponQrcode" and a CouponPkg under
     * "couponPkg", because init reads them by those keys.
     */
    public static PkgQrcodeDrawFragment newInstance(Bundle args) {
        PkgQrcodeDrawFragment fragment = new PkgQrcodeDrawFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        final View fragmentRootView = inflater.inflate(R.layout.frag_pkg_tpl_qrcode_draw, parent, false);
        ButterKnife.bind(this, fragmentRootView);
        return fragmentRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        int bindingRootId = R.id.frag_root;
        View root = getActivity().findViewById(bindingRootId);
        // The root handed to the data binding is found by the id frag_root through the hosting
        // activity's view hierarchy.
        mBinding = (FragPkgTplQrcodeDrawBinding) android.databinding.DataBindingUtil.bind(root);
        if (getArguments() != null) {
            mCouponQrcode = (CouponQrcode) getArguments().getSerializable("couponQrcode");
            mPkg = (CouponPkg) getArguments().getSerializable("couponPkg");
            // Both values go to the binding even when null; only the label and image below need a
            // non-null QR code.
            mBinding.setQrcode(mCouponQrcode);
            mBinding.setPkg(mPkg);

            if (mCouponQrcode != null) {
                // The creator name comes from AccountManager's shop users; when the shop user or
                // its nested user is missing, the staff list is fetched instead.
                ShopUser shopUser = AccountManager.getInstance().getShopUserById(mCouponQrcode.getCreatorId());
                if (shopUser != null && shopUser.getUser() != null) {
                    creator.setText("创建人: " + shopUser.getUser().getName());
                } else {
                    getstaffList();
                }
                // The QR image arrives as a Base64 string; if decoding yields null, the ImageView
                // keeps whatever it showed before.
                Bitmap bitmap = CommonUtils.decodeBase64Bitmap(mCouponQrcode.getQrcode());
                if (bitmap != null) {
                    mQrcodeImg.setImageBitmap(bitmap);
                }

            }
        }
    }

    /**
     * Repeats the local lookup, and on a miss requests the shop staff. On success the label is
     * filled only if AccountManager now resolves the creator; on error the label is left
     * unchanged.
     */
    public void getstaffList() {
        ShopUser shopUser = AccountManager.getInstance().getShopUserById(mCouponQrcode.getCreatorId());
        if (shopUser != null && shopUser.getUser() != null) {
            creator.setText("创建人: " + shopUser.getUser().getName());
        } else {
            ProgressSubscriber<List<ShopUser>> subscriber = new ProgressSubscriber<List<ShopUser>>(getContext(), false) {
                @Override
                protected void _onNext(List<ShopUser> pkgList) {
                    updateCreatorName(pkgList);
                }

                @Override
                protected void _onError(int code, String message) {

                }

                // Reads the creator again from AccountManager rather than from staffList, and
                // leaves the label as it was if the creator is still not found.
                protected void updateCreatorName(List<ShopUser> staffList) {
                    ShopUser shopUser = AccountManager.getInstance().getShopUserById(mCouponQrcode.getCreatorId());
                    if (shopUser != null && shopUser.getUser() != null) {
                        creator.setText("创建人: " + shopUser.getUser().getName());
                    }
                }
            };
            // The request's subscription is registered with the base fragment through
            // addRxSubscription.
            addRxSubscription(ApiImpl.instance().shopStaffs(subscriber));
        }
    }

    /**
     * Writes the bitmap now shown in the QR image view to MediaStore and reports the outcome
     * through the hosting BaseActivity's showMessage. It needs mounted external storage and a
     * non-null bitmap; otherwise it shows a message and saves nothing.
     */
    private void saveImageToSysAlbum() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Assumes the ImageView holds a BitmapDrawable; with no drawable set the bitmap is
            // treated as null.
            BitmapDrawable drawable = (BitmapDrawable) mQrcodeImg.getDrawable();
            Bitmap cameraBitmap = drawable != null ? drawable.getBitmap() : null;
            if (cameraBitmap != null) {
                try {
                    ContentResolver cr = getActivity().getContentResolver();
                    Calendar rightNow = Calendar.getInstance();
                    rightNow.getTime();
                    Date curDate = rightNow.getTime();
                    String timeStamp = DateUtils.formatDate(curDate, DateFormats.timeStampFormat);
                    String shopName = "店铺二维码_";
                    // Without a current shop, the title keeps the fixed prefix set above.
                    if(AccountManager.getInstance().getCurrentShop() != null){
                        shopName = AccountManager.getInstance().getCurrentShop().getName() + "_";
                    }
                    String title = shopName + timeStamp;
                    // The title ends with the first five digits of the current epoch milliseconds,
                    // so 1234567890123 adds "_12345". A title then reads prefix, formatted
                    // timestamp, underscore, digits.
                    long time = System.currentTimeMillis();
                    String timeStr = "" + time;
                    if (timeStr.length() > 5) {
                        timeStr = timeStr.substring(0, 5);
                    }
                    title = title + "_" + timeStr;
                    // Returns the inserted image's URI string, or null if the insert failed; the
                    // success message is shown only when the insert succeeded.
                    String file = MediaStore.Images.Media.insertImage(cr, cameraBitmap, title, "");
                    if (file == null) {
                        ((BaseActivity) getActivity()).showMessage("保存失败");
                        return;
                    }

                    ((BaseActivity) getActivity()).showMessage("已保存到相册");
                    Logger.debug(LOG_TAG, " file url " + file);
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                } catch (Exception e) {
                    // Any exception during the save is only printed, so the user gets no message
                    // in that case.
                    e.printStackTrace();
                }
            } else {
                ((BaseActivity) getActivity()).showMessage("保存失败");
            }
        } else {
            ((BaseActivity) getActivity()).showMessage("没有外部存储");
        }
    }
}
