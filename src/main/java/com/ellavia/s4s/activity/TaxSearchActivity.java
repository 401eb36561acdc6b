/*
 * Looks up companies by name, lists the matches and keeps a pipe-separated keyword history in
 * shared preferences. Typing schedules a search through the handler's message 1, sent 500 ms after
 * the last edit. The keyboard's submit action runs any pending search at once, and tapping a
 * history row or the search view searches directly. A successful response is parsed into
 * TaxSearchShop items and the keyword is added to the stored history. loadHistory then rebuilds
 * the history list, and either the result list or the empty view is shown.
 */
package com.ellavia.s4s.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.databinding.ItemTaxShopBinding;
import com.ellavia.s4s.entity.TaxSearchShop;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.sloth.app.widget.ShowTotalListView;
import com.ellavia.sloth.app.widget.fragment.YesNoDialog;
import com.ellavia.sloth.util.Logger;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaxSearchActivity extends BaseActivity {

    @Bind(io.rong.imkit.R.id.custom_actionbar_right)
    ImageView mRightImg;
    @Bind(R.id.search_reasult)
    ShowTotalListView mResultListview;
    @Bind(R.id.search_history)
    ShowTotalListView mHistoryListview;
    @Bind(R.id.tagsEditText)
    EditText mSearchEdit;
    @Bind(R.id.do_search_btn)
    ImageView mSearchImg;
    @Bind(R.id.clear_text_img)
    ImageView mClearImg;
    @Bind(R.id.search_null)
    View mSearchCompty;

    /**
     * Created once in initViews with no items; each search only replaces its contents.
     */
    private BindingListAdapter<TaxSearchShop, TaxSearchActivity> shopAdapter;

    /**
     * Ignores what the message holds and searches the field's current trimmed text, so the text at
     * delivery time is used rather than the text when the message was queued.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            search(mSearchEdit.getText().toString().trim());
        }
    };

    @Nullable
    @OnClick({R.id.clear_text_img, R.id.search})

    public void click(View view) {
        // Clearing the text also runs afterTextChanged, which removes any pending delayed search
        // and queues none, because the text is now empty.
        switch (view.getId()) {
            case R.id.clear_text_img:
                mSearchEdit.setText("");
                mClearImg.setVisibility(View.GONE);
                break;
            case R.id.search:
                String key = mSearchEdit.getText().toString().trim();

                search(key);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_search);
        // Binding must come before initViews, which uses the bound fields right away.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set by loadHistory from the stored history string; it stays null until some non-empty
     * history has been read.
     */
    List<String> historyKeywords = null;

    private void initViews() {


        SpannableString span = new SpannableString("请输入企业名称查询税号");
        // The span covers the whole hint and sets it to 12, where true means the size is in dip
        // units.
        span.setSpan(new AbsoluteSizeSpan(12, true), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSearchEdit.setHint(new SpannedString(span));

        Drawable rightDrawable = getResources().getDrawable(R.drawable.ic_tax_search);
        // SRC_ATOP paints the color only over the drawable's opaque pixels, so the icon keeps its
        // shape.
        rightDrawable.setColorFilter(getResources().getColor(io.rong.imkit.R.color.dark_text_color4), PorterDuff.Mode.SRC_ATOP);
        mSearchImg.setImageDrawable(rightDrawable);

        //搜索框，搜索事件监听
        if (mSearchEdit != null) {
            mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    Logger.log(tag, "onEditorAction actionId:" + actionId);

                    boolean hideKeyboard = false;
                    // Any of these three values counts as a submit; any other action returns false
                    // and is left to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || actionId == EditorInfo.IME_NULL
                            || actionId == KeyEvent.KEYCODE_ENTER) {

                        InputMethodManager imm = (InputMethodManager) mSearchEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // Only a queued delayed search is run early. If none is pending, because
                        // it already ran or the text is empty, the key just hides the keyboard.
                        // Returning true marks the action as handled.
                        if (handler.hasMessages(1)) {
                            handler.removeMessages(1);
                            search(mSearchEdit.getText().toString().trim());
                        }
                        hideKeyboard = true;
                    }
                    return hideKeyboard;
                }
            });
            mSearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Removing the pending message before queuing a new one restarts the 500 ms
                    // window on every edit. Typing "abc" quickly gives a single search for "abc",
                    // 500 ms after the "c".
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1);
                    }

                    if (TextUtils.isEmpty(s)) {
                        mClearImg.setVisibility(View.GONE);
                    } else {
                        mClearImg.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(1, 500);
                    }

                }
            });
        }

        // Each list gets a header row before its adapter is set, so list position 0 is the header
        // in both lists.
        View resultHeader = LayoutInflater.from(this).inflate(R.layout.tax_shop_header, null);
        TextView mHeadertv = (TextView) resultHeader.findViewById(R.id.header_txt);
        mHeadertv.setText("查询结果");

        mResultListview.addHeaderView(resultHeader);
        shopAdapter = new BindingListAdapter<>(null, this, R.layout.item_tax_shop);
        mResultListview.setAdapter(shopAdapter);

        View headerView = LayoutInflater.from(this).inflate(R.layout.tax_shop_header, null);
        TextView headerText = (TextView) headerView.findViewById(R.id.header_txt);
        ImageView headerImg = (ImageView) headerView.findViewById(R.id.header_img);
        headerImg.setVisibility(View.VISIBLE);
        headerImg.setImageResource(R.drawable.ic_delete);
        // The delete icon in the history header asks for confirmation before clearing the history.
        headerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YesNoDialog dialog = null;
                String cancelTxt = getString(io.rong.imkit.R.string.cancel);
                String okTxt = "确认";
                dialog = YesNoDialog.newInstance(TaxSearchActivity.this, null, "是否清除所有浏览记录？",
                        cancelTxt, okTxt, new YesNoDialog.OnYesNoListener() {
                            @Override
                            public boolean onYes(YesNoDialog dialog) {

                                // Writing an empty string means the next loadHistory finds no
                                // entries. The empty adapter and the GONE visibility hide the list
                                // right away. historyKeywords itself is left as it was.
                                SharedPrefsHelper.getInstance(TaxSearchActivity.this).putString("search_history", "");
                                SearchHistoryAdapter adapterHis = new SearchHistoryAdapter(null, TaxSearchActivity.this);
                                mHistoryListview.setAdapter(adapterHis);
                                mHistoryListview.setVisibility(View.GONE);
                                return true;
                            }

                            @Override
                            public boolean onNo(YesNoDialog dialog) {
                                return true;
                            }
                        });
                if (dialog != null) {
                    dialog.show(getSupportFragmentManager(), "Phone Call Dialog");
                }
            }
        });

        headerText.setText("浏览历史");
        mHistoryListview.addHeaderView(headerView);


        loadHistory();
    }


    /**
     * A null or empty key returns without a request. Otherwise a body is built from a map holding
     * only "name". The call runs on an io thread and delivers on the main thread, and the
     * subscription is handed to addSubscription.
     */
    public void search(final String key) {
        if (TextUtils.isEmpty(key)) {

            return;
        }
        Logger.log(tag, "search " + key);

        Map<String, Object> params = new HashMap<>();
        params.put("name", key);
        RequestBody body = HttpManager.getRequestParamJson(params);

        final Subscription subscription = ApiClient.getApiService().searchEntInfo(body)
                .compose(HttpManager.<JsonElement>observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<JsonElement>(this, true) {
                    @Override
                    protected void _onNext(JsonElement jsonElement) {
                        handleResult(jsonElement);
                    }

                    protected void handleResult(JsonElement jsonElement) {
                        JsonElement taxShopsElement = jsonElement;
                        List<TaxSearchShop> taxShops = null;
                        // Anything other than a JSON array, including null, leaves taxShops null,
                        // which leads to the empty view below.
                        if (taxShopsElement != null && taxShopsElement.isJsonArray()) {
                            taxShops = new Gson().fromJson(taxShopsElement, new TypeToken<List<TaxSearchShop>>() {
                            }.getType());
                        }
                        String aa = SharedPrefsHelper.getInstance(TaxSearchActivity.this).getStringOrDefault("search_history", "");

                        // 历史记录以"|"分隔保存
                        if (TextUtils.isEmpty(aa) || !aa.contains(key)) {

                            // Worked example: stored "" with key "abc" becomes "|abc", and then
                            // key "def" gives "|abc|def". The leading empty segment is dropped
                            // later by loadHistory's isEmpty filter. A key is appended only when
                            // the stored string does not already contain it. The history is saved
                            // whether or not results came back.
                            aa = aa + "|" + key;
                        }
                        SharedPrefsHelper.getInstance(TaxSearchActivity.this).putString("search_history", aa);
                        loadHistory();
                        // Only a non-empty list shows results. An empty array shows the empty
                        // view, just as a non-array reply does.
                        if (taxShops != null && taxShops.size() > 0) {
                            mResultListview.setAdapter(shopAdapter);
                            shopAdapter.setItems(taxShops);
                            mResultListview.setVisibility(View.VISIBLE);
                            mSearchCompty.setVisibility(View.GONE);

                        } else {
                            mResultListview.setVisibility(View.GONE);
                            mSearchCompty.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        // On failure the empty view replaces the result list, and the error text
                        // is shown to the user.
                        mSearchCompty.setVisibility(View.VISIBLE);
                        mResultListview.setVisibility(View.GONE);
                        showMessage(msg);
                    }
                });
        addSubscription(subscription);
    }


    /**
     * Reads the stored string, splits it into keywords, drops empty segments and installs a new
     * SearchHistoryAdapter over them. With no keywords the list is hidden. Each call also sets a
     * fresh item-click listener that captures this call's possibleWords, so clicks always match
     * the rows currently shown.
     */
    private void loadHistory() {
        final List<String> possibleWords = new ArrayList<>();
        mHistoryListview.setVisibility(View.VISIBLE);
        String aa = SharedPrefsHelper.getInstance(this).getString("search_history");
        if (aa != null && !TextUtils.isEmpty(aa)) {
            // The pipe is escaped because split takes a regex. An unescaped "|" would match the
            // empty string and split between every character.
            String[] words = aa.split("\\|");
            historyKeywords = new ArrayList<>(Array.getLength(words));
            Collections.addAll(historyKeywords, words);
        }
        if (historyKeywords != null && historyKeywords.size() > 0) {
            List<String> searchHistoryList = historyKeywords;

            for (String key : searchHistoryList) {
                if (!TextUtils.isEmpty(key)) {

                    possibleWords.add(key);
                }
            }
            mHistoryListview.setVisibility(View.VISIBLE);
            SearchHistoryAdapter adapterHis = new SearchHistoryAdapter(possibleWords, this);
            mHistoryListview.setAdapter(adapterHis);
        } else {
            mHistoryListview.setVisibility(View.GONE);
        }
        mHistoryListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 位置0是头部视图
                if (position > 0) {
                    // Position 0 is the header, so row n maps to possibleWords[n - 1]. Setting the
                    // text afterwards also passes through afterTextChanged, which queues the
                    // delayed search for that same text.
                    search(possibleWords.get(position - 1));
                    mSearchEdit.setText(possibleWords.get(position - 1));
                }
            }
        });
    }

    /**
     * Serves keyword strings as rows, and a null list counts as zero rows. getView inflates a new
     * row from the header layout on every call, without reusing convertView, and puts the keyword
     * in its header_txt view.
     */
    public class SearchHistoryAdapter extends BaseAdapter {

        private List<String> keywords;
        private LayoutInflater inflater;

        public SearchHistoryAdapter(List<String> keywords, Context context) {
            this.keywords = keywords;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return keywords == null ? 0 : keywords.size();
        }

        /**
         * Reads the list directly, so it needs a non-null list and an index below getCount.
         */
        public String getEntry(int paramInt) {
            return keywords.get(paramInt);
        }

        @Override
        public Object getItem(int position) {
            return getEntry(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.tax_shop_header, null);
            TextView mHistoryTxt = (TextView) convertView.findViewById(R.id.header_txt);
            mHistoryTxt.setText(keywords.get(position));
            return convertView;
        }
    }

    /**
     * Expects the clicked view's tag to hold that row's ItemTaxShopBinding. It copies the bound
     * shop's credit code to the clipboard as plain text labelled "text" and shows a confirmation.
     * A binding with no shop does nothing.
     */
    public void CopyCode(View view) {
        ItemTaxShopBinding binding = (ItemTaxShopBinding) view.getTag();
        final TaxSearchShop shop = binding.getShop();
        if (shop != null) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text", shop.getCreditCode());
            cm.setPrimaryClip(clipData);
            showMessage("完成");
        }


    }
}
