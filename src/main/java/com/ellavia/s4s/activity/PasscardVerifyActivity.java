/*
 * Screen where the user enters vehicle information, an optional remark and a service tag, then
 * issues an exit pass. onCreate inflates the layout and binds the views, and then initData fills
 * in the vehicle field from a plate number or an order in the intent. initData also adds text
 * watchers that show or hide the warning labels and sets the tag to the first of the shop user's
 * services. click either opens the tag chooser, whose answer comes back through onActivityResult,
 * or sends the pass. With no order it creates a new pass from the typed vehicle info; with an
 * order it issues the pass for that order's ID.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.entity.PassCard;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.ActivityStack;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: 确认并发放出门单界面
 */
public class PasscardVerifyActivity extends BaseActivity {
    @Bind(R.id.comment_edit)
    EditText mCarMsg;// 车辆信息
    @Bind(R.id.car_edit_behind)
    TextView mCarBehindTxt;// 车辆信息警告
    @Bind(R.id.desc_edit)
    EditText mDescEdit;// 备注
    @Bind(R.id.desc_edit_behind)
    TextView mDescBehindTxt;// 备注警告

    /**
     * Raw tag value sent to the server; it stays null when the shop user has no services, and
     * after choosing it may hold several tags joined by '|'.
     */
    private String selectedService;// 选择的标签，默认是第一个标签
    @Bind(R.id.service_txt)
    TextView mServiceTxt;// 选择标签的按钮

    /**
     * Set only when the intent carries an order and no plate number; whether it is null decides
     * which send request click makes.
     */
    private MyOrder order;

