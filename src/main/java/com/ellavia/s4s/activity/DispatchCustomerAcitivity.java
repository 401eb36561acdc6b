/*
 * Lets a shop user hand out a coupon template or a coupon package to a customer by phone, to a
 * staff member, to the online shop for a date range, or as a QR code. onCreate reads the send type
 * and the template or package from intent extras, works out how many can still be sent, binds
 * views and resolves the user's department before initViews sets the title and text watchers.
 * Every tap lands in click(), which changes the quantity, opens a picker or, on submit, calls the
 * dispatch method for the send type. Each dispatch checks the input, posts a request and, on
 * success, shows a toast and usually finishes the screen.
 */
package com.ellavia.s4s.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.databinding.ActivityDispatchCustomerBinding;
import com.ellavia.s4s.entity.Coupon;
import com.ellavia.s4s.entity.CouponPkg;
import com.ellavia.s4s.entity.CouponQrcode;
import com.ellavia.s4s.entity.Department;
import com.ellavia.s4s.entity.DiscountInfo;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.fragment.CouponFetchFragment;
import com.ellavia.s4s.fragment.CouponPkgFetchFragment;
import com.ellavia.s4s.fragment.CouponQrcodeDrawFragment;
import com.ellavia.s4s.fragment.PkgQrcodeDrawFragment;
import com.ellavia.s4s.listener.CarInfo;
import com.ellavia.s4s.model.SearchResponseData;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.util.CommonUtils;
import com.ellavia.sloth.util.DateFormats;
import com.ellavia.sloth.util.DateUtils;
import com.ellavia.sloth.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DispatchCustomerAcitivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * The four ways this screen can dispatch. The chosen value sets the header title in initViews,
     * picks the submit branch in click() and is handed to the data binding. getNote returns the
     * explanatory text for each value.
     */
    public static enum SendTypeEnum {
        CUSTOMER, STAFF, ONLINE_SHOP, QRCODE;

        public String getNote() {
            switch (this) {
                case CUSTOMER:
                    return "发放给车主，车主将收到短信提醒，并可在悦行app,悦行支付宝小程序，微信小程序等卡包中查看和使用优惠券，或者到店使用。";
                case STAFF:
                    return "发放给店员后，店员可将券发放给车主。";
                case ONLINE_SHOP:
                    return "发放给线上店铺后，在投放时间内，车主可在悦行app，悦行支付宝小程序的店铺里领取这些券。";
                case QRCODE:
                    return "用户可通过扫描二维码立即领取。";
                default:
                    return "";
            }
        }
    }

    /**
     * onCreate replaces this default with the "type" intent extra before anything reads it.
     */
    private SendTypeEnum sendType = SendTypeEnum.CUSTOMER;
    /**
     * How many more units may still be sent, where -1 means no limit. The plus button stops at
     * this value. onCreate derives it from the template or package statistics, e.g. totalNum 50
     * and sendNum 12 give 38.
     */
    int remainingNum = 0;

    Boolean busy = false;
    /**
     * Set to false while an online-shop or customer dispatch request is pending. onBackPressed
     * ignores back presses until a callback sets it true again.
     */
    Boolean canSubmit = true;

    /**
     * The range picked in onDateSet, as year-month-day strings with two-digit month and day. Both
     * stay empty until a valid range is chosen, and dispatchToOnlineShop refuses to submit while
     * either is empty.
     */
    String startTime = "";
    String endTime = "";

    @Bind(R.id.name)
    EditText nameTxt;

    /**
     * The dispatch methods send the template when discountInfo is non-null and otherwise the
     * package from couponPkg. Both are read from intent extras in onCreate.
     */
    DiscountInfo discountInfo;
    CouponPkg couponPkg;
    Coupon coupon;
    /**
     * Its id is sent as the shop user id in online-shop and customer dispatches and as the
     * department id in staff dispatches. onCreate seeds it from the current shop user's department
     * id; loadDepartment or the chooser result may replace it later.
     */
    Department department;
    @Bind(io.rong.imkit.R.id.time)
    TextView mTimeTxt;
    @Bind(R.id.department_name)
    TextView mDepartmentName;
    @Bind(R.id.subtract)
    ImageView subtract;
    @Bind(R.id.plus)
    ImageView plus;
    @Bind(R.id.dispatch_coupon_number)
    EditText mCouponNumberEdit;
    @Bind(R.id.customer_tel)
    EditText mCustomerTelEdit;
    @Bind(R.id.customer_tel_behind)
    TextView mTelEditBehind;
    @Bind(R.id.send_note)
    TextView mSendNote;
    @Bind(R.id.car_vih)
    EditText mCarVIHEdit;
    @Bind(R.id.car_vih_behind)
    TextView mCarVINEditBehind;
    @Bind(R.id.desc_edit_behind)
    TextView mDescEditBehind;
    @Bind(R.id.desc_edit)
    EditText mDescEdit;
    @Bind(R.id.qrcode_note_edit_behind)
    TextView mQrcodeNoteBehind;
    @Bind(R.id.qrcode_note_edit)
    EditText mQrcodeNoteEdit;
    @Bind(R.id.staff_name)
    TextView mStaffName;
    @Bind(io.rong.imkit.R.id.custom_actionbar_back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before setContentView so that remainingNum is ready. Class.cast
        // returns null for a missing extra and throws ClassCastException if the extra holds
        // another type.
        sendType = SendTypeEnum.class.cast(getIntent().getSerializableExtra("type"));
        discountInfo = DiscountInfo.class.cast(getIntent().getSerializableExtra("couponTemplate"));
        couponPkg = CouponPkg.class.cast(getIntent().getSerializableExtra("couponpkg"));
        if (discountInfo != null && discountInfo.getStatistics() != null) {
            // Remaining is total minus sent, e.g. 100 total and 30 sent leave 70. A totalNum of -1
            // marks an unlimited template and is kept as -1, so the plus check skips the limit.
            remainingNum = discountInfo.getStatistics().totalNum - discountInfo.getStatistics().sendNum;
            if (discountInfo.getStatistics().totalNum == -1)
                remainingNum = -1;
        }
        // Package statistics are applied after the template's, so if both extras are present the
        // package count wins. No unlimited marker is checked for packages.
        if (couponPkg != null && couponPkg.getStatistics() != null) {
            remainingNum = couponPkg.getStatistics().total - couponPkg.getStatistics().sendNum;
        }
        setContentView(R.layout.activity_dispatch_customer);

        // Data binding is attached to home_root after setContentView and receives the template and
        // send type. ButterKnife then fills the @Bind fields that initViews and loadDepartment
        // rely on.
        ActivityDispatchCustomerBinding mBinding = (ActivityDispatchCustomerBinding) DataBindingUtil.bind(findViewById(R.id.home_root));
        mBinding.setDiscountInfo(discountInfo);
        mBinding.setSendType(sendType);
        ButterKnife.bind(this);
        ShopUser shopUser = AccountManager.getInstance().getCurrentShopUser();
        // Without a current shop user there is no department to dispatch from, so the screen
        // closes before any view setup.
        if (shopUser == null) {
            finish();
        } else {
            // Holds only the id, so dispatches have a department even if loadDepartment finds no
            // match; loadDepartment may swap in the full object.
            department = new Department();
            department.setId(shopUser.getDepartmentId());
            loadDepartment();
            initViews();
        }
    }

    private void initViews() {
        switch (sendType) {
            case CUSTOMER:
                setHeaderTitle("发放给客户");
                break;
            case STAFF:
                setHeaderTitle("发放给店员");
                break;
            case ONLINE_SHOP:
                setHeaderTitle("发放到在线店铺");
                break;
            case QRCODE:
                setHeaderTitle("二维码发放");

            default:
                break;
        }
        // beforeTextChanged keeps the old text in lastPhone whenever it was a valid mobile number.
        // afterTextChanged runs a coupon search for a valid number to prefill car number and name.
        mCustomerTelEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (CommonUtils.isMobileNumber(s.toString().trim())) {
                    lastPhone = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (CommonUtils.isMobileNumber(s.toString().trim())) {
                    // When the customer extra already carries a car number, no lookup is made.
                    // Returning here also skips the hint visibility update below for that change.
                    if (getIntent().getSerializableExtra("customer") != null && User.class.cast(getIntent().getSerializableExtra("customer")).getCarNo() != null) {
                        return;
                    }
                    searchCouponByPhone(mCustomerTelEdit.getText().toString());
                }
                // The "behind" text works as a hint overlay: it is hidden while the field has
                // text, and shown again with its warning look cleared once the field is emptied.
                if (s.toString().length() > 0)
                    mTelEditBehind.setVisibility(View.GONE);
                else {
                    mTelEditBehind.setVisibility(View.VISIBLE);
                    setWarningState(mTelEditBehind, false);
                }
            }
        });
        // The car number, QR code note and description fields use the same overlay pattern,
        // without the warning reset.
        mCarVIHEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().length() > 0)
                    mCarVINEditBehind.setVisibility(View.GONE);
                else {
                    mCarVINEditBehind.setVisibility(View.VISIBLE);
                }
            }
        });

        mQrcodeNoteEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    mQrcodeNoteBehind.setVisibility(View.GONE);
                } else {
                    mQrcodeNoteBehind.setVisibility(View.VISIBLE);
                }
            }
        });

        mDescEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().length() > 0)
                    mDescEditBehind.setVisibility(View.GONE);
                else
                    mDescEditBehind.setVisibility(View.VISIBLE);
            }
        });
        // This prefill runs after the watchers are attached, so setText triggers them: a valid
        // phone starts searchCouponByPhone unless the customer has a car number, and a car number
        // hides its overlay.
        if (getIntent().getSerializableExtra("customer") != null) {
            User user = User.class.cast(getIntent().getSerializableExtra("customer"));
            if (!TextUtils.isEmpty(user.getPhone())) {
                mCustomerTelEdit.setText(user.getPhone());
                mTelEditBehind.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(user.getCarNo())) {
                mCarVIHEdit.setText(user.getCarNo());
            }
        }
    }

    /**
     * false restores the hint colour and removes the drawables. true tints the warning icon with
     * SRC_ATOP so it keeps its shape but takes the warning colour, then shows it on the left.
     * setCompoundDrawables needs explicit bounds, so they are set to the icon's minimum size.
     */
    private void setWarningState(TextView textView, boolean warningState) {
        if (!warningState) {
            textView.setTextColor(getResources().getColor(io.rong.imkit.R.color.edit_text_hint_color));
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            int color = getResources().getColor(io.rong.imkit.R.color.warnning_color);
            Drawable warningDrawable = getResources().getDrawable(R.drawable.icon_warning);
            warningDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

            textView.setTextColor(color);

            warningDrawable.setBounds(0, 0, warningDrawable.getMinimumWidth(), warningDrawable.getMinimumHeight());
            textView.setCompoundDrawables(warningDrawable, null, null, null);
            textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(io.rong.imkit.R.dimen.drawable_padding_mini));
        }
    }


    /**
     * The one handler for every clickable view, reached through the view binder's listeners. It
     * tells the views apart by id.
     */
    @OnClick({R.id.department_name, R.id.staff_name, R.id.subtract, R.id.plus, io.rong.imkit.R.id.time, R.id.dispatch_coupon})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.staff_name:
                // The staff picker receives the current department when there is one. Its result
                // comes back through onActivityResult as the "staff" extra.
                Intent intent = new Intent(DispatchCustomerAcitivity.this, GetStaffForDispatchActivity.class);
                if (department != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("department", department);
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, 0);
                break;
            case R.id.department_name:
                // Both pickers use request code 0, so onActivityResult tells their results apart
                // only by which extras are present.
                Intent intentDepartment = new Intent(DispatchCustomerAcitivity.this, ChooseDepartmentForDispatchAcitivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("department", department);
                intentDepartment.putExtras(bundle);
                startActivityForResult(intentDepartment, 0);
                break;
            case R.id.subtract:
                // An empty field counts as 0, and the result never goes below 1: 3 becomes 2, 1
                // stays 1, and empty becomes 1. parseInt throws on text that is not a whole
                // number.
                int num = 0;
                if (!mCouponNumberEdit.getText().toString().equals(""))
                    num = Integer.parseInt(mCouponNumberEdit.getText().toString());

                if (num > 0) {
                    num--;
                }
                num = num < 1 ? 1 : num;
                mCouponNumberEdit.setText("" + num);
                mCouponNumberEdit.setSelection(mCouponNumberEdit.getText().length());
                break;
            case R.id.plus:
                int numPlus = 0;
                if (!mCouponNumberEdit.getText().toString().equals(""))
                    numPlus = Integer.parseInt(mCouponNumberEdit.getText().toString());
                // The count goes up only if the next value stays within remainingNum. For example,
                // with remainingNum 5 and the field at 5, the toast shows and 5 is kept; -1 means
                // no cap. The text is rewritten either way and the cursor moved to the end.
                boolean remainingNumEnough = true;
                // -1 means the number that can be sent is unlimited
                if ((numPlus + 1) > remainingNum && remainingNum != -1) {
                    showToast(getString(R.string.can_not_sendnum));
                    remainingNumEnough = false;
                }
                if (remainingNumEnough)
                    numPlus++;
                mCouponNumberEdit.setText("" + numPlus);
                mCouponNumberEdit.setSelection(mCouponNumberEdit.getText().length());
                break;
            case io.rong.imkit.R.id.time:
                // Opens a range picker that starts at today's date; onDateSet receives both ends.
                Calendar now = Calendar.getInstance();
                DatePickerDialog bdpd = DatePickerDialog.newInstance(
                        this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                bdpd.a(true);
                bdpd.show(getFragmentManager(), "Datepickerdialog");
                break;
            case R.id.dispatch_coupon:
                switch (sendType) {
                    case CUSTOMER:
                        dispatchToCustomer();
                        break;
                    case STAFF:
                        dispatchToStaff();
                        break;
                    case ONLINE_SHOP:
                        dispatchToOnlineShop();
                        break;
                    case QRCODE:
                        // A QR code dispatch needs a note first. It creates a template QR code
                        // when discountInfo is present, otherwise a package one.
                        if (TextUtils.isEmpty(mQrcodeNoteEdit.getText().toString().trim())) {
                            showToast("请先输入标记文字");
                        } else {
                            if (discountInfo != null) {
                                createCouponQrcode();
                            } else if (couponPkg != null) {
                                createPkgQrcode();
                            }
                        }

                        break;
                    default:
                        break;
                }

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With an OK result and a "data" extra, the department is set, and the staff name is
        // cleared when the new department differs from the selected staff member's.
        if (resultCode == Activity.RESULT_OK) {
            department = (Department) data.getSerializableExtra("data");
            if (department != null) {
                mDepartmentName.setText(department.getName());
                if (shopUser != null && shopUser.getDepartmentId() != department.getId()) {
                    mStaffName.setText("");
                }
            }
        }
        // Any non-null result also reassigns shopUser from "staff". Coming back from the
        // department chooser without that extra therefore resets it to null, and dispatchToStaff
        // asks for a staff member again.
        if (data != null) {
            shopUser = (ShopUser) data.getSerializableExtra("staff");

            if (shopUser != null && shopUser.getUser() != null) {
                mStaffName.setText(shopUser.getUser().getName());
            }
        }
    }

    /**
     * Packs the trimmed phone and car number as JSON for the carInfo value of a customer dispatch.
     * A JSONException is only logged, and whatever was added before it is returned.
     */
    private String buildCustomerParams() {
        JSONObject jsonOBJ = new JSONObject();
        try {
            jsonOBJ.put("tel", mCustomerTelEdit.getText().toString().trim());
            jsonOBJ.put("car_no", mCarVIHEdit.getText().toString().trim());
        } catch (JSONException e) {
            Logger.d(TAG, "concatParams exception:" + e);
        }
        return jsonOBJ.toString();
    }

    /**
     * The last valid mobile number seen before an edit, written by the phone watcher.
     */
    String lastPhone = "";

    /**
     * Searches the shop's coupons by phone with typ "2". Every result with a car number writes car
     * number and name into the form, so the last such coupon in the list wins. Errors are ignored.
     */
    public void searchCouponByPhone(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", AccountManager.getInstance().getShopId());
        params.put("typ", "2");
        params.put("key", phone);


        RequestBody body = HttpManager.getRequestParamJson(params);
        addSubscription(ApiClient.getApiService().searchCoupons(body)
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(DispatchCustomerAcitivity.this, false) {
                    @Override
                    protected void _onNext(Object o) {
                        onSearchResult(SearchResponseData.class.cast(o));
                    }

                    @Override
                    protected void _onError(int code, String msg) {

                    }

                    protected void onSearchResult(SearchResponseData response) {
                        if (response.couponList != null)
                            for (Coupon coupon : response.couponList) {
                                if (!TextUtils.isEmpty(coupon.getUserCarNoPure())) {
                                    mCarVIHEdit.setText(coupon.getUserCarNoPure());
                                    nameTxt.setText(coupon.getUserName(DispatchCustomerAcitivity.this));
                                }
                            }


                    }
                })
        );
    }

    /**
     * The staff member chosen in the staff picker, which dispatchToStaff sends to; null until one
     * is chosen. It is separate from the current shop user read in onCreate.
     */
    com.ellavia.s4s.entity.ShopUser shopUser;

    /**
     * Fills in the user's department name. It first looks in AccountManager's cached list and
     * returns on a match; otherwise it loads the departments and matches by id. If nothing
     * matches, department keeps the id-only object from onCreate.
     */
    public void loadDepartment() {
        // use the cached departments when the current user's department is among them
        if (AccountManager.getInstance().getDepartments() != null && AccountManager.getInstance().getCurrentShopUser() != null) {
            for (final Department tempDepartment : AccountManager.getInstance().getDepartments()) {
                if (AccountManager.getInstance().getCurrentShopUser().getDepartmentId() == tempDepartment.getId()) {
                    department = tempDepartment;
                    mDepartmentName.setText(tempDepartment.getName());
                    return;
                }
            }
        }
        addSubscription(AccountManager.getInstance().loadDepartments(new ProgressSubscriber(this, false) {
            @Override
            protected void _onNext(Object o) {
                onDepartmentsLoaded(List.class.cast(o));
            }

            protected void onDepartmentsLoaded(List<Department> departments) {
                ShopUser shopUser = AccountManager.getInstance().getCurrentShopUser();
                if (departments != null && shopUser != null) {
                    for (final Department tempDepartment : departments) {
                        if (shopUser.getDepartmentId() == tempDepartment.getId()) {
                            department = tempDepartment;
                            mDepartmentName.setText(tempDepartment.getName());
                            break;
                        }
                    }
                }
            }

            @Override
            protected void _onError(int code, String msg) {

            }
        }));
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a dispatch that set canSubmit to false is pending.
        if (canSubmit)
            super.onBackPressed();
    }
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        Logger.d(TAG, "onDateSet " + year + "-" + month + "--" + day + ", end: " + yearEnd + "-" + monthOfYearEnd + "--" + dayOfMonthEnd);

        // Start and end are compared as year*10000 + month*100 + day. This orders correctly
        // because month and day are each below 100, and an equal start and end is accepted.
        if (year * 10000 + month * 100 + day > yearEnd * 10000 + monthOfYearEnd * 100 + dayOfMonthEnd) {
            showToast("开始时间要早于结束时间");
        } else {
            // Picker months are 0-based, hence the +1. formatTwoDigits pads them, e.g. month index
            // 2 becomes "03" and day 9 becomes "09".
            startTime = year + "-" + formatTwoDigits(month + 1) + "-" + formatTwoDigits(day);
            endTime = yearEnd + "-" + formatTwoDigits(monthOfYearEnd + 1) + "-" + formatTwoDigits(dayOfMonthEnd);
            mTimeTxt.setText(startTime + " 至 " + endTime);
        }
    }

    /**
     * Adds a leading zero below 10: 7 gives "07", 12 gives "12".
     */
    public String formatTwoDigits(int i) {
        return i < 10 ? "0" + i : "" + i;
    }

    /**
     * Needs a quantity other than empty or "0" and a date range whose start is not before today.
     * It then sends the department id as the shop user id, along with the quantity and the range.
     */
    public void dispatchToOnlineShop() {

        // Only the literal "0" is rejected here; text such as "00" passes this check.
        if (!TextUtils.isEmpty(mCouponNumberEdit.getText().toString()) && !TextUtils.equals(mCouponNumberEdit.getText().toString().trim(), "0")) {
            final int shopUserId;

            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                Date startTimeDate = DateUtils.parse(startTime, DateFormats.YEAR_MONTH_DAY);
                // a start day before today is rejected, today itself is allowed
                if (startTimeDate != null && startTimeDate.getTime() < Calendar.getInstance().getTimeInMillis() && !startTime.equals(DateUtils.formatNow(DateFormats.YEAR_MONTH_DAY))) {
                    showToast("不能设置投放时间在今天以前");
                    return;
                }

            } else {
                showToast("请设置投放时间");
                return;
            }

            shopUserId = department.getId();
            final String couponNum = mCouponNumberEdit.getText().toString().trim();

            // Back stays blocked from here until either callback sets both flags back.
            canSubmit = false;
            back.setEnabled(false);
            if (discountInfo != null) {
                addSubscription(ApiImpl.instance().sendShopCoupon(shopUserId, couponNum, discountInfo.getId(), discountInfo.getMyDispatchId(), startTime, endTime, new ProgressSubscriber(DispatchCustomerAcitivity.this, true) {
                    @Override
                    protected void _onNext(Object obj) {
                        canSubmit = true;
                        back.setEnabled(true);
                        showToast("您已成功投放" + couponNum + "张优惠券到在线店铺，车主可以在悦行app，悦行支付宝小程序的线上店铺领取");
                        // On success the online-shop claim view for the template opens, this
                        // screen finishes and a CarInfo event is posted.
                        startActivity(new Intent(DispatchCustomerAcitivity.this, WrapActivity.class).putExtra("class", CouponFetchFragment.class.getCanonicalName())
                                .putExtra("couponTemplate", discountInfo).putExtra("title", "在线店铺领取"));
                        finish();
                        EventBus.post(new CarInfo());
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        canSubmit = true;
                        back.setEnabled(true);
                    }
                }));
            } else {
                addSubscription(ApiImpl.instance().sendShopCouponPkg(shopUserId, couponNum, couponPkg.getId(), couponPkg.getMyDispatchId(), startTime, endTime, new ProgressSubscriber(DispatchCustomerAcitivity.this, true) {
                    @Override
                    protected void _onNext(Object obj) {
                        canSubmit = true;
                        back.setEnabled(true);
                        showToast("您已成功投放" + couponNum + "份优惠券套餐到在线店铺，车主可以在悦行app，悦行支付宝小程序的线上店铺领取");
                        startActivity(new Intent(DispatchCustomerAcitivity.this, WrapActivity.class).putExtra("class", CouponPkgFetchFragment.class.getCanonicalName())
                                .putExtra("couponpkg", couponPkg).putExtra("title", "在线店铺领取"));
                        finish();
                        EventBus.post(new CarInfo());
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        canSubmit = true;
                        back.setEnabled(true);
                    }
                }));
            }
        } else {
            showToast("请填写发放数量");
        }
    }

    /**
     * Checks that the phone is non-empty and a valid mobile number, and that the quantity is not
     * empty or "0". It then sends the phone, name, car number, carInfo JSON, description,
     * department id and quantity for the template or the package, recording an analytics event
     * first.
     */
    public void dispatchToCustomer() {
        if (TextUtils.isEmpty(mCustomerTelEdit.getText().toString().trim())) {
            showToast("用户手机号不能为空");
            return;
        }
        if (!CommonUtils.isMobileNumber(mCustomerTelEdit.getText().toString().trim())) {
            showToast("用户手机号格式不正确");
            return;
        }

        if (!TextUtils.isEmpty(mCouponNumberEdit.getText().toString()) && !TextUtils.equals(mCouponNumberEdit.getText().toString().trim(), "0")) {
            String userid;
            // The user id is taken from coupon when one is held; otherwise null is sent.
            if (coupon != null) {
                userid = coupon.getUserId();
            } else
                userid = null;
            final String tel = mCustomerTelEdit.getText().toString().trim();
            String name = nameTxt.getText().toString();
            String carVIN = mCarVIHEdit.getText().toString();
            String carInfo = buildCustomerParams();
            String desc = mDescEdit.getText().toString();
            int shopUserId = department.getId();
            final String couponNum = mCouponNumberEdit.getText().toString().trim();
            canSubmit = false;
            back.setEnabled(false);
            // sParams stays empty unless a user is logged in, in which case it carries the shop id
            // for the analytics event.
            Map sParams = new HashMap();
            if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getUser() != null)
                sParams.put("sid", "" + AccountManager.getInstance().getUser().getShopId());
            showLoading();
            if (discountInfo != null) {
                MobclickAgent.onEvent(this, "coupon_send", sParams);
                addSubscription(ApiImpl.instance().sendCustomerCoupon(userid, tel, name, carVIN, carInfo, desc, shopUserId, couponNum, discountInfo.getId(), discountInfo.getMyDispatchId(),
                        new ProgressSubscriber(DispatchCustomerAcitivity.this, true) {
                            @Override
                            protected void _onNext(Object obj) {
                                hideLoading();
                                canSubmit = true;
                                back.setEnabled(true);
                                showToast("成功发放" + couponNum + "张优惠券给" + tel + "的车主，他将会收到短信提醒");
                                EventBus.post(new CarInfo());
                                finish();
                            }

                            @Override
                            protected void _onError(int code, String msg) {
                                hideLoading();
                                canSubmit = true;
                                back.setEnabled(true);
                            }
                        }));
            } else {
                MobclickAgent.onEvent(this, "coupon_send_pkg", sParams);
                addSubscription(ApiImpl.instance().sendCustomerCouponPkg(userid, tel, name, carVIN, carInfo, desc, shopUserId, couponNum, couponPkg.getId(), couponPkg.getMyDispatchId(),
                        new ProgressSubscriber(DispatchCustomerAcitivity.this, true) {
                            @Override
                            protected void _onNext(Object obj) {
                                hideLoading();
                                canSubmit = true;
                                back.setEnabled(true);
                                showToast("成功发放" + couponNum + "份优惠券套餐给" + tel + "的车主，他将会收到短信提醒");
                                finish();
                                EventBus.post(new CarInfo());
                            }

                            @Override
                            protected void _onError(int code, String msg) {
                                hideLoading();
                                canSubmit = true;
                                back.setEnabled(true);
                            }
                        }));
            }
        } else {
            showToast("请填写发放数量");
        }
    }

    /**
     * Posts the template id, quantity and note. The "qrcode" object of the response is parsed into
     * CouponQrcode, filled with "codeImg", "link" and "qrLink", and passed to the draw screen with
     * the template.
     */
    private void createCouponQrcode() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("sid", AccountManager.getInstance().getShopId());
        params.put("tplId", discountInfo.getId());
        params.put("num", mCouponNumberEdit.getText().toString().trim());
        params.put("qrcodeSign", mQrcodeNoteEdit.getText().toString().trim());

        RequestBody body = HttpManager.getRequestParamJson(params);
        addSubscription(ApiClient.getApiService().createSingleQrcode(body)
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(DispatchCustomerAcitivity.this, true) {
                    @Override
                    protected void _onNext(Object o) {
                        onQrcodeCreated(JsonElement.class.cast(o));
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        hideLoading();
                    }

                    protected void onQrcodeCreated(JsonElement jsonElement) {
                        hideLoading();
                        // A null or non-object response only hides the loading indicator. If
                        // "qrcode" is absent, the draw screen still opens with a null qrcode.
                        if (jsonElement == null || !jsonElement.isJsonObject())
                            return;
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        JsonElement qrcodeElement = jsonObject.get("qrcode");
                        JsonElement codeElement = jsonObject.get("codeImg");
                        JsonElement linkElement = jsonObject.get("link");
                        JsonElement qrLink = jsonObject.get("qrLink");

                        Gson gson = new Gson();
                        CouponQrcode qrcode = gson.fromJson(qrcodeElement, new TypeToken<CouponQrcode>() {
                        }.getType());
                        if (qrcode != null) {
                            qrcode.setQrcode(codeElement.getAsString());
                            qrcode.setLink(linkElement.getAsString());
                            qrcode.setQrLink(qrLink.getAsString());
                        }
                        showToast("创建成功");

                        Intent intent = new Intent(DispatchCustomerAcitivity.this, WrapActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("class", CouponQrcodeDrawFragment.class.getCanonicalName());
                        bundle.putSerializable("couponQrcode", qrcode);
                        bundle.putSerializable("couponTemplate", discountInfo);
                        bundle.putString("title", "领用二维码");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                })
        );
    }

    /**
     * Package version of createCouponQrcode. It records an analytics event with the shop id, posts
     * the package id with quantity and note, shows the server message on error, and opens the
     * package draw screen with "couponPkg".
     */
    private void createPkgQrcode() {
        showLoading();
        Map obj = new HashMap();
        if (AccountManager.getInstance().getUser() != null) {
            obj.put("sid", "" + AccountManager.getInstance().getUser().getShopId());
        }
        MobclickAgent.onEvent(this, "coupon_make_qrcode", obj);
        Map<String, Object> params = new HashMap<>();
        params.put("sid", AccountManager.getInstance().getShopId());
        params.put("tplId", couponPkg.getId());
        params.put("num", mCouponNumberEdit.getText().toString().trim());
        params.put("qrcodeSign", mQrcodeNoteEdit.getText().toString().trim());

        RequestBody body = HttpManager.getRequestParamJson(params);
        addSubscription(ApiClient.getApiService().createSinglePkgQrcode(body)
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(DispatchCustomerAcitivity.this, false) {
                    @Override
                    protected void _onNext(Object o) {
                        onQrcodeCreated(JsonElement.class.cast(o));
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        hideLoading();
                        showToast(msg);
                    }

                    protected void onQrcodeCreated(JsonElement jsonElement) {
                        hideLoading();
                        // The response is cast straight to JsonObject here, unlike the template
                        // version, which checks first.
                        JsonObject jsonObject = (JsonObject) jsonElement;
                        JsonElement qrcodeElement = jsonObject.get("qrcode");
                        JsonElement codeElement = jsonObject.get("codeImg");
                        JsonElement linkElement = jsonObject.get("link");
                        JsonElement qrLink = jsonObject.get("qrLink");

                        Gson gson = new Gson();
                        CouponQrcode qrcode = gson.fromJson(qrcodeElement, new TypeToken<CouponQrcode>() {
                        }.getType());
                        if (qrcode != null) {
                            qrcode.setQrcode(codeElement.getAsString());
                            qrcode.setLink(linkElement.getAsString());
                            qrcode.setQrLink(qrLink.getAsString());
                        }
                        showToast("创建成功");

                        Intent intent = new Intent(DispatchCustomerAcitivity.this, WrapActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("class", PkgQrcodeDrawFragment.class.getCanonicalName());
                        bundle.putSerializable("couponQrcode", qrcode);
                        bundle.putSerializable("couponPkg", couponPkg);
                        bundle.putString("title", "领用二维码");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                })
        );
    }

    /**
     * Needs a chosen staff member and a quantity other than empty or "0". It sends that staff
     * member's user id, the department id and the quantity. canSubmit and the back button are left
     * as they are, so back stays usable while this request runs.
     */
    public void dispatchToStaff() {
        if (shopUser == null) {
            showToast("您尚未选择要派发的员工");
            return;
        }
        if (TextUtils.isEmpty(mCouponNumberEdit.getText().toString())
                || TextUtils.equals(mCouponNumberEdit.getText().toString().trim(), "0")) {
            showToast("请填写发放数量");
            return;
        }
        int userId = shopUser.getUser().getId();
        int departmentId = department.getId();
        final String couponNum = mCouponNumberEdit.getText().toString().trim();

        showLoading();
        if (discountInfo != null) {
            addSubscription(ApiImpl.instance().dispatchStaffCoupon(userId, departmentId, couponNum, discountInfo.getId(), discountInfo.getMyDispatchId(), new ProgressSubscriber(DispatchCustomerAcitivity.this, true) {
                @Override
                protected void _onNext(Object obj) {
                    hideLoading();
                    // The toast uses whatever staff name the view shows when the request succeeds.
                    showToast("成功发放给店员" + mStaffName.getText().toString() + couponNum + "张优惠券");
                    finish();
                }

                @Override
                protected void _onError(int code, String msg) {
                    hideLoading();
                }
            }));
        } else {
            addSubscription(ApiImpl.instance().dispatchStaffCouponPkg(userId, departmentId, couponNum, couponPkg.getId(), couponPkg.getMyDispatchId(), new ProgressSubscriber(DispatchCustomerAcitivity.this, true) {
                @Override
                protected void _onNext(Object obj) {
                    hideLoading();
                    showToast("成功发放给店员" + mStaffName.getText().toString() + couponNum + "份优惠券套餐");
                    finish();
                }

                @Override
                protected void _onError(int code, String msg) {
                    hideLoading();
                }
            }));
        }
    }
}
