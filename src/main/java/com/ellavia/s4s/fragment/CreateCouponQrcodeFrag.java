/*
 * Lets a shop create a QR code for a coupon template or a coupon package. The caller passes the
 * item in the fragment arguments. The user picks a quantity with plus and minus buttons and types
 * a sign text, and submit posts the shop id, item id, quantity and sign to the server. init runs
 * once the views are bound and works out mCanSendNum from the item's statistics; the plus button
 * keeps to that cap. On a successful reply the parsed code goes back to the hosting activity as
 * its result and the activity finishes; on failure a toast shows the server message.
 */
package com.ellavia.s4s.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.entity.CouponPkg;
import com.ellavia.s4s.entity.CouponQrcode;
import com.ellavia.s4s.entity.DiscountInfo;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateCouponQrcodeFrag extends BaseFragment {
    @Bind(R.id.subtract)
    ImageView mSubtractImg;
    @Bind(R.id.plus)
    ImageView mPlusImg;
    @Bind(R.id.dispatch_coupon_number)
    EditText mCouponNumberEdit;
    @Bind(R.id.comment_edit)
    EditText mSignEdit;
    @Bind(R.id.car_edit_behind)
    TextView mCarBehindTxt;
    @Bind(R.id.send_btn)
    View mCreateBtn;

    /**
     * Set from the "couponTemplate" argument. When it is non-null, submit always takes the
     * template request and never the package one.
     */
    DiscountInfo mCouponTemplate;
    /**
     * Set from the "couponpkg" argument. It is used for the request only when mCouponTemplate is
     * null.
     */
    CouponPkg    mCouponPkg;

    private int mCanSendNum;//最多可以发放的数量，-1 表示不限
    /**
     * The bundle should carry "couponTemplate" or "couponpkg". init reads both keys through
     * getArguments, so the arguments must be set.
     */
    public static CreateCouponQrcodeFrag newInstance(Bundle data) {
        CreateCouponQrcodeFrag fragment = new CreateCouponQrcodeFrag();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.frag_create_coupon_qrcode, container, false);
        // Binds the @Bind fields. init uses them, so it must run after this; onViewCreated ensures
        // that order.
        ButterKnife.bind(this, contentView);
        return contentView;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }
    private void init(){
        mCouponTemplate = (DiscountInfo) getArguments().getSerializable("couponTemplate");
        mCouponPkg = (CouponPkg) getArguments().getSerializable("couponpkg");
        // Remaining count is total minus sent, so total 10 with 7 sent gives 3. A total of -1
        // means unlimited and is kept as -1.
        if(mCouponTemplate!=null&&mCouponTemplate.getStatistics()!=null){
            if(mCouponTemplate.getStatistics().totalNum == -1){
                mCanSendNum = -1;
            }else {
                mCanSendNum = mCouponTemplate.getStatistics().totalNum - mCouponTemplate.getStatistics().sendNum;
            }
        }
        // Checked after the template, so when both arguments are present the package statistics
        // decide the cap. With neither set of statistics the field keeps its default 0, and the
        // plus button then never raises the number.
        if(mCouponPkg!=null&&mCouponPkg.getStatistics()!=null){
            if(mCouponPkg.getStatistics().total==-1){
                mCanSendNum = -1;
            }else {
                mCanSendNum = mCouponPkg.getStatistics().total - mCouponPkg.getStatistics().sendNum;
            }
        }
        // Hides the hint text under the sign field while the field has content. It shows the hint
        // again, in its normal non-warning style, once the field is emptied.
        mSignEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Receives the text as it was before the edit, so it can only hide the hint early;
                // afterTextChanged makes the final choice.
                if (s.length() > 0) {
                    mCarBehindTxt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    mCarBehindTxt.setVisibility(View.GONE);
                } else {
                    mCarBehindTxt.setVisibility(View.VISIBLE);
                    warningMode(mCarBehindTxt, false);
                }
            }
        });
        mPlusImg.setOnClickListener(view -> increaseNumber(view));
        mSubtractImg.setOnClickListener(view -> decreaseNumber(view));
        mCreateBtn.setOnClickListener(view -> submit(view));
    }
    /**
     * Reads an empty field as 0 and adds 1 only within the cap. With mCanSendNum 3, a value of 2
     * becomes 3 but 3 stays 3. With -1 the value grows without a cap.
     */
    final void increaseNumber(View view) {
        int number = 0;
        if (!mCouponNumberEdit.getText().toString().equals("")) {
            number = Integer.parseInt(mCouponNumberEdit.getText().toString());
        }
        if ((number + 1 <= mCanSendNum) || (mCanSendNum == -1)) {
            number += 1;
        }
        // Replacing the text resets the selection, so the next line puts the cursor after the last
        // digit.
        mCouponNumberEdit.setText("" + number);
        mCouponNumberEdit.setSelection(mCouponNumberEdit.getText().length());
    }

    final void decreaseNumber(View view) {
        int number = 0;
        if (!mCouponNumberEdit.getText().toString().equals("")) {
            number = Integer.parseInt(mCouponNumberEdit.getText().toString());
        }
        // Lowers the value by one but never below 1. An empty field reads as 0 and ends as 1, 1
        // stays 1, and 5 becomes 4.
        number -= number > 0 ? 1 : 0;
        number = number < 1 ? 1 : number;
        mCouponNumberEdit.setText("" + number);
        mCouponNumberEdit.setSelection(mCouponNumberEdit.getText().length());
    }
    /**
     * Does nothing while the sign text is blank. A quantity that is empty or exactly "0" only gets
     * a toast. Any other quantity goes to the template request if a template was passed, otherwise
     * to the package request.
     */
    final void submit(View view) {
        if(!TextUtils.isEmpty(mSignEdit.getText().toString().trim())){
            if((TextUtils.isEmpty(mCouponNumberEdit.getText().toString()))||(TextUtils.equals(mCouponNumberEdit.getText().toString().trim(),"0"))) {
                ((BaseActivity) getActivity()).showToast("请填写发放数量");
            }else {
                if(mCouponTemplate!=null){
                    createCouponQrcode();
                }else if(mCouponPkg!=null){
                    createCouponPkgQrcode();
                }

            }
        }

    }

    /**
     * 创建优惠券二维码
     */
    private void createCouponQrcode(){
        showProgressDlg();
        // Body fields are the shop id from AccountManager, the template id, the trimmed quantity
        // text sent as a string, and the trimmed sign.
        Map<String, Object> params = new HashMap<>();
        params.put("sid", AccountManager.getInstance().getShopId());
        params.put("tplId", mCouponTemplate.getId());
        params.put("num", mCouponNumberEdit.getText().toString().trim());
        params.put("qrcodeSign", mSignEdit.getText().toString().trim());
        RequestBody requestBody = HttpManager.getRequestParamJson(params);
        // The network call runs on the io scheduler and the callbacks run on the main thread,
        // which the toast, dialog and activity calls below require.
        addRxSubscription(ApiClient.getApiService().createSingleQrcode(requestBody)
                .compose(HttpManager.<JsonElement>observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(getContext(), false) {
                    @Override
                    protected void _onError(int errCode, String msg) {
                        showToast(msg);
                        dismissProgressDlg();
                    }

                    @Override
                    protected void _onNext(Object objs) {
                        handleQrcode((JsonElement) objs);
                    }

                    // Success closes the screen whether or not the reply held a usable object. The
                    // parsed CouponQrcode goes back to the caller as "couponQrcode".
                    protected void handleQrcode(JsonElement couponQrcode) {
                        dismissProgressDlg();
                        if (couponQrcode != null && couponQrcode.isJsonObject()) {
                            JsonObject btnsJO = (JsonObject) couponQrcode;
                            JsonElement qrcode = btnsJO.get("qrcode");
                            JsonElement codeImg = btnsJO.get("codeImg");
                            JsonElement link = btnsJO.get("link");
                            JsonElement qrlink = btnsJO.get("qrLink");
                            Gson gson = new Gson();
                            // Only the nested "qrcode" object is parsed. Its sibling fields
                            // codeImg, link and qrLink are then copied onto it, with codeImg
                            // stored as its qrcode value.
                            CouponQrcode couponQrcodes = gson.fromJson(qrcode, new TypeToken<CouponQrcode>() {
                            }.getType());
                            if(couponQrcodes!=null){
                                couponQrcodes.setQrcode(codeImg.getAsString());
                                couponQrcodes.setLink(link.getAsString());
                                couponQrcodes.setQrLink(qrlink.getAsString());
                                // The caller reads the code back from the "couponQrcode" extra of
                                // this result.
                                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("couponQrcode", couponQrcodes));
                            }
                        }
                        ((BaseActivity) getActivity()).showToast("创建成功");
                        getActivity().finish();
                    }
                })
        );
    }

    /**
     * 创建优惠券套餐二维码
     */
    private void createCouponPkgQrcode(){
        showProgressDlg();
        // Analytics event for package codes, tagged with the shop id when a user is logged in. It
        // is sent before the request, so it fires whether or not the creation succeeds.
        Map<String, String> umeng_eventParams = new HashMap();
        if (AccountManager.getInstance().getUser()!= null) {
            umeng_eventParams.put("sid", "" + AccountManager.getInstance().getUser().getShopId());
        }
        MobclickAgent.onEvent(getActivity(), "coupon_make_qrcode", umeng_eventParams);
        Map<String, Object> params = new HashMap<>();
        params.put("sid", AccountManager.getInstance().getShopId());
        // Same body as the template request, with the package id sent as tplId.
        params.put("tplId", mCouponPkg.getId());
        params.put("num", mCouponNumberEdit.getText().toString().trim());
        params.put("qrcodeSign", mSignEdit.getText().toString().trim());
        RequestBody requestBody = HttpManager.getRequestParamJson(params);
        addRxSubscription(ApiClient.getApiService().createSinglePkgQrcode(requestBody)
                .compose(HttpManager.<JsonElement>observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(getContext(), false) {
                    @Override
                    protected void _onError(int errCode, String msg) {
                        dismissProgressDlg();
                        showToast(msg);
                    }

                    @Override
                    protected void _onNext(Object objs) {
                        handlePkgQrcode((JsonElement) objs);
                    }

                    // The list is parsed only when total is above 0; its first code goes back to the
                    // caller. Either way the screen shows success and closes.
                    protected void handlePkgQrcode(JsonElement couponQrcode) {
                        dismissProgressDlg();
                        if (couponQrcode != null && couponQrcode.isJsonObject()) {
                            JsonObject btnsJO = (JsonObject) couponQrcode;
                            JsonElement total = btnsJO.get("total");
                            JsonElement list = btnsJO.get("list");
                            if(total!=null&&total.getAsInt()>0){
                                if(list!=null){
                                    Gson gson = new Gson();
                                    List<CouponQrcode> couponQrcodeList = gson.fromJson(list, new TypeToken<List<CouponQrcode>>() {
                                    }.getType());
                                    // Only the first parsed code is returned, even when the list
                                    // holds several.
                                    getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("couponQrcode", couponQrcodeList.get(0)));
                                }
                            }
                        }
                        showToast("创建成功");
                        getActivity().finish();
                    }
                })
        );
    }
    /**
     * With false, it restores the hint color and removes the icon. With true, it tints the warning
     * icon and the text with the warning color and places the icon at the left.
     */
    private void warningMode(TextView view, boolean isWarningMode) {
        if (!isWarningMode) {
            view.setTextColor(getResources().getColor(io.rong.imkit.R.color.edit_text_hint_color));
            view.setCompoundDrawables(null, null, null, null);
        } else {
            int warningColor = getResources().getColor(io.rong.imkit.R.color.warnning_color);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_warning);
            drawable.setColorFilter(warningColor, PorterDuff.Mode.SRC_ATOP);
            view.setTextColor(warningColor);
            // setCompoundDrawables draws with the drawable's own bounds, so these are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(drawable, null, null, null);
            view.setCompoundDrawablePadding(getResources().getDimensionPixelSize(io.rong.imkit.R.dimen.drawable_padding_mini));
        }
    }
}
