/*
 * Drives the screen where a shop creates a coupon template. Input from radios, date pickers and
 * text fields is copied into one DiscountInfo, which is also handed to data binding, and each
 * change re-runs checkSubmittable to enable or disable the save action. The amount and rate
 * watchers also rewrite the coupon title, and that rewrite in turn fires the title watcher. Saving
 * gathers DiscountInfo and several field values into a parameter map, adds a JSON list of customer
 * fields to collect, and posts it through ApiClient. On success it posts a count event and closes;
 * use conditions are edited in AddUseConditionActivity and come back through onActivityResult.
 */
package com.ellavia.s4s.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.entity.DiscountInfo;
import com.ellavia.s4s.fragment.DatePickerDialogFragment;
import com.ellavia.s4s.listener.CountHolder;
import com.ellavia.s4s.databinding.ActivityAddCouponBinding;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.util.DecimalInputFilter;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.util.CommonUtils;
import com.ellavia.sloth.util.DateFormats;
import com.ellavia.sloth.util.DateUtils;
import com.ellavia.sloth.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p> 创建优惠券界面</p>
 */
public class AddCouponActivity extends BaseActivity {
    /**
     * Together with conditionIds, this value makes a round trip through AddUseConditionActivity.
     * Both are sent as extras and replaced by what comes back with request code 1 and RESULT_OK,
     * and submitCoupon sends neither of them.
     */
    private int conditionCount;//使用条件
    private ArrayList<Integer> conditionIds = new ArrayList<>();//使用条件
    @Bind(R.id.custom_actionbar_right_txt)
    TextView mRightAction;
    @Bind(R.id.shop_name)
    TextView mShopName;
    @Bind(R.id.coupon_valid_time_txt)
    TextView mValidTimeTxt;
    @Bind(R.id.coupon_title_edit)
    EditText mCouponTitleEdit;
    @Bind(R.id.edit_fullminus_amount)
    EditText mFullminusAmountEdit;
    @Bind(R.id.edit_discount_amount)
    EditText mDiscountAmountEdit;
    @Bind(R.id.coupon_expire_day_edit)
    EditText mCouponExpireDayEdit;
    @Bind(R.id.edit_voucher_summary)
    EditText mCouponVoucherEdit;
    @Bind(R.id.plate_no_checkbox)
    CheckBox mPlateNoCheckbox;
    @Bind(R.id.vin_checkbox)
    CheckBox mVinCheckbox;
    @Bind(R.id.engine_no_checkbox)
    CheckBox mEngineNoCheckbox;

    /**
     * Created in onCreate with sender type 1 and type 1 and shared with the data binding. Click
     * handlers and text watchers write into it, and checkSubmittable and submitCoupon read from
     * it.
     */
    private DiscountInfo discountInfo;//数据绑定对象

    /**
     * Single handler for every listed view. Save submits; the buy and present radios set sender
     * type 1 or 2; the type radios set type 1, 2 or 5; the expiry radios set expire type 0 or 1;
     * each radio writes only when the value changes. The date buttons open pickers and
     * add-condition opens the condition screen. checkSubmittable runs after every click, even
     * before a picked date arrives, so each picker callback runs it again.
     */
    @OnClick({R.id.method_buy_radio, R.id.method_present_radio, R.id.type_fullminus_radio, R.id.type_discount_radio,
            R.id.type_voucher_radio, R.id.coupon_times_bond_radio, R.id.coupon_expiry_date_radio,
            R.id.coupon_times_bond_start, R.id.coupon_times_bond_end, R.id.custom_actionbar_right_txt,
            R.id.add_use_condition, R.id.plate_no_checkbox, R.id.vin_checkbox, R.id.engine_no_checkbox,})