    /**
     * Shared handler for the send button and the tag label; the generated binder calls it through
     * debounced listeners.
     */
    @OnClick({R.id.send_btn, R.id.service_txt})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.send_btn:// 发放出门单
                String carMsg = mCarMsg.getText().toString().trim();
                // Both send paths require vehicle info, so an empty or whitespace-only entry shows
                // the label in warning style and returns before any request.
                if (TextUtils.isEmpty(carMsg)) {
                    mCarBehindTxt.setText("请输入车辆信息");
                    setWarning(mCarBehindTxt, true);
                    return;
                }
                // With no order, a new exit pass is created from the typed vehicle info, and the
                // returned PassCard is handed back to the caller.
                if (order == null) {
                    String desc = mDescEdit.getText().toString().trim();
                    showLoading();
                    addSubscription(ApiImpl.instance().sendLevelSheet(carMsg, selectedService, desc, new ProgressSubscriber(this, true) {

                        @Override
                        protected void _onNext(Object data) {
                            onSendSuccess((PassCard) data);
                        }

                        @Override
                        protected void _onError(int code, String message) {
                            PasscardVerifyActivity.this.hideLoading();
                        }

                        // Puts the pass into this activity's own launching intent under "passcard"
                        // and returns that intent as the result, then closes any open detail
                        // screens and this one.
                        protected void onSendSuccess(PassCard passCard) {
                            PasscardVerifyActivity.this.hideLoading();
                            PasscardVerifyActivity.this.setResult(RESULT_OK);
                            Intent intent = PasscardVerifyActivity.this.getIntent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("passcard", passCard);
                            intent.putExtras(bundle);
                            PasscardVerifyActivity.this.setResult(RESULT_OK, intent);
                            PasscardVerifyActivity.this.showToast("出门单已发放");
                            ActivityStack.getInstance().finishActivitiesOfClass(PassCardDetailAcitivity.class);
                            PasscardVerifyActivity.this.finish();
                        }
                    }));
                } else {
                    String desc = mDescEdit.getText().toString().trim();
                    showLoading();
                    // With an order, only its ID, the tag and the remark are sent; the vehicle
                    // info is checked but not passed here, and the result carries no extras.
                    addSubscription(ApiImpl.instance().sendPasscard(order.getId(), selectedService, desc,
                            new ProgressSubscriber<Object>(this, true) {

                                @Override
                                protected void _onNext(Object data) {
                                    PasscardVerifyActivity.this.hideLoading();
                                    PasscardVerifyActivity.this.setResult(RESULT_OK);
                                    PasscardVerifyActivity.this.showToast("出门单已发放");
                                    ActivityStack.getInstance().finishActivitiesOfClass(
                                            PassCardDetailAcitivity.class);
                                    PasscardVerifyActivity.this.finish();
                                }

                                @Override
                                protected void _onError(int code, String message) {
                                    PasscardVerifyActivity.this.hideLoading();
                                }
                            }));
                }
                break;
            case R.id.service_txt:
                // The chooser opens only when the shop user has a non-empty services string; the
                // current selection goes in as "tag", and the answer comes back in
                // onActivityResult under request code 0.
                ShopUser shopUser = AccountManager.getInstance().getCurrentShopUser();
                if (shopUser != null && !TextUtils.isEmpty(shopUser.getServices())) {
                    Intent intent = new Intent(this, ChooseServiceAcitivity.class);
                    intent.putExtra("services", shopUser.getServices());
                    intent.putExtra("tag", selectedService);
                    startActivityForResult(intent, 0);
                } else {
                    showToast("没有可选标签");
                }
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // A plate number takes precedence: when "carNo" is present, any "order" extra is ignored
        // and order stays null, so sending creates a new pass.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("carNo"))) {
            mCarMsg.setText(bundle.getString("carNo"));
            mCarMsg.setSelection(mCarMsg.getText().length());
            mCarBehindTxt.setVisibility(View.GONE);
        } else if (bundle != null && bundle.getSerializable("order") != null) {
            order = (MyOrder) bundle.getSerializable("order");
            // 用订单备注填充车辆信息
            if (!TextUtils.isEmpty(order.getRemark())) {
                mCarMsg.setText(order.getRemark());
                mCarMsg.setSelection(order.getRemark().length());
                mCarBehindTxt.setVisibility(View.GONE);
            }
        }
        // 车辆信息框的文本监听
        mCarMsg.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs with the old text before the change, so a field that already has text hides
                // the warning as soon as editing starts.
                if (s.toString().length() > 0) {
                    mCarBehindTxt.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field is cleared, the label reappears in the neutral hint style rather
                // than the warning style that a failed send uses.
                if (s.toString().length() > 0) {
                    mCarBehindTxt.setVisibility(View.GONE);
                } else {
                    mCarBehindTxt.setVisibility(View.VISIBLE);
                    setWarning(mCarBehindTxt, false);
                }
            }
        });
        // 备注框的文本监听
        mDescEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().length() > 0) {
                    mDescBehindTxt.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    mDescBehindTxt.setVisibility(View.GONE);
                } else {
                    mDescBehindTxt.setVisibility(View.VISIBLE);
                }
            }
        });

        ShopUser shopUser = AccountManager.getInstance().getCurrentShopUser();
        if (shopUser != null && !TextUtils.isEmpty(shopUser.getServices())) {
            String serviceStr = shopUser.getServices();
            // The services string is separated by '|'; for example "Wash|Repair" gives "Wash" as
            // the default tag and the label text.
            String[] services = serviceStr.split("\\|");
            List<String> list = new ArrayList<>(Array.getLength(services));
            Collections.addAll(list, services);
            selectedService = list.get(0);
            mServiceTxt.setText(selectedService);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcard_verify);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 未返回数据时保留当前标签
        if (intent == null) {
            return;
        }
        // The chooser returns its selection under "services"; for example "Wash|Repair" is stored
        // unchanged for sending and shown as " Wash Repair", with a space before each tag.
        selectedService = intent.getStringExtra("services");
        String title = "";
        if (!TextUtils.isEmpty(selectedService)) {
            String[] services = selectedService.split("\\|");
            for (int i = 0; i < services.length; i++) {
                title = title + " " + services[i];
            }
            mServiceTxt.setText(title);
        } else {
            // An empty selection clears both the stored tag and the label, so a later send passes
            // an empty tag.
            selectedService = "";
            mServiceTxt.setText(selectedService);
        }

    }

    /**
     * Description 设置警告文字
     */
    private void setWarning(TextView textView, boolean isWarn) {
        // With isWarn false, the text goes back to the hint color and the icon is removed; with
        // true, the warning icon is tinted with the warning color, placed on the left, and the
        // text is colored to match.
        if (!isWarn) {
            textView.setTextColor(getResources().getColor(io.rong.imkit.R.color.edit_text_hint_color));
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_warning);
            int color = getResources().getColor(io.rong.imkit.R.color.warnning_color);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            textView.setTextColor(color);
            // setCompoundDrawables uses the drawable's existing bounds, so the icon is sized to
            // its minimum dimensions before it is attached.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(io.rong.imkit.R.dimen.drawable_padding_mini));
        }
    }

}
