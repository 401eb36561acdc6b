/*
 * Shows one card level passed in the "card" extra: its image, its data-bound details and, when it
 * is tied to a coupon package, the number of coupons in that package. Clicking coupons opens the
 * package details. Sending the card first checks that a card of template type 2 has a use
 * description, logs an analytics event and opens the send screen; a result code of 1 from that
 * screen raises the card's count.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import com.ellavia.s4s.account.AccountManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.databinding.CardLevelDetailBinding;
import com.ellavia.s4s.entity.CardLevel;
import com.ellavia.s4s.entity.CouponPkg;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class CardDetailActivity extends BaseActivity {

    @Bind(R.id.ic_card_bg)
    SimpleDraweeView mCardBg;

    @Bind(R.id.coupons)
    TextView coupons;
    /**
     * Set in onCreate from the intent, and the activity finishes if it is missing, so click and
     * onActivityResult can read it.
     */
    CardLevel cardLevel;

    CardLevelDetailBinding binding;

    @OnClick({R.id.coupons, R.id.send_card})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.coupons:
                // A template id of 0 means no package is attached, so a message is shown instead
                // of opening the detail screen.
                if (cardLevel.getCouponPkgTemplateId() == 0) {
                    showMessage("本卡未绑定优惠券");
                } else {
                    Intent i = new Intent(this, CouponPkgDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Only the id is set on this package, and it is passed with the two boolean
                    // flags below.
                    CouponPkg couponPkg = new CouponPkg();
                    couponPkg.setId(cardLevel.getCouponPkgTemplateId());
                    bundle.putSerializable("couponpkg", couponPkg);
                    bundle.putBoolean("fromPkg", true);
                    bundle.putBoolean("card_coupon_pkg", true);
                    i.putExtras(bundle);
                    startActivity(i);
                }
                break;
            case R.id.send_card:
                //权益卡尚未填写权益时提示
                if (cardLevel.getTplType() == 2 && TextUtils.isEmpty(cardLevel.getUseDesc())) {
                    showMessage("请先添加该权益卡的权益");
                    return;
                }
                //统计发卡事件
                Map m = new HashMap<>();
                // The shop id is added only when a user is logged in; otherwise the event is sent
                // with an empty map.
                if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getUser() != null) {
                    m.put("sid", "" + AccountManager.getInstance().getUser().getShopId());
                }
                MobclickAgent.onEvent(this, "card_send", m);

                Intent intent = new Intent(this, SendCardAcitivity.class);
                intent.putExtra("type", "send_customer");
                Bundle extras = new Bundle();
                extras.putSerializable("card", cardLevel);
                intent.putExtras(extras);
                // The request code is 0, and onActivityResult does not check it.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_level_detail);
        // Data binding attaches to card_root first, then ButterKnife binds the annotated views of
        // the same layout.
        binding = (CardLevelDetailBinding) android.databinding.DataBindingUtil.bind(findViewById(R.id.card_root));
        ButterKnife.bind(this);
        cardLevel = (CardLevel) getIntent().getSerializableExtra("card");

        // Returning right after finish keeps a null cardLevel from reaching the code below.
        if (cardLevel == null) {
            finish();
            return;
        }

        if (!TextUtils.isEmpty(cardLevel.getImage())) {
            mCardBg.setImageURI(Uri.parse(cardLevel.getImage()));
        } else {
            // Without an image URL, the bundled card drawable is passed through
            // Utility.toRoundedBitmap with 20.0F and shown instead.
            Bitmap bitmapOrg = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_card_bg)).getBitmap();
            Bitmap bitmap = Utility.toRoundedBitmap(bitmapOrg, 20.0F);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            mCardBg.setImageDrawable(drawable);
        }
        binding.setLevel(cardLevel);

        // The coupon count is fetched only when a package is attached, matching the zero check in
        // click.
        if (cardLevel.getCouponPkgTemplateId() != 0) {
            loadCouponPkg();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is compared directly. For example, a count of 5 becomes 6, and the binding
        // is reset so the view shows the new count.
        if (resultCode == 1) {
            cardLevel.setNum(cardLevel.getNum() + 1);
            binding.setLevel(cardLevel);
        }
    }

    public void loadCouponPkg(){
        add(ApiImpl.instance().getCouponPkgDetail(cardLevel.getCouponPkgTemplateId(),new ProgressSubscriber(this,false){

            @Override
            protected void _onNext(Object data) {
                CouponPkg couponPkg = (CouponPkg) data;
                showCouponCount(couponPkg);
            }

            // The coupons view is made visible only when the package and its coupon list are both
            // non-null. A package with 3 coupons shows "优惠券： 3张".
            protected void showCouponCount(CouponPkg couponPkg){
                if (couponPkg!=null&&couponPkg.getCoupons()!=null){
                    coupons.setVisibility(View.VISIBLE);
                    coupons.setText("优惠券： " + couponPkg.getCoupons().size() + "张");
                }
            }

            @Override
            protected void _onError(int error_code, String message) {

            }
        }));
    }
}