    public void click(final View view) {
        switch (view.getId()) {
            case R.id.custom_actionbar_right_txt:
                submitCoupon();
                break;
            case R.id.method_buy_radio:
                if (discountInfo.getSenderType() != 1) {
                    discountInfo.setSenderType(1);
                }
                break;
            case R.id.method_present_radio:
                if (discountInfo.getSenderType() != 2) {
                    discountInfo.setSenderType(2);
                }
                break;
            case R.id.type_fullminus_radio:
                // Changing the type replaces any typed title with that type's default text and
                // puts the cursor at its end. The guard stops a repeated tap on the selected radio
                // from wiping an edited title.
                if (discountInfo.getType() != 1) {
                    discountInfo.setType(1);
                    mCouponTitleEdit.setText(getString(R.string.coupon_type_coupon));
                    mCouponTitleEdit.setSelection(mCouponTitleEdit.getText().length());
                }
                break;
            case R.id.type_discount_radio:
                if (discountInfo.getType() != 2) {
                    discountInfo.setType(2);
                    mCouponTitleEdit.setText(getString(R.string.coupon_type_discount));
                    mCouponTitleEdit.setSelection(mCouponTitleEdit.getText().length());
                }
                break;
            case R.id.type_voucher_radio:
                if (discountInfo.getType() != 5) {
                    discountInfo.setType(5);
                    mCouponTitleEdit.setText(getString(R.string.coupon_type_voucher));
                    mCouponTitleEdit.setSelection(mCouponTitleEdit.getText().length());
                }
                break;
            case R.id.coupon_times_bond_radio:
                // Expire type 0 means a start/end date range and 1 means a number of days, as
                // checkSubmittable and submitCoupon show. The validity text is recomputed from
                // DiscountInfo on each switch.
                if (discountInfo.getExpireType() != 0) {
                    discountInfo.setExpireType(0);
                    mValidTimeTxt.setText(discountInfo.getValidTime(this));
                }
                break;
            case R.id.coupon_expiry_date_radio:
                if (discountInfo.getExpireType() != 1) {
                    discountInfo.setExpireType(1);
                    mValidTimeTxt.setText(discountInfo.getValidTime(this));
                }
                break;
            case R.id.coupon_times_bond_start:
                DatePickerDialogFragment.newInstance(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                        // Calendar.getInstance starts at the current moment, and set changes only
                        // year, month and day, so the picked date keeps the current time of day.
                        // monthOfYear is zero-based, as the picker and Calendar both use it.
                        Calendar isSelectedCalendar = Calendar.getInstance();
                        isSelectedCalendar.set(year, monthOfYear, dayOfMonth);
                        Date previousTime = isSelectedCalendar.getTime();

                        // A start later than the stored end is rejected with a toast and not
                        // stored, so the old start and button text remain. If no end has been
                        // picked yet, any date is accepted.
                        if (discountInfo.getEndTime() != null) {
                            Date endDate = DateUtils.parseDate(discountInfo.getEndTime(), DateFormats.SERVER_FORMAT);
                            if (previousTime.getTime() > endDate.getTime()) {
                                showToast(getString(R.string.end_time_is_little));
                                return;
                            }
                        }

                        // The server-format string goes into DiscountInfo for the request. The
                        // display-format string is written onto the tapped button, which is the
                        // view passed to click.
                        String dataReq = DateUtils.formatDate(previousTime, DateFormats.SERVER_FORMAT);
                        String dataRes = DateUtils.formatDate(previousTime, DateFormats.DISPLAY_FORMAT);
                        discountInfo.setStartTime(dataReq);
                        ((TextView) view).setText(dataRes);
                        mValidTimeTxt.setText(discountInfo.getValidTime(AddCouponActivity.this));
                        checkSubmittable();
                    }
                }).show(getFragmentManager(), "start time Dialog");
                break;
            case R.id.coupon_times_bond_end:
                DatePickerDialogFragment.newInstance(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                        Calendar isSelectedCalendar = Calendar.getInstance();
                        isSelectedCalendar.set(year, monthOfYear, dayOfMonth);
                        Date previousTime = isSelectedCalendar.getTime();

                        // The end is checked only when a start exists: it must not precede the
                        // start, nor be earlier than the current moment. With no start picked,
                        // neither check runs and any end is stored.
                        if (discountInfo.getStartTime() != null) {
                            Date startDate = DateUtils.parseDate(discountInfo.getStartTime(), DateFormats.SERVER_FORMAT);
                            Date currentDate = new Date(System.currentTimeMillis());
                            if (previousTime.getTime() < startDate.getTime()) {
                                showToast(getString(R.string.end_time_is_little));
                                return;
                            }
                            if (previousTime.getTime() < currentDate.getTime()) {
                                showToast(getString(R.string.endtime_invaild));
                                return;
                            }
                        }
                        String dataReq = DateUtils.formatDate(previousTime, DateFormats.SERVER_FORMAT);
                        String dataRes = DateUtils.formatDate(previousTime, DateFormats.DISPLAY_FORMAT);
                        discountInfo.setEndTime(dataReq);
                        ((TextView) view).setText(dataRes);
                        mValidTimeTxt.setText(discountInfo.getValidTime(AddCouponActivity.this));
                        checkSubmittable();
                    }
                }).show(getFragmentManager(), "end time Dialog");
                break;
            case R.id.add_use_condition:
                // Passes the current description, condition count and id list so the condition
                // screen starts from the existing choices. Its result returns under request code
                // 1.
                Intent i = new Intent(this, AddUseConditionActivity.class);
                i.putExtra("desc", discountInfo.getDesc());
                i.putExtra("mcount", conditionCount);
                i.putExtra("mconditionIds", conditionIds);
                startActivityForResult(i, 1);
                break;
            default:
                Logger.debug(TAG, "click run default");
                break;
        }
        checkSubmittable();
    }


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_coupon);
        // Binds the already inflated root instead of inflating a new one, so data binding and
        // ButterKnife work on the same views. DiscountInfo gets its defaults before it is handed
        // to the binding.
        ActivityAddCouponBinding binding = DataBindingUtil.bind(findViewById(R.id.add_coupon_root));
        binding.setActivity(this);
        discountInfo = new DiscountInfo();
        discountInfo.setSenderType(1);
        discountInfo.setType(1);
        binding.setDiscountInfo(discountInfo);
        // ButterKnife.bind must come before the mRightAction calls and initTextWatchers, since
        // they use bound fields. Save starts disabled until checkSubmittable finds every required
        // value.
        ButterKnife.bind(this);
        mRightAction.setEnabled(false);
        mRightAction.setText(getString(R.string.save));
        mRightAction.setVisibility(View.VISIBLE);
        initTextWatchers();
    }


    /**
     * Also fills the shop name when a current shop is set. Each watcher acts in afterTextChanged,
     * so it sees the final text of an edit, and ends with checkSubmittable.
     */
    private void initTextWatchers() {
        if (AccountManager.getInstance().getCurrentShop() != null) {
            mShopName.setText(AccountManager.getInstance().getCurrentShop().getName());
        }
        mCouponTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String title = s.toString();
                discountInfo.setTitle(title);
                checkSubmittable();
            }
        });
        mFullminusAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = s.toString();
                // Empty text counts as "0". The text is converted by
                // CommonUtils.parseCurrencyToCents and stored as the price, and the title is then
                // rebuilt from the stored price and the type name, replacing any title typed by
                // hand.
                long priceInFen = CommonUtils.parseCurrencyToCents(TextUtils.isEmpty(price) ? "0" : price);
                discountInfo.setPrice(priceInFen);

                String amountStr = getString(R.string.price_yuan, CommonUtils.formatFenToYuan(discountInfo.getPrice()));
                String typeName = discountInfo.getTypeName(AddCouponActivity.this);
                // Setting the title fires the title watcher, which copies it into DiscountInfo and
                // runs checkSubmittable before this watcher's own call.
                mCouponTitleEdit.setText(amountStr + typeName);
                mCouponTitleEdit.setSelection(mCouponTitleEdit.getText().length());
                checkSubmittable();
            }
        });
        // DecimalInputFilter filters what can be typed into the rate field before Float.parseFloat
        // reads it. The amount field gets no such filter here.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new DecimalInputFilter();
        mDiscountAmountEdit.setFilters(filters);
        mDiscountAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String rate = s.toString();
                // Empty input counts as 0. The rate is stored multiplied by 10: "8.5" becomes
                // 85.0. For the title it is divided by 10 again, so 85.0 shows as 8.5.
                float rateNum = Float.parseFloat(TextUtils.isEmpty(rate) ? "0" : rate);
                discountInfo.setRate(rateNum * 10);//本地乘以10

                String amountStr = getString(R.string.discount_info, CommonUtils.formatFloat(discountInfo.getRate() / 10));
                String typeName = discountInfo.getTypeName(AddCouponActivity.this);
                mCouponTitleEdit.setText(amountStr + typeName);
                mCouponTitleEdit.setSelection(mCouponTitleEdit.getText().length());
                checkSubmittable();
            }
        });
        mCouponExpireDayEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String days = s.toString();
                // Days become seconds: "3" gives 3 × 24 × 60 × 60 = 259200. Empty text stores 0,
                // yet checkSubmittable still blocks saving under expire type 1, because it tests
                // the field text.
                int expireSeconds = Integer.parseInt(TextUtils.isEmpty(days) ? "0" : days) * 24 * 60 * 60;
                discountInfo.setExpireTime(expireSeconds);
                mValidTimeTxt.setText(discountInfo.getValidTime(AddCouponActivity.this));
                checkSubmittable();
            }
        });
    }

    @Override
    protected void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        Logger.debug(TAG, "onActivityResult resultCode:" + res + ",requestCode:" + req);
        // Only a successful result for request code 1 is used. The description, count and id list
        // from the condition screen replace the stored ones, and the description goes into
        // DiscountInfo for the next submit.
        if (res == RESULT_OK) {
            if (req == 1) {
                String summary = data.getStringExtra("desc");
                conditionCount = data.getIntExtra("mcount", 0);
                conditionIds = (ArrayList<Integer>) data.getSerializableExtra("mconditionIds");
                discountInfo.setDesc(summary);
            }
        }
    }

    /**
     * Enables save only when every check passes, in this order: non-empty title, sender type above
     * 0, type above 0, then the input for that type, then the expiry input. The type inputs are
     * the voucher summary for 5, the rate for 2 and the amount for 1. Expire type 1 needs the days
     * text, and expire type 0 needs both start and end. Any failure disables save; for example,
     * type 2 with an empty rate stays disabled even with a title. The title is not trimmed, so a
     * title of spaces passes. Returns true only on the enabling path.
     */
    private boolean checkSubmittable() {
        boolean submit = false;
        if (TextUtils.isEmpty(mCouponTitleEdit.getText().toString().toString())) {
            mRightAction.setEnabled(false);
        } else if (discountInfo.getSenderType() <= 0) {
            mRightAction.setEnabled(false);
        } else {
            int type = discountInfo.getType();
            if (type <= 0) {
                mRightAction.setEnabled(false);
            } else {
                String voucherSummary = mCouponVoucherEdit.getText().toString().trim();
                if (type == 5 && TextUtils.isEmpty(voucherSummary)) {
                    mRightAction.setEnabled(false);
                } else {
                    String rate = mDiscountAmountEdit.getText().toString().trim();
                    if (type == 2 && TextUtils.isEmpty(rate)) {
                        mRightAction.setEnabled(false);
                    } else {
                        String price = mFullminusAmountEdit.getText().toString().trim();
                        if (type == 1 && TextUtils.isEmpty(price)) {
                            mRightAction.setEnabled(false);
                        } else {
                            int expireType = discountInfo.getExpireType();
                            String expireTime = mCouponExpireDayEdit.getText().toString().trim();
                            if (expireType == 1 && TextUtils.isEmpty(expireTime)) {
                                mRightAction.setEnabled(false);
                            } else {
                                String start = discountInfo.getStartTime();
                                String end = discountInfo.getEndTime();
                                if (expireType == 0 && (TextUtils.isEmpty(start) || TextUtils.isEmpty(end))) {
                                    mRightAction.setEnabled(false);
                                } else {
                                    submit = true;
                                    if (!mRightAction.isEnabled()) {
                                        mRightAction.setEnabled(true);
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
        return submit;
    }

    /**
     * Builds the list of fields to collect from the customer. "s" is the shown label and "c" the
     * field code. Name and phone are always present. Plate, frame and engine numbers are added only
     * when their boxes are checked. If a JSONException occurs, it is logged and whatever was
     * already added is returned.
     */
    private String buildParamsJson() {
        JSONArray array = new JSONArray();
        try {
            JSONObject name = new JSONObject();
            name.put("s", "姓名");
            name.put("c", "name");
            array.put(name);

            JSONObject phone = new JSONObject();
            phone.put("s", "手机");
            phone.put("c", "tel");
            array.put(phone);

            // Entries keep a fixed order: name, phone, then plate, frame and engine. With only the
            // engine box checked, the array holds three entries.
            if (mPlateNoCheckbox.isChecked()) {
                JSONObject plateno = new JSONObject();
                plateno.put("s", "车牌");
                plateno.put("c", "car_no");
                array.put(plateno);
            }

            if (mVinCheckbox.isChecked()) {
                JSONObject vin = new JSONObject();
                vin.put("s", "车架号");
                vin.put("c", "class_no");
                array.put(vin);
            }

            if (mEngineNoCheckbox.isChecked()) {
                JSONObject engineNo = new JSONObject();
                engineNo.put("s", "发动机号");
                engineNo.put("c", "engine_no");
                array.put(engineNo);
            }
        } catch (JSONException e) {
            Logger.debug(TAG, "concatParams exception:" + e);
        }

        return array.toString();
    }

    /**
     * Reached only from the save click, which checkSubmittable enables. Type-specific and
     * expiry-specific keys are added only for matching values, so a type 5 coupon carries neither
     * discount_p nor rate.
     */
    private void submitCoupon() {
        DiscountInfo discountInfo = this.discountInfo;
        Map<String, Object> params = new HashMap<>();
        params.put("sid", AccountManager.getInstance().getShopId());
        params.put("title", mCouponTitleEdit.getText().toString().trim());
        params.put("desc", discountInfo.getDesc());
        params.put("send_type", 2);
        params.put("typ", discountInfo.getType());
        if (discountInfo.getType() == 1) {
            params.put("discount_p", discountInfo.getPrice());
        } else if (discountInfo.getType() == 2) {
            // The rate goes out as stored, still multiplied by 10, so an entered 8.5 reaches
            // formatFloat as 85.0.
            params.put("rate", CommonUtils.formatFloat(discountInfo.getRate()));
        }
        params.put("expire_type", discountInfo.getExpireType());
        if (discountInfo.getExpireType() == 0) {
            params.put("start_time", discountInfo.getStartTime());
            params.put("end_time", discountInfo.getEndTime());
        } else if (discountInfo.getExpireType() == 1) {
            // expire_time is the day count already converted to seconds by the days watcher.
            params.put("expire_time", discountInfo.getExpireTime());
        }
        params.put("summary", mCouponVoucherEdit.getText().toString().trim());
        params.put("params", buildParamsJson());
        RequestBody requestBody = HttpManager.getRequestParamJson(params);

        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks may update views and show toasts.
        addSubscription(ApiClient.getInstance()
                .createTemplate(requestBody)
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Object>(this, true) {

                    @Override
                    protected void _onNext(Object data) {
                        // On success, a CountHolder with count 1 is posted on EventBus. Then a
                        // toast with the trimmed title is shown and the screen closes.
                        CountHolder countHolder = new CountHolder();
                        countHolder.count = 1;
                        EventBus.post(countHolder);
                        showToast("优惠券" + mCouponTitleEdit.getText().toString().trim() + "创建成功");
                        finish();
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                    }
                }));
    }


}
