/*
 * Lets the user build a numbered list of coupon use conditions in a text box and hand it back to
 * the caller. On start it restores the text, line count and chosen ids from the launching intent,
 * then fetches the shop's stored conditions and shows each as a tappable tag. Tapping a tag
 * appends it as the next numbered line unless its id is already chosen. A trailing tag and a
 * separate button both open a dialog whose text is submitted to the server, after which the tags
 * are reloaded. Save puts the text, count and ids back into the intent and finishes with
 * RESULT_OK.
 */
package com.ellavia.s4s.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.entity.CouponUseCondition;
import com.ellavia.s4s.entity.NameValue;
import com.ellavia.s4s.model.BaseResponse;
import com.ellavia.s4s.model.req.CarShopRequest;
import com.ellavia.s4s.model.req.SubmitConditionReq;
import com.ellavia.s4s.model.rsp.UseConditionsResponse;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ResponseSubscriber;
import com.ellavia.sloth.common.status.ErrorCodeChecker;
import com.ellavia.sloth.app.widget.AutoLineFeedViewGroup;
import com.ellavia.sloth.app.widget.ShowTotalListView;
import com.ellavia.sloth.app.widget.fragment.EditDialogFragment;
import com.ellavia.sloth.util.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddUseConditionActivity extends BaseActivity{
    @Bind(R.id.use_condition_list)
    ShowTotalListView mConditionsList;

    @Bind(R.id.conditions_group)
    AutoLineFeedViewGroup mFillGroup;

    @Bind(R.id.custom_actionbar_right_txt)
    TextView mRightAction;

    @Bind(R.id.edit_use_condition)
    EditText mUseConditionEdit;

    /**
     * Number of the last appended line, so the next appended condition gets conditionCount + 1. It
     * is seeded from the "mcount" extra.
     */
    private int conditionCount;

    /**
     * Ids of conditions already appended, used to refuse duplicates. It is replaced by the
     * "mconditionIds" extra when that extra is present.
     */
    private ArrayList<Integer> conditionIds = new ArrayList<>();
    @OnClick({R.id.custom_actionbar_right_txt, R.id.add_new_condition})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.custom_actionbar_right_txt:
                //保存编辑内容
                Intent intent = getIntent();
                intent.putExtra("desc", mUseConditionEdit.getText().toString().trim());
                intent.putExtra("mcount", conditionCount);
                intent.putExtra("mconditionIds",conditionIds);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.add_new_condition:
                //弹窗编辑
                final EditDialogFragment fragment = EditDialogFragment.newInstance(this,
                        getString(R.string.use_condition),
                        getString(R.string.use_condition_hint),
                        getString(R.string.rc_cs_submit), getString(R.string.no),
                        new EditDialogFragment.EditDialogListener() {
                            @Override
                            public void onConfirm(String text) {
                                submitCondition(text);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                fragment.init();
                fragment.show(getFragmentManager(), "editPicker");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_use_condition);
        // Views must be bound before initViews touches them, and loadUseConditions needs
        // mFillGroup bound by the time its result arrives.
        ButterKnife.bind(this);
        initViews();
        loadUseConditions();
    }

    private void initViews() {
        // Save starts disabled, and the watcher below turns it on once the edit box holds text.
        mRightAction.setEnabled(false);
        mRightAction.setText(getString(R.string.save));
        mRightAction.setVisibility(View.VISIBLE);
        mUseConditionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // State flips only between empty and non-empty: typing the first character enables
                // save, and deleting the last one disables it.
                if (!TextUtils.isEmpty(s.toString())&&!mRightAction.isEnabled()) {
                    mRightAction.setEnabled(true);
                } else if (TextUtils.isEmpty(s.toString())&&mRightAction.isEnabled()) {
                    mRightAction.setEnabled(false);
                }
            }
        });
        if(getIntent()!=null){
            String desc = getIntent().getStringExtra("desc");
            // The watcher is already attached when this setText runs, so a non-empty restored
            // description enables save at once.
            mUseConditionEdit.setText(desc);
            // Without the extra the count stays 0, so the first appended line is numbered 1.
            conditionCount = getIntent().getIntExtra("mcount",0);
            // The cast is unchecked. If the extra is absent the empty list from the field is kept.
            ArrayList<Integer> ids = (ArrayList<Integer>)getIntent().getSerializableExtra("mconditionIds");
            if (ids != null) {
                conditionIds = ids;
            }
        }
    }

    private void showConditions(List<CouponUseCondition> useConditions) {
        // Clearing first stops a reload after a submit from duplicating tags.
        mFillGroup.removeAllViews();
        mFillGroup.setVisibility(View.VISIBLE);
        for (CouponUseCondition couponUseCondition : useConditions) {
            NameValue nameValue = new NameValue(couponUseCondition.getDesc(),couponUseCondition.getId());
            mFillGroup.addView(createConditionView(nameValue));
        }

        // The add tag goes in last, so it trails the server conditions.
        mFillGroup.addView(createAddConditionView());
    }

    /**
     * 创建使用条件控件
     */
    private TextView createConditionView(NameValue tag) {
        TextView tv = (TextView) getLayoutInflater()
                .inflate(R.layout.tag_textview, null);
        tv.getLayoutParams();
        tv.setText(tag.getName());
        tv.setTag(tag);
        tv.setOnClickListener(this::onConditionClicked);
        return tv;
    }

    /**
     * Example: with text "1.Wash" and conditionCount 1, tapping tag id 7 "Tires" sets the text to
     * "1.Wash\n2.Tires", makes the count 2 and adds 7 to conditionIds. Tapping it again changes
     * nothing because 7 is already present.
     */
    void onConditionClicked(View v) {
        if (v.getTag() != null && v.getTag() instanceof NameValue) {
            NameValue selectId = (NameValue) v.getTag();//使用条件
            // parseInt throws NumberFormatException if the tag's value is not a decimal integer.
            Integer conditionId = Integer.parseInt(selectId.getValue());
            String oldContent = mUseConditionEdit.getText().toString();
            if (oldContent != null) {
                    if (!conditionIds.contains(conditionId)) {
                        conditionCount++;
                        mUseConditionEdit.setText(oldContent + "\n" + conditionCount + "." +selectId.getName());
                        conditionIds.add(conditionId);
                    }
            }else {
                conditionCount++;
                mUseConditionEdit.setText(conditionCount + "." + selectId.getName());
                conditionIds.add(conditionId);
            }

            // The cursor moves to the end, so further typing continues after the appended line.
            String newContent = mUseConditionEdit.getText().toString();
            mUseConditionEdit.setSelection(newContent.length());
        }

    }

    private TextView createAddConditionView() {
        String addContent = getString(R.string.add_new_condition);
        // The label serves as both name and value, so the click handler can recognise this view by
        // comparing the name with the label.
        NameValue tag = new NameValue(addContent, addContent);
        TextView tv = (TextView) getLayoutInflater()
                .inflate(R.layout.tag_edit_condition_textview, null);
        tv.setText(getString(R.string.add_new_condition));
        tv.setTag(tag);
        tv.setOnClickListener(v -> onAddConditionClicked(addContent, v));
        return tv;
    }

    void onAddConditionClicked(String addContent, View v) {//添加条件
        if (v.getTag() != null && v.getTag() instanceof NameValue) {
            NameValue selectId = (NameValue) v.getTag();
            // For the view built in createAddConditionView this matches, since its tag was made
            // from the same string passed here.
            if (TextUtils.equals(selectId.getName(), addContent)) {
                final EditDialogFragment fragment = EditDialogFragment.newInstance(this,
                        getString(R.string.use_condition),
                        getString(R.string.use_condition_hint),
                        getString(R.string.rc_cs_submit), getString(R.string.no),
                        new EditDialogFragment.EditDialogListener() {
                            @Override
                            public void onConfirm(String submitContent) {
                                submitCondition(submitContent);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                fragment.init();
                fragment.show(getFragmentManager(), "editPicker");
            }
        }
    }

    /**
     * Does nothing when no user is signed in. Otherwise the current user's shop id is sent with
     * the text.
     */
    private void submitCondition(String text) { //提交新的使用条件，成功后重新载入
        User user = AccountManager.getInstance().getUser();
        if (user != null) {
            SubmitConditionReq req = new SubmitConditionReq(String.valueOf(user.getShopId()), text);
            // The request runs on an io thread and the response is delivered on the main thread,
            // where onSubmitResult can touch views.
            add(ApiClient.getApiService().addUseCondition(req)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(response -> onSubmitResult((BaseResponse) response), BaseResponse.class)));
        }

    }

    void onSubmitResult(BaseResponse result) {
        Logger.debug(TAG, "data callback");
        // On success the whole list is fetched again rather than the new condition being added
        // locally, so the tags follow the server.
        if (ErrorCodeChecker.isSuccess(result.error_code)) {
            loadUseConditions();
        } else {
            showMessage(result.getErrorMsg());
        }
    }

    /**
     * Without a signed-in user no request is made and the tag group is left as it is.
     */
    private void loadUseConditions() {
        User user = AccountManager.getInstance().getUser();
        if (user != null) {
            add(ApiClient.getApiService().getUseConditions(new CarShopRequest(String.valueOf(user.getShopId())))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new ResponseSubscriber(response -> onUseConditionsResult((UseConditionsResponse) response), UseConditionsResponse.class)

                    ));
        }
    }

    void onUseConditionsResult(UseConditionsResponse result) {
        Logger.debug(TAG, "data callback");
        if (ErrorCodeChecker.isSuccess(result.error_code)) {
            // Each condition's description and id become a tag's name and value in showConditions.
            showConditions(result.data);
        } else {
            showMessage(result.getErrorMsg());
        }
    }


}
