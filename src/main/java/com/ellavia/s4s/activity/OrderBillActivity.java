/*
 * Shows an order and lets the shop enter an original price and an optional discounted price, then
 * sends the bill. initView reads the order from the intent, fills the fields and starts two
 * requests that append coupons to the shared coupons list: the reloaded order's own coupons as
 * chosen and the order's promotions as unchosen. Watchers on both price fields clean up input,
 * toggle the hint and clear icons, and recompute the final price after each edit. Checkout
 * validates both amounts in cents, posts them with the shop and order ids, and finishes with
 * RESULT_OK on success.
 */
package com.ellavia.s4s.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.databinding.BillCouponItemBinding;
import com.ellavia.s4s.entity.Coupon;
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.listener.OrderInfo;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.util.PriceInputFilter;
import com.ellavia.sloth.app.widget.ShowTotalListView;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.util.CommonUtils;
import com.ellavia.sloth.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发送账单页面
 */
public class OrderBillActivity extends BaseActivity {

    @Bind(io.rong.imkit.R.id.scroll)
    ScrollView mScrollview;
    @Bind(R.id.order_type)
    TextView mOrderTypeTxt;
    @Bind(R.id.order_status)
    TextView mOrderStatusTxt;
    @Bind(R.id.orderTime)
    TextView mOrderTimeTxt;
    @Bind(R.id.note)
    TextView mOrderNoteTxt;
    @Bind(R.id.car_model)
    TextView mBookCarTxt;
    @Bind(R.id.check_out)
    TextView mCheckoutBtn;
    @Bind(R.id.money_edit_behind)
    TextView mBehindTxt;
    @Bind(R.id.money_edit)
    EditText mPriceEdit;
    @Bind(R.id.clear_img)
    ImageView mClearImg;
    @Bind(R.id.discount_money_edit)
    EditText mDiscountEdit;
    @Bind(R.id.discount_money_edit_behind)
    TextView mDiscountEditBehind;
    @Bind(R.id.discount_clear_img)
    ImageView mDiscountClearImg;
    @Bind(R.id.shop_coupon_list)
    ShowTotalListView mShopCouponList;
    @Bind(R.id.choose_car)
    TextView mCarTxt;
    @Bind(R.id.car_section)
    View mCarSection;
    @Bind(R.id.shop_coupon_section)
    View mShopCouponSection;
    @Bind(R.id.final_price)
    TextView mFinalPriceTxt;
    @Bind(R.id.final_discount_price)
    TextView mFinalDiscountPriceTxt;
    /**
     * Read from the intent in initView and replaced by the reloaded order in loadOrderDetail;
     * sendOrder and loadDiscounts read its id.
     */
    private MyOrder order;
    /**
     * Displays the coupons list through the item_coupon_for_bill layout, so every change to that
     * list is followed by notifyDataSetChanged.
     */
    private BindingListAdapter<Coupon, OrderBillActivity> couponAdapter;
    //可选的促销优惠
    private List<Coupon> coupons = new ArrayList<>();

