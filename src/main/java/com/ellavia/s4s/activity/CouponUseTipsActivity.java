/*
 * Shows a coupon template's usage rules: a label for its value kind, its condition text and its
 * description. The template comes from the couponTemplate extra, and views are bound before any
 * text is set.
 */
package com.ellavia.s4s.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.entity.DiscountInfo;

public class CouponUseTipsActivity extends BaseActivity{

    @Bind(R.id.discount_name) TextView mDiscountName;
    @Bind(R.id.discount_tips) TextView mDiscountTips;
    @Bind(R.id.use_tips) TextView mUseTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_use_tips);
        setTitleText(getString(R.string.use_tips));

        DiscountInfo couponTemplate = (DiscountInfo) getIntent().getSerializableExtra("couponTemplate");
        ButterKnife.bind(this);
        // Without a template the three views keep whatever text the layout gives them.
        if(couponTemplate != null) {
            // Type 1 labels the value as an amount, type 2 as a discount and any other type uses
            // the summary label, each followed by a colon.
            switch (couponTemplate.getType()) {
                case 1:
                    mDiscountName.setText(getString(R.string.coupon_amount)+":");
                    break;
                case 2:
                    mDiscountName.setText(getString(R.string.coupon_discount)+":");
                    break;
                default:
                    mDiscountName.setText(getString(R.string.coupon_summary)+":");
                    break;
            }
            mDiscountTips.setText(couponTemplate.getConditionStr(this));
            mUseTips.setText(couponTemplate.getDesc());
        }
    }
}
