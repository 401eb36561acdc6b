/*
 * Shows the shop's bank accounts in a pull-to-refresh list. onCreate binds the views and installs
 * a refresh header whose pull runs refresh, which reloads through loadAccounts. A load is also
 * started directly, and again 100 ms later via a posted onRefresh. loadAccounts posts the shop id
 * to the server; on success it replaces bankAccounts and builds a fresh AccountAdapter, which
 * cycles three background shapes by row position, and both success and error end the header's
 * refresh animation. The action bar's right icon opens a dialog whose confirm button starts a
 * phone call.
 */
package com.ellavia.s4s.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.entity.BankAccountInfo;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrHeader;
import com.ellavia.sloth.app.widget.fragment.YesNoDialog;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.util.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountManageActivity extends BaseActivity {

    @Bind(R.id.loade_account_frame)
    LoadIndicatorFrame loadIndicatorFrame;
    @Bind(R.id.swipe)
    PtrFrameLayout mPtrFrame;
    @Bind(R.id.account_manage_list)
    AutoLoadMoreListView mBankAccountList;
    /**
     * Replaced wholesale by each successful load; null until the first reply arrives.
     */
    List<BankAccountInfo> bankAccounts = null;

    /**
     * Rebuilt on every successful load rather than updated in place, so the list shows the latest
     * server reply.
     */
    AccountAdapter<BankAccountInfo, AccountManageActivity> accountAdapter;
    String keyword = "";

    /**
     * Row backgrounds in rotation order; getView picks index position % 3, so rows 0, 3 and 6
     * share the first shape.
     */
    int[] bankAccountBackgrounds = {
            R.drawable.bank_account_bg_shape1,
            R.drawable.bank_account_bg_shape2,
            R.drawable.bank_account_bg_shape3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("MasterShopStaffsActivity", "onCreate");
        setContentView(R.layout.activity_account_manage);
        // Must run after setContentView and before any use of the bound fields below, since the
        // views are looked up in the inflated layout.
        ButterKnife.bind(this);

        MyPtrHeader header = new MyPtrHeader(this);
        mPtrFrame.setHeaderView(header);
        // The header is both the view shown while pulling and a UI handler, so it receives the
        // frame's pull and refresh state changes and can animate itself.
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View contentView, View headerView) {
                // Allows a pull only when the list cannot scroll further up, so a downward swipe
                // in the middle of the list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, contentView, headerView);
            }

        });

        // Runs one more refresh after 100 ms; loadAccounts below also starts a load at once.
        mPtrFrame.postDelayed(this::onRefresh, 100);
        setActionBarTitle(getString(R.string.account_information));
        loadAccounts();
        initRightAction();
    }

    final void onRefresh() {
        refresh();
    }


    private void initRightAction() {
        // The right-side icon id comes from the io.rong.imkit library's resources, not from this
        // app's R.
        ImageView appointSubmit = (ImageView) findViewById(io.rong.imkit.R.id.custom_actionbar_right);
        appointSubmit.setVisibility(View.VISIBLE);
        appointSubmit.setImageResource(R.drawable.icon_question);
        appointSubmit.setScaleType(ImageView.ScaleType.CENTER);
        appointSubmit.setOnClickListener(this::showContactDialog);
    }

    void showContactDialog(View v) {
        String sure = getString(io.rong.imkit.R.string.make_sure_text);
        String cancel = getString(R.string.contact_consultant);
        YesNoDialog dialog = YesNoDialog.newInstance(this,
                getString(io.rong.imkit.R.string.prompt_title),
                getString(R.string.shop_account_manage_tip),
                sure, cancel, new YesNoDialog.OnYesNoListener() {

                    @Override
                    public boolean onNo(YesNoDialog dialog) {
                        return true;
                    }

                    @Override
                    public boolean onYes(YesNoDialog dialog) {
                        dialog.dismiss();
                        callPhone("0000-00000000");
                        return true;
                    }
                });
        if (dialog != null) {
            dialog.show(getSupportFragmentManager(), "file open");
        }
    }

    private void loadAccounts() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The only request parameter is the current shop id under the key sid, sent as a JSON
        // body.
        map.put("sid", AccountManager.getInstance().getShopId());
        RequestBody requestBody = HttpManager.getRequestParamJson(map);
        // Kept via addSubscription; the call runs on an IO thread and results arrive on the main
        // thread, where the views are touched.
        addSubscription(ApiClient.getApiService().getShopAccounts(requestBody)
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(this, true) {
                    @Override
                    protected void _onNext(Object data) {
                        // The unchecked cast relies on observerTransform having unwrapped the
                        // reply to a list of BankAccountInfo.
                        showAccounts((List<BankAccountInfo>) data);
                    }

                    protected void showAccounts(List<BankAccountInfo> bankInfoList) {
                        bankAccounts = bankInfoList;
                        accountAdapter = new AccountAdapter<BankAccountInfo, AccountManageActivity>(bankAccounts, AccountManageActivity.this, R.layout.item_account_manage);
                        mBankAccountList.setAdapter(accountAdapter);
                        mPtrFrame.refreshComplete();
                    }

                    @Override
                    protected void _onError(int ret, String err) {
                        // On failure the old list and adapter stay as they were; only the pull
                        // header is released.
                        mPtrFrame.refreshComplete();

                    }
                }));
    }

    private void refresh() {
        loadAccounts();
    }

    /**
     * Lets BindingListAdapter inflate and fill each row from the given layout, then restyles the
     * account number and the background of each row.
     */
    public class AccountAdapter<T, E> extends BindingListAdapter {

        /**
         * The font is loaded once per adapter, and loaded again on every getView call below. The
         * app ships no font asset: the system's condensed bold face stands in for Agency FB.
         */
        private Typeface typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        /**
         * eventHandler is the activity itself, as passed from showAccounts.
         */
        public AccountAdapter(List<T> items, Object eventHandler, int layoutId) {
            super(items, eventHandler, layoutId);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 取得该条的View
            View view = super.getView(position, convertView, parent);
            // 取得该条中的anye_no
            TextView anye_noText = (TextView) view.findViewById(R.id.account_number);
            typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
            anye_noText.setTypeface(typeface);
            // 按位置轮换背景
            View layout = view.findViewById(R.id.linear_account);
            // Example: with 3 shapes, position 4 gives 4 % 3 = 1, the second shape; the modulo
            // keeps any position within the array.
            layout.setBackgroundResource(bankAccountBackgrounds[position % bankAccountBackgrounds.length]);
            return view;
        }
    }
}