    @OnClick({R.id.clear_img,R.id.discount_clear_img, R.id.check_out , R.id.choose_car})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.clear_img: {
                // Emptying the field also fires its watcher, which shows the hint again, refreshes
                // the checkout button and recomputes the prices.
                mPriceEdit.setText("");
                mClearImg.setVisibility(View.GONE);
            }
            break;
            case R.id.discount_clear_img: {
                mDiscountEdit.setText("");
                mDiscountClearImg.setVisibility(View.GONE);
            }
            break;
            case R.id.check_out: {
                // sendOrder does its own amount check, because the button state below depends only
                // on the price field.
                sendOrder();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_bill);
        // Binding needs the layout set just above, and initView needs the bound fields, so these
        // three steps must stay in this order.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //更新最后的优惠价格
    private void updatePrices() {
        Logger.log(TAG, "updateDiscounts");
        // Both amounts are parsed to cents. An empty discount field falls back to the price text,
        // so disPriceCent then equals priceCent and the saving shown is zero.
        long priceCent = CommonUtils.parseCurrencyToCents(getPriceText());
        Logger.log(TAG, "updateDiscounts priceCent :" + priceCent);
        long disPriceCent = CommonUtils.parseCurrencyToCents(getDiscountPriceText());
        Logger.log(TAG, "updateDiscounts disPriceCent:" + disPriceCent);
        // Example: price 100 and discount 80 give 10000 and 8000 cents; the final text shows the
        // 8000-cent amount and the saving is 10000 - 8000 = 2000 cents. A discount above the price
        // is not shown: the final text falls back to the price and the saving to zero.
        if (priceCent >= disPriceCent) {
            // A zero discount shows the full price, and because the saving below is only computed
            // for a positive discount, it shows a saving of zero.
            if (disPriceCent == 0) {
                mFinalPriceTxt.setText(CommonUtils.formatFenToYuan(priceCent));
            } else {
                mFinalPriceTxt.setText(CommonUtils.formatFenToYuan(disPriceCent));
            }
            long minuxCent = 0;
            if (disPriceCent > 0)
                minuxCent = priceCent - disPriceCent;
            String minus = getString(R.string.discount_price_yuan, CommonUtils.formatFenToYuan(minuxCent));
            mFinalDiscountPriceTxt.setText(minus);
        } else {
            mFinalPriceTxt.setText(CommonUtils.formatFenToYuan(priceCent));
            String minus = getString(R.string.discount_price_yuan, CommonUtils.formatFenToYuan(0));
            mFinalDiscountPriceTxt.setText(minus);
        }
    }

    /**
     * 发送账单给客户
     */
    private void sendOrder() {
        long priceCent = CommonUtils.parseCurrencyToCents(getPriceText());
        Logger.log(TAG, "sendOrder priceCent :" + priceCent);
        long disPriceCent = CommonUtils.parseCurrencyToCents(getDiscountPriceText());
        // An explicit zero discount, like an empty field, means the full price is charged, so
        // oprice and price are sent equal.
        if (disPriceCent == 0) {
            disPriceCent = priceCent;
        }
        Logger.log(TAG, "sendOrder disPriceCent:" + disPriceCent);
        // A discount above the original price stops here, before the dialog or the button are
        // touched.
        if (disPriceCent > priceCent) {
            showToast(getString(R.string.consume_dicount_money_error));
            return;
        }
        showProgressDlg();
        Map<String, String> umengParams = new HashMap<>();
        // The shop id is added to the analytics event only when a user is both logged in and
        // present.
        if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getUser() != null)
            umengParams.put("sid", "" + AccountManager.getInstance().getUser().getShopId());
        MobclickAgent.onEvent(this, "order_send_bill", umengParams);

        // Disabled until the request finishes so a second tap cannot send the bill twice. Only the
        // error path enables it again, since success closes the screen.
        mCheckoutBtn.setEnabled(false);

