/*
 * Reuses the package QR screen's behaviour for a coupon template: onCreateView inflates the coupon
 * layout and binds the ButterKnife views the parent class declares, and onViewCreated then feeds
 * the data-binding variables from the arguments and fills mQrcodeImg. The arguments are read under
 * "couponQrcode" and "couponTemplate". The inherited getstaffList is called only when a QR object
 * was passed.
 */
package com.ellavia.s4s.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.databinding.CouponQrcodeDrawBinding;
import com.ellavia.s4s.entity.CouponQrcode;
import com.ellavia.s4s.entity.DiscountInfo;
import com.ellavia.sloth.util.CommonUtils;

/**
 * 优惠券模板的领用二维码：显示模板与二维码，创建人和保存到相册与套餐二维码相同。
 */
public class CouponQrcodeDrawFragment extends PkgQrcodeDrawFragment {

    public static CouponQrcodeDrawFragment newInstance(Bundle args) {
        CouponQrcodeDrawFragment fragment = new CouponQrcodeDrawFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_coupon_tpl_qrcode_draw, parent, false);
        // Binding must happen here, before onViewCreated, because mQrcodeImg is used there.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // DataBindingUtil.bind attaches a binding to a view that is already inflated, since the
        // layout came from a plain LayoutInflater and not from DataBindingUtil.
        CouponQrcodeDrawBinding binding = (CouponQrcodeDrawBinding) DataBindingUtil.bind(view);
        mCouponQrcode = (CouponQrcode) getArguments().getSerializable("couponQrcode");
        binding.setCouponQrcode(mCouponQrcode);
        binding.setDiscountInfo((DiscountInfo) getArguments().getSerializable("couponTemplate"));
        // Without a "couponQrcode" argument the template details are still bound, but no staff
        // list is asked for and no image is set.
        if (mCouponQrcode != null) {
            getstaffList();
            Bitmap bitmap = CommonUtils.decodeBase64Bitmap(mCouponQrcode.getQrcode());
            // A null decode result leaves the image view as the layout has it.
            if (bitmap != null) {
                mQrcodeImg.setImageBitmap(bitmap);
            }
        }
    }
}
