/*
 * Screen for verifying one coupon, driven by a Coupon passed in the launching intent. Setup fills
 * the layout, shapes the amount field, binds the coupon to the data-binding layout and resolves
 * the staff member's department from the cache or the server. The send button chooses one of three
 * request paths by the coupon's online flag and whether it carries its own code. Each path builds
 * a parameter map with the amount in cents and posts it; success marks the coupon used, returns
 * RESULT_OK and closes. The department and staff pickers report back through onActivityResult and
 * set the department and shopUser fields that later requests read.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.databinding.ActivityCouponVerifyBinding;
import com.ellavia.s4s.entity.Coupon;
import com.ellavia.s4s.entity.Department;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.util.PriceInputFilter;
import com.ellavia.sloth.util.CommonUtils;
import com.ellavia.sloth.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponVerifyActivity extends BaseActivity {

    /**
     * Coupon being verified; read from the intent extras and needed by every request path.
     */
    Coupon coupon;
    /**
     * Department whose staff can be picked; set from the cache, the server list or the department
     * picker.
     */
    Department department;
    /**
     * Staff member picked in onActivityResult; when set, its id is sent as svrUid.
     */
    ShopUser shopUser;
    /**
     * Optional user from the extras; its id is sent as guid only on the default-code path.
     */
    User user;

    @Bind(R.id.progress_linear) View mProgressLinear;
    @Bind(R.id.car_edit_behind) TextView mCarBehindTxt;
    @Bind(R.id.discount_edit_behind) TextView mDiscountEditBehind;
    @Bind(R.id.discount_edit) EditText mDiscountEdit;
    @Bind(R.id.code_linear) View mCodeLinear;
    @Bind(R.id.comment_edit) EditText mCarMsg;
    @Bind(io.rong.imkit.R.id.dialog_progress_img) ImageView mProgressView;
    @Bind(R.id.department_name) TextView mDepartmentName;
    @Bind(R.id.staff_name) TextView mStaffName;
    @Bind(R.id.linear_choose_department) View mDepartmentLinear;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_verify);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Order matters here: the views must already be bound because the filters, watchers and
     * visibility changes touch them, and loadDepartment runs last, once the coupon is known to be
     * present.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getSerializable("coupon") != null) {
            coupon = (Coupon) bundle.getSerializable("coupon");
            // Online-use coupons need no typed code, so the code entry and progress rows are
            // hidden.
            if (coupon.isOnlineUse()) {
                mCodeLinear.setVisibility(View.GONE);
                mProgressLinear.setVisibility(View.GONE);
            }
            user = (User) bundle.getSerializable("user");
        }

        InputFilter[] filters = { new PriceInputFilter() };
        mDiscountEdit.setFilters(filters);

        // Only a discount of type 1 pre-fills the amount, and its hint is hidden to match the
        // filled field.
        if (coupon != null && coupon.getDiscountInfo() != null && coupon.getDiscountInfo().getType() == 1) {
            mDiscountEdit.setText(coupon.getDiscountPrice());
            mDiscountEditBehind.setVisibility(View.GONE);
        }

        mCarMsg.addTextChangedListener(new TextWatcher() {
            // beforeTextChanged sees the old text, so the hint hides as soon as an edit starts on
            // non-empty content; afterTextChanged then decides from the new text.
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    mCarBehindTxt.setVisibility(View.GONE);
                }
            }

            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (str.length() > 0) {
                    mCarBehindTxt.setVisibility(View.GONE);
                } else {
                    // When the field is cleared, the hint returns in its normal style, dropping
                    // any warning left by a failed submit.
                    mCarBehindTxt.setVisibility(View.VISIBLE);
                    setWarningStyle(mCarBehindTxt, false);
                }
            }
        });
        // Focus goes to the code field only for coupons that need a typed code.
        if (coupon != null && !coupon.isOnlineUse()) {
            mCarMsg.requestFocus();
        }

        mDiscountEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    mDiscountEditBehind.setVisibility(View.GONE);
                }
            }

            // Keeps at most two decimals, prefixes a lone "." with "0" and drops digits after a leading "0"
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: "12.345" has its dot at index 2 and length 6, so 6 - 1 - 2 = 3 > 2 and
                // it is cut to subSequence(0, 5), "12.34". Calling setText from inside this
                // callback fires the watcher again, and that pass sees valid text and changes
                // nothing.
                if (charSequence.toString().contains(".")) {
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString()
                                .subSequence(0, charSequence.toString().indexOf(".") + 3);
                        mDiscountEdit.setText(charSequence);
                        mDiscountEdit.setSelection(charSequence.length());
                    }
                }
                // Example: typing "." alone becomes "0." with the cursor after the dot at position
                // 2.
                if (charSequence.toString().trim().substring(0).equals(".")) {
                    charSequence = "0" + charSequence;
                    mDiscountEdit.setText(charSequence);
                    mDiscountEdit.setSelection(2);
                }

                // Example: "05" starts with "0", and its second character is "5", not ".", so the
                // field is reset to "0"; "0.5" passes unchanged.
                if (charSequence.toString().startsWith("0")
                        && charSequence.toString().trim().length() > 1) {
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        mDiscountEdit.setText(charSequence.subSequence(0, 1));
                        mDiscountEdit.setSelection(1);
                    }
                }
            }

            @Override public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (str.length() > 0) {
                    mDiscountEditBehind.setVisibility(View.GONE);
                } else {
                    mDiscountEditBehind.setVisibility(View.VISIBLE);
                }
            }
        });

        // Binds the root view for data binding and re-reads the coupon with getSerializableExtra;
        // if no coupon came in, the screen closes at once and no department lookup is made.
        ActivityCouponVerifyBinding binding =
                (ActivityCouponVerifyBinding) DataBindingUtil.bind(findViewById(R.id.root));
        ButterKnife.bind(this);
        coupon = (Coupon) getIntent().getSerializableExtra("coupon");

        if (coupon == null) {
            finish();
            return;
        } else {
            if (coupon.getDiscountInfo() != null) {
                // The current shop is attached to the discount info before setCoupon, so the bound
                // layout sees it.
                coupon.getDiscountInfo().setShop(AccountManager.getInstance().getCurrentShop());
            }
            binding.setCoupon(coupon);

            loadDepartment();
        }
    }

    /**
     * With highlight, the warning icon is tinted with the warning color and given explicit bounds,
     * because setCompoundDrawables draws a drawable at its own bounds. Without highlight, the hint
     * color returns and all compound drawables are removed.
     */
    private void setWarningStyle(TextView textView, boolean highlight) {
        if (highlight) {
            int color = getResources().getColor(io.rong.imkit.R.color.warnning_color);
            Drawable warningDrawable = getResources().getDrawable(R.drawable.icon_warning);
            warningDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

            textView.setTextColor(color);
            warningDrawable.setBounds(0, 0, warningDrawable.getMinimumWidth(),
                    warningDrawable.getMinimumHeight());
            textView.setCompoundDrawables(warningDrawable, null, null, null);
            textView.setCompoundDrawablePadding(getResources()
                    .getDimensionPixelSize(io.rong.imkit.R.dimen.drawable_padding_mini));
        } else {
            textView.setTextColor(getResources().getColor(io.rong.imkit.R.color.edit_text_hint_color));
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * The progress image's drawable must be Animatable, or the cast throws. Both the success and
     * error callbacks hide the progress image, so it does not stay visible after a failure.
     */
    private void resendVerifyCode(final boolean showProgress) {
        if (showProgress) {
            mProgressView.setVisibility(View.VISIBLE);
            Animatable drawable = (Animatable) mProgressView.getDrawable();
            drawable.start();
        }

        addSubscription(ApiImpl.instance().sendCouponVerify(coupon.getId(), new ProgressSubscriber<Object>(this, true) {
            @Override protected void _onNext(Object o) {
                CouponVerifyActivity.this.showToast("核销码已重新发送到用户手机，请提醒用户查收。");
                if (showProgress) {
                    mProgressView.setVisibility(View.GONE);
                }
            }

            @Override protected void _onError(int code, String e) {
                CouponVerifyActivity.this.showToast(e);
                if (showProgress) {
                    mProgressView.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * Validation stops at the first empty field: the code is checked before the amount, and only
     * that field's hint turns into a warning.
     */
    private void verifyManually() {
        String code = mCarMsg.getText().toString().trim();

        if (TextUtils.isEmpty(code)) {
            mCarBehindTxt.setText("请输入核销码");
            setWarningStyle(mCarBehindTxt, true);
            return;
        } else if (TextUtils.isEmpty(mDiscountEdit.getText().toString().trim())) {
            mDiscountEditBehind.setText("请输入核销金额");
            setWarningStyle(mDiscountEditBehind, true);
            return;
        }

        Map params = new HashMap();
        params.put("cid", coupon.getId() + "");
        params.put("sid", coupon.getShopId());
        params.put("code", code);
        params.put("OrderId", coupon.getOrderId());
        if (shopUser != null) {
            params.put("svrUid", shopUser.getId() + "");
        }
        // If the amount cannot be parsed to cents, the error is logged and discount_p is left out,
        // but the request is still sent.
        if (!TextUtils.isEmpty(mDiscountEdit.getText().toString().trim())) {
            try {
                params.put("discount_p", CommonUtils.parseCurrencyToCents(mDiscountEdit.getText()
                        .toString()
                        .trim()) + "");
            } catch (NumberFormatException e) {
                Logger.error(logTag, "verifyCouponManual e " + e.getMessage());
            }
        }

        // Records an analytics event tagged with the shop id; only the manual-code path does this.
        Map<String, String> map = new HashMap();
        map.put("sid", coupon.getShopId());
        MobclickAgent.onEvent(this, "coupon_verify", map);

        submitVerify(params);
    }

    /**
     * Online coupons that carry their own code skip code entry; only the amount is required, and
     * the coupon's stored code is sent.
     */
    private void verifyWithCouponCode() {
        if (TextUtils.isEmpty(mDiscountEdit.getText().toString().trim())) {
            mDiscountEditBehind.setText("请输入核销金额");
            setWarningStyle(mDiscountEditBehind, true);
            return;
        }

        Map params = new HashMap();
        params.put("cid", coupon.getId() + "");
        params.put("sid", coupon.getShopId());
        params.put("code", coupon.getCouponCode());
        params.put("OrderId", coupon.getOrderId());
        if (shopUser != null) {
            params.put("svrUid", shopUser.getId() + "");
        }
        if (!TextUtils.isEmpty(mDiscountEdit.getText().toString().trim())) {
            try {
                params.put("discount_p", CommonUtils.parseCurrencyToCents(mDiscountEdit.getText()
                        .toString()
                        .trim()) + "");
            } catch (NumberFormatException e) {
                Logger.error(logTag, "verifyCouponManual e " + e.getMessage());
            }
        }

        submitVerify(params);
    }

    /**
     * Shows the blocking dialog, posts the map as a JSON body on the io scheduler and handles the
     * result on the main thread. Both callbacks dismiss the dialog. Success sets status 1 on this
     * screen's coupon, returns RESULT_OK to the caller and finishes.
     */
    private void submitVerify(Map<String, Object> params) {
        showProgressDlg();
        RequestBody requestBody = HttpManager.getRequestParamJson(params);
        addSubscription(ApiClient.getInstance()
                .verifyCoupon(requestBody)
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Object>(this, true) {
                    @Override protected void _onError(int code, String e) {
                        CouponVerifyActivity.this.dismissProgressDlg();
                        CouponVerifyActivity.this.showToast(e);
                    }

                    @Override protected void _onNext(Object o) {
                        CouponVerifyActivity.this.dismissProgressDlg();
                        coupon.setStatus(1);
                        CouponVerifyActivity.this.showToast(getString(R.string.verify_success));
                        setResult(RESULT_OK);
                        finish();
                    }
                }));
    }

    /**
     * Used for online coupons without their own code. It sends a fixed code string to the
     * verifyCouponManual endpoint and does not require an amount: discount_p is added only when
     * the field is non-empty and parses. It sends guid instead of svrUid, and its callbacks match
     * submitVerify's.
     */
    private void verifyWithDefaultCode() {
        Map params = new HashMap();
        params.put("cid", coupon.getId() + "");
        params.put("sid", coupon.getShopId());
        params.put("code", "YOUR_DEFAULT_VERIFY_CODE");
        params.put("OrderId", coupon.getOrderId());
        if (!TextUtils.isEmpty(mDiscountEdit.getText().toString().trim())) {
            try {
                params.put("discount_p", CommonUtils.parseCurrencyToCents(mDiscountEdit.getText()
                        .toString()
                        .trim()) + "");
            } catch (NumberFormatException e) {
                Logger.error(logTag, "verifyCouponManual e " + e.getMessage());
            }
        }
        if(user != null){
            params.put("guid", user.getId());
        }

        RequestBody requestBody = HttpManager.getRequestParamJson(params);
        showProgressDlg();
        addSubscription(ApiClient.getInstance()
                .verifyCouponManual(requestBody)
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Object>(this, true) {
                    @Override protected void _onError(int code, String e) {
                        CouponVerifyActivity.this.dismissProgressDlg();
                        CouponVerifyActivity.this.showToast(e);
                    }

                    @Override protected void _onNext(Object o) {
                        CouponVerifyActivity.this.dismissProgressDlg();
                        coupon.setStatus(1);
                        CouponVerifyActivity.this.showToast(getString(R.string.verify_success));
                        setResult(RESULT_OK);
                        finish();
                    }
                }));
    }

    /**
     * One handler serves all four bound views and switches on the view id. The request codes used
     * here, 1 for department and 0 for staff, are the ones onActivityResult checks.
     */
    @OnClick({ R.id.send_btn, R.id.send_verify_code, R.id.linear_choose_staff,
            R.id.linear_choose_department }) public void click(View v) {
        switch (v.getId()) {
            case R.id.send_btn:
                // Online coupons go to the coupon-code path when they have a code and to the
                // default-code path otherwise; all other coupons need the typed code.
                if (coupon.isOnlineUse()) {
                    if(coupon.getCouponCode() != null)
                        verifyWithCouponCode();
                    else
                        verifyWithDefaultCode();
                } else {
                    verifyManually();
                }
                break;
            case R.id.send_verify_code:
                resendVerifyCode(true);
                break;
            case R.id.linear_choose_department:
                Intent departmentIntent = new Intent(CouponVerifyActivity.this,
                        ChooseDepartmentForDispatchAcitivity.class);
                Bundle departmentBundle = new Bundle();
                departmentBundle.putSerializable("department", department);
                departmentIntent.putExtras(departmentBundle);
                startActivityForResult(departmentIntent, 1);
                break;
            case R.id.linear_choose_staff:
                Intent staffIntent = new Intent(CouponVerifyActivity.this,
                        ChooseStaffAcitivity.class);
                Bundle staffBundle = new Bundle();
                // With no department chosen yet, the staff picker opens with an empty bundle.
                if (department != null) {
                    staffBundle.putSerializable("staffs", getStaffsByDepartment(department.getId()));
                }
                staffIntent.putExtras(staffBundle);
                startActivityForResult(staffIntent, 0);
                break;
        }
    }

    /**
     * Cache first: take the cached department whose id matches the current shop user's department.
     * If its name equals the finance department string, the picker stays enabled; otherwise the
     * picker is disabled and the name's compound drawables are cleared. The method returns on the
     * first match and reaches the server only when no match was found.
     */
    public void loadDepartment() {
        if (accountManager.getDepartments() != null && accountManager.getCurrentShopUser() != null) {
            for (Department bean : accountManager.getDepartments()) {
                if (accountManager.getCurrentShopUser().getDepartmentId() == bean.getId()) {
                    department = bean;
                    if (department.getName().equals(getString(R.string.department_finace))) {
                        Logger.debug(logTag, "loadData back dep:"
                                + department.getId()
                                + ","
                                + department.getName());
                        mDepartmentName.setText(department.getName());
                        mDepartmentLinear.setEnabled(true);
                    } else {
                        mDepartmentName.setText(department.getName());
                        mDepartmentLinear.setEnabled(false);
                        mDepartmentName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    return;
                }
            }
        }
        // Nothing cached or the user's department is not among the cached ones: load from the server
        addSubscription(
                accountManager.loadDepartments(new ProgressSubscriber(CouponVerifyActivity.this, false) {
                    @Override protected void _onNext(Object o) {
                        List<Department> beanList = (List<Department>) o;
                        handleDepartments(beanList);
                    }

                    // Load errors are ignored, so the department label keeps its layout value.
                    @Override protected void _onError(int code, String e) {
                    }
                }));
    }

    /**
     * Same matching and enable rules as the cache branch of loadDepartment, applied to the server
     * list. The current shop user is read into a local, so the shopUser field that supplies svrUid
     * is left unchanged; a null list or a missing current user changes nothing.
     */
    protected void handleDepartments(List<Department> beanList) {
        ShopUser shopUser = AccountManager.getInstance().getCurrentShopUser();
        if (beanList == null || shopUser == null) return;
        for (Department department : beanList) {
            if (shopUser.getDepartmentId() == department.getId()) {
                this.department = department;
                if (department.getName().equals(getString(R.string.department_finace))) {
                    Logger.debug(logTag, "loadData back dep:"
                            + department.getId()
                            + ","
                            + department.getName());
                    mDepartmentName.setText(department.getName());
                    mDepartmentLinear.setEnabled(true);
                } else {
                    mDepartmentName.setText(department.getName());
                    mDepartmentLinear.setEnabled(false);
                    mDepartmentName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // A department pick also selects that department's first staff member as shopUser
                // and shows their name. If the department has no staff, the staff label and
                // shopUser keep their earlier values.
                department = (Department) data.getSerializableExtra("data");
                if (department != null) {
                    mDepartmentName.setText(department.getName());
                    if (getStaffsByDepartment(department.getId()) != null
                            && getStaffsByDepartment(department.getId()).size() > 0) {
                        if (getStaffsByDepartment(department.getId())
                                .get(0)
                                .getUser() != null) {
                            mStaffName.setText(getStaffsByDepartment(department.getId())
                                    .get(0)
                                    .getUser()
                                    .getName());
                        }
                        shopUser = getStaffsByDepartment(department.getId()).get(0);
                    }
                }
            } else if (requestCode == 0) {
                // A staff pick replaces shopUser; the label changes only when the pick carries a
                // user.
                shopUser = (ShopUser) data.getSerializableExtra("data");
                if (shopUser != null && shopUser.getUser() != null) {
                    mStaffName.setText(shopUser.getUser().getName());
                }
            }
        }
    }

    /**
     * Matches each shop user against the department field's id rather than the argument. The
     * result is an empty list, not null, when staff are not loaded, the list is missing or no
     * department is set.
     */
    public ArrayList<ShopUser> getStaffsByDepartment(int id) {
        ArrayList<ShopUser> shopUsers = new ArrayList<ShopUser>();
        if (accountManager.isStaffLoaded() && accountManager.getShopUsers() != null && department != null) {
            for (int i = 0; i < accountManager.getShopUsers().size(); i++) {
                if (accountManager.getShopUsers().get(i).getDepartmentId() == department.getId()) {
                    shopUsers.add(accountManager.getShopUsers().get(i));
                }
            }
        }
        return shopUsers;
    }
}