        // Amounts go as cents: oprice is the original price and price is the amount charged.
        Map<String, Object> stringHashMap = new HashMap<>();
        stringHashMap.put("sid", AccountManager.getInstance().getShopId());
        stringHashMap.put("oprice", priceCent);
        stringHashMap.put("price", disPriceCent);
        stringHashMap.put("oid", order.getId());
        RequestBody body = HttpManager.getRequestParamJson(stringHashMap);
        addSubscription(ApiClient.getApiService().sendOrder(body)
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Object>(this, true) {
                    @Override
                    protected void _onNext(Object response) {
                        dismissProgressDlg();
                        showToast(getString(R.string.send_bill_success));
                        // Other listeners learn of the change through the OrderInfo event, and the
                        // calling screen through RESULT_OK.
                        EventBus.post(new OrderInfo());
                        setResult(RESULT_OK);
                        finish();

                    }

                    @Override
                    protected void _onError(int errorCode, String errorMsg) {
                        dismissProgressDlg();
                        mCheckoutBtn.setEnabled(true);
                        showToast(errorMsg);
                    }
                }));
    }

    private String getPriceText() {
        // Returns the trimmed price text, or "0" when it is empty, so the cents parser always gets
        // a number string.
        String p = mPriceEdit.getText().toString().trim();
        if (TextUtils.isEmpty(p)) {
            p = "0";
        }
        Logger.log(TAG, "getPrice priceStr:" + p);
        return p;
    }

    // 未输入优惠价时按原价计算
    private String getDiscountPriceText() {
        String p = mDiscountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(p)) {
            // Falls back through getPriceText, so with both fields empty the result is "0".
            p = getPriceText();
        }
        Logger.log(TAG, "getPrice priceStr:" + p);
        return p;
    }

    private void initView() {
        // Without an order extra, no field is filled and no request is made, but the adapter,
        // watchers and filters are still set up.
        order = (MyOrder) getIntent().getSerializableExtra("order");
        if (order != null) {
            Logger.log(TAG, "init origin price:" + order.getOriginPrice());
            // fillOrderInfo runs before the watchers below are added, so its setText calls do not
            // trigger them. That is why it sets the hint and clear icon visibility itself, and why
            // updatePrices is called explicitly next.
            fillOrderInfo();
            updatePrices();
            loadOrderDetail();
            loadDiscounts();
        }

        // The adapter shows the coupons list, which the two loads fill.
        couponAdapter = new BindingListAdapter<>(coupons, this, R.layout.item_coupon_for_bill);
        mShopCouponList.setAdapter(couponAdapter);


        mPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Hides the hint as soon as existing text is being edited; afterTextChanged
                // decides the final visibility.
                if (s.length() > 0) {
                    mBehindTxt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals: in "12.345" the dot is at index 2 and 6 - 1 - 2 = 3
                // digits follow it, so the text is cut to "12.34" and the cursor moved to the end.
                // Each setText here re-enters this watcher with the corrected text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        mPriceEdit.setText(s);
                        mPriceEdit.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mPriceEdit.setText(s);
                    mPriceEdit.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "05" is cut back to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mPriceEdit.setText(s.subSequence(0, 1));
                        mPriceEdit.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the hint when the field is empty and the clear icon otherwise, then
                // refreshes the checkout button and the final price.
                if (s.toString().length() > 0) {
                    mBehindTxt.setVisibility(View.GONE);
                    mClearImg.setVisibility(View.VISIBLE);
                } else {
                    mBehindTxt.setVisibility(View.VISIBLE);
                    mClearImg.setVisibility(View.GONE);
                }
                resetCheckBtnStatus();
                updatePrices();
            }
        });

        mDiscountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 0) {
                    mDiscountEditBehind.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The discount field applies the same rules as the price field for decimals, a
                // lone dot and a leading zero.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        mDiscountEdit.setText(s);
                        mDiscountEdit.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mDiscountEdit.setText(s);
                    mDiscountEdit.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mDiscountEdit.setText(s.subSequence(0, 1));
                        mDiscountEdit.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    mDiscountEditBehind.setVisibility(View.GONE);
                    mDiscountClearImg.setVisibility(View.VISIBLE);
                } else {
                    mDiscountEditBehind.setVisibility(View.VISIBLE);
                    mDiscountClearImg.setVisibility(View.GONE);
                }
                resetCheckBtnStatus();
                updatePrices();
            }
        });

        // One PriceInputFilter array is shared by both fields, and focus starts on the price
        // field.
        InputFilter[] filters = new InputFilter[]{new PriceInputFilter()};
        mPriceEdit.setFilters(filters);
        mPriceEdit.requestFocus();
        mDiscountEdit.setFilters(filters);
    }

    /**
     * 填充订单信息 
     */
    private void fillOrderInfo() {
        Logger.log(TAG, order.toString());
        // Only positive stored amounts are copied in, converted from cents with formatFenToYuan,
        // so a zero amount leaves the field's current text and icons unchanged.
        if (order.getOriginPrice() > 0) {
            String originPrice = CommonUtils.formatFenToYuan(order.getOriginPrice());
            mPriceEdit.setText(originPrice);
            mBehindTxt.setVisibility(View.GONE);
            mClearImg.setVisibility(View.VISIBLE);
        }

        if (order.getPayPrice() > 0) {
            String discountPrice = CommonUtils.formatFenToYuan(order.getPayPrice());
            mDiscountEdit.setText(discountPrice);
            mDiscountEditBehind.setVisibility(View.GONE);
            mDiscountClearImg.setVisibility(View.VISIBLE);
        }

        if (order.getUser() != null && order.getUser().getAvatarUrl() != null) {
            CommonUtils.encodeUrl(order.getUser().getAvatarUrl());
        }
        mOrderTimeTxt.setText(order.getChineseTime(this));
        // The note is only replaced when the order has a description, so an empty one keeps the
        // current text.
        if (!TextUtils.isEmpty(order.getDesc()))
            mOrderNoteTxt.setText(order.getDesc());
        mBookCarTxt.setText(order.getRemark());
        mOrderTypeTxt.setText(order.getTypeName(this));
        mOrderStatusTxt.setText(order.getStatusNoteText(this));
    }

    private void resetCheckBtnStatus() {
        Logger.log(TAG, "resetCheckBtnStatus");
        String price = mPriceEdit.getText().toString().trim();
        String disPrice = mDiscountEdit.getText().toString().trim();

        // Only the price decides: the button is enabled when the price text is non-empty and
        // parses above zero, so "0.5" enables it and "0" disables it.
        if (TextUtils.isEmpty(price) || Double.parseDouble(price) <= 0) {
            mCheckoutBtn.setEnabled(false);
        } else {
            mCheckoutBtn.setEnabled(true);
        }
    }

    /**
     * 重新加载订单信息
     */
    private void loadOrderDetail() {

        Map<String, Object> stringHashMap = new HashMap<>();
        // Both ids are sent here as strings, while sendOrder sends the shop id and amounts as they
        // are.
        stringHashMap.put("sid", "" + AccountManager.getInstance().getUser().getShopId());
        stringHashMap.put("oid", "" + order.getId());
        RequestBody body = HttpManager.getRequestParamJson(stringHashMap);
        addSubscription(ApiClient.getApiService().getOrderDetail(body)
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<MyOrder>(this, false) {
                    @Override
                    protected void _onNext(MyOrder response) {
                        setOrder(response);
                    }

                    // Errors are ignored, leaving the screen as it was filled from the intent.
                    @Override
                    protected void _onError(int errorCode, String errorMsg) {
                    }

                    // Replaces the order and refills the fields. Because the watchers are attached
                    // by now, setting the price texts here also recomputes the final price.
                    protected void setOrder(MyOrder r) {
                        order = r;
                        fillOrderInfo();
                        // An order with no coupons stops after the refill.
                        if (order.getCoupons() == null || r.getCoupons().size() <= 0)
                            return;
                        Logger.log(TAG, "loadOrderDetail coupon size:" + order.getCoupons().size());

                        //把订单原有的优惠选择上，且不可更改
                        for (Coupon c : order.getCoupons()) {
                            c.setChoose(true);
                            c.inmutable = true;
                            // They are appended to the same list that loadDiscounts fills, with no
                            // check for coupons already there, so their position depends on which
                            // response arrives first.
                            coupons.add(c);
                        }
                        couponAdapter.notifyDataSetChanged();
                    }
                }));
    }


    /**
     * 加载订单的促销方案
     */
    private void loadDiscounts() {
        // Promotions for the order are appended unchosen. A null response leaves the list as it
        // is, and an error is shown as a toast.
        Subscription subs = ApiImpl.instance().orderDiscounts(order.getId(), new ProgressSubscriber<List<Coupon>>(this, false) {
            @Override
            protected void _onNext(List<Coupon> response) {
                addCoupons(response);
            }

            protected void addCoupons(List<Coupon> response) {
                if (response != null) {
                    for (Coupon c : response) {
                        c.setChoose(false);
                        coupons.add(c);
                    }
                    couponAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void _onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
        addSubscription(subs);
    }

    public void onCouponSelected(View view) {
        Logger.log(TAG, "onCouponSelected");
        // The tapped view's tag must hold its item's BillCouponItemBinding. The chosen flag of
        // that item's coupon is flipped, and the list is redrawn even when the binding has no
        // coupon.
        BillCouponItemBinding couponItemBinding = (BillCouponItemBinding) view.getTag();
        Coupon coupon = couponItemBinding.getCoupon();
        if (coupon != null) {
            Logger.log(TAG, "onCouponSelected");
            coupon.setChoose(!coupon.isChoose());
        }
        couponAdapter.notifyDataSetChanged();
    }
}
