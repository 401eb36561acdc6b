/*
 * Shows a shop's fee records in a pull-to-refresh list that pages itself, with a car number
 * search, and prints a record when its item is tapped. Every load goes through loadDataFromNet,
 * which posts the shop id, the search text and a paging offset, then replaces or extends the
 * adapter's items on the main thread. A refresh replaces the list, load-more appends to it, and a
 * failure shows an error view or a toast. Printing a record needs a connected printer. If the
 * printer manager lacks its logo or QR code job, both are built off the main thread first and the
 * record is printed afterwards.
 */
package com.ellavia.s4s.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.zxing.WriterException;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.MyApp;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.activity.PrinterSettingActivity;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.databinding.FeeItemBinding;
import com.ellavia.s4s.entity.FeeRecord;
import com.ellavia.s4s.entity.FeeRecords;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.print.PrintJobBuilder;
import com.ellavia.s4s.print.PrintManager;
import com.ellavia.s4s.zxing.encode.QrCodeEncoder;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.app.widget.listview.LoadMoreListener;
import com.ellavia.sloth.util.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeeFragment extends BaseFragment implements LoadMoreListener {
    @Bind(R.id.load_ind_frame)
    LoadIndicatorFrame mLoadIndicatorFrame;
    @Bind(R.id.list_view)
    AutoLoadMoreListView mListView;
    @Bind(R.id.ptr_frame)
    PtrFrameLayout mPtrFrame;
    @Bind(R.id.do_search_btn)
    ImageView mSearchImg;
    @Bind(R.id.clear_text_img)
    ImageView mClearImg;
    @Bind(R.id.tagsEditText)
    EditText mSearchEdit;
    @Bind(R.id.search_linear)
    LinearLayout mSearchLinear;
    /**
     * Holds every record shown so far; its count doubles as the paging offset for load-more.
     */
    BindingListAdapter<FeeRecord, FeeFragment> mAdapter;
    PrintManager mService;
    /**
     * The record last tapped, kept so that onQrCodeReady can print it once the QR code build
     * finishes.
     */
    FeeRecord mFeeRecord;
    /**
     * While set, onResume reloads page one; each successful load clears it.
     */
    boolean mNeedReload;
    private int mPageIndex = -1;
    private String mStartId;
    private static final int MSG_SEARCH = 1; //搜索车辆

    public FeeFragment() {
    }

    public static FeeFragment newInstance(Bundle bundle ) {
        FeeFragment fragment = new FeeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_fee, container, false);
        ButterKnife.bind(this, root);
        // The adapter starts with no items and receives this fragment together with the item
        // layout; the first load fills it.
        mAdapter = new BindingListAdapter<>( null, this,
                R.layout.item_fee);
        mListView.setAdapter(mAdapter);
        mListView.setLoadMoreListener(this);
        // Pulling down reloads from page one; the default check allows the pull only when the list
        // is scrolled to its top.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        init();
        // Each time the view is created, page one is fetched again.
        loadData(true);
        return root;
    }

    public void init() {
        mService = MyApp.getAppComponent();
        Drawable drawable = getResources().getDrawable(R.drawable.icon_search);
        // Both icons get the same colour; SRC_ATOP keeps each icon's shape and replaces its
        // colour.
        drawable.setColorFilter(getResources().getColor(io.rong.imkit.R.color.dark_text_color5), PorterDuff.Mode.SRC_ATOP);
        mSearchImg.setImageDrawable(drawable);
        Drawable clearDrawable = getResources().getDrawable(io.rong.imkit.R.drawable.dialog_clear_content);
        clearDrawable.setColorFilter(getResources().getColor(io.rong.imkit.R.color.dark_text_color5), PorterDuff.Mode.SRC_ATOP);
        mClearImg.setImageDrawable(clearDrawable);
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed here, so whitespace-only input hides the clear icon,
                // although the search still sends the untrimmed text.
                if (TextUtils.isEmpty(mSearchEdit.getText().toString().trim())) {
                    mClearImg.setVisibility(View.GONE);
                } else {
                    mClearImg.setVisibility(View.VISIBLE);
                }
            }
        });
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Logger.debug( LOG_TAG, "onEditorAction actionId:" + actionId );
                boolean handled = false;
                // The search key on the soft keyboard, or a hardware enter, starts the search.
                if (EditorInfo.IME_ACTION_SEARCH == actionId
                        || EditorInfo.IME_NULL == actionId || KeyEvent.KEYCODE_ENTER == actionId) {
                    InputMethodManager imm = (InputMethodManager) mSearchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Drops any queued MSG_SEARCH so the same text is not searched twice.
                    if (mHandler.hasMessages(MSG_SEARCH)) {
                        mHandler.removeMessages(MSG_SEARCH);
                    }
                    loadDataFromNet(true, String.valueOf(mSearchEdit.getText()) );
                    handled = true;
                }
                return handled;
            }
        });

        mClearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the text cleared, the reload below sends "*" as the car number instead of a
                // filter.
                mSearchEdit.setText("");
                mClearImg.setVisibility(View.GONE);
                loadData(true);
            }
        });
    }

    /**
     * Handles MSG_SEARCH with a first-page search, using whatever the field holds when the message
     * is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadDataFromNet(true, String.valueOf(mSearchEdit.getText()));

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        // Any activity returning RESULT_OK causes a reload from page one; other result codes leave
        // the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            loadData(true);
        }
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNeedReload) {
            loadData(true);
        }
    }

    /**
     * Paging and refresh both go through here with the current search text as car number, so
     * load-more after a search keeps the filter.
     */
    private void loadData(boolean refresh) {
        loadDataFromNet(refresh, String.valueOf(mSearchEdit.getText()));
    }

    final void loadDataFromNet(final boolean refresh, String carNo) {
        Logger.debug(LOG_TAG, "loadDataFromNet " + carNo );

        // The body holds the shop id, date fixed to "*", the car number or "*" when the search
        // text is empty, and a page size of 10.
        final Map<String, Object> object = new HashMap<>();
        object.put("sid", AccountManager.getInstance().getShopId());
        object.put("date", "*");
        // isEmpty does not trim, so a text of two spaces is sent as the car number itself rather
        // than "*".
        object.put("car_no", TextUtils.isEmpty(carNo) ? "*" : carNo );
        object.put("num", 10);
        // Load-more passes the current item count as the offset: with 20 items shown, the request
        // asks for 10 records starting at 20. A refresh omits start.
        if (!refresh) {
            object.put("start", mAdapter.getCount());
        }
        RequestBody body = HttpManager.getRequestParamJson(object);

        // The call runs on the io scheduler and its callbacks on the main thread, so the view
        // updates below touch views directly.
        Subscription s = ApiClient.getApiService().getParkingRecords( body )
                .compose( HttpManager.<FeeRecords>observerTransform() )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new ProgressSubscriber<FeeRecords>( getContext(), false ) {
                    @Override
                    protected void _onNext(FeeRecords result) {
                        onRecordsLoaded( result );
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Stops both the paging footer and the pull-to-refresh spinner so neither
                        // stays stuck after a failure.
                        mListView.setShowLoadMore( false );
                        mPtrFrame.refreshComplete();
                        //加载异常时的界面设置
                        if (mAdapter.getCount() == 0) {
                            mLoadIndicatorFrame.showError( new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData( true );
                                }
                            });
                        } else if (getActivity() != null) {
                            showToast(message );
                        }
                    }

                    protected void onRecordsLoaded(FeeRecords records) {
                        mNeedReload = false;
                        mPtrFrame.refreshComplete();
                        mListView.loadMoreComplete();
                        // A null or empty page on refresh empties the list; on load-more it leaves
                        // the existing items untouched.
                        if (records == null || records.getRecords() == null || records.getRecords().isEmpty()) {
                            if (refresh) {
                                mAdapter.setItems( null );
                            }
                        } else {
                            if (refresh) {
                                mAdapter.setItems( records.getRecords() );
                            } else {
                                mAdapter.addItems( records.getRecords() );
                            }
                        }
                        // The empty state follows the adapter's total count, not this page, so an
                        // empty load-more page still shows the content.
                        if (mAdapter.getCount() == 0) {
                            mLoadIndicatorFrame.showEmpty( "暂无收费", "" );
                        } else {
                            mLoadIndicatorFrame.showContent();
                        }
                    }
                } );
        addRxSubscription( s );
    }

    @Override
    public void onLoadMoreBegin(AutoLoadMoreListView listView) {
        Logger.debug( LOG_TAG, "onLoadMoreBegin " );
        // Fetches the next page with the same search filter as the refresh.
        loadData(false);
    }

    public void onFeeClick( View view ) {

        // The tapped view's tag must hold the item's FeeItemBinding; the cast fails for any other
        // view.
        FeeItemBinding binding = (FeeItemBinding) view.getTag();
        final FeeRecord record = binding.getFee();
        if (record != null) {
            mFeeRecord = record;
            // Without a connected printer, the printer settings screen opens and nothing prints.
            if (mService.getState() == PrintManager.STATE_CONNECTED) {
                if (mService.getState() == PrintManager.STATE_CONNECTED) {
                    // The logo and QR code jobs are stored on the printer manager. If either is
                    // missing, they are generated first and onQrCodeReady prints the record
                    // afterwards.
                    if (mService.getLogo() == null || mService.getQrCode() == null ) {
                        //生成并打印二维码
                        generateShopQrCode();
                    } else {
                        mService.printFeeRecord( record );
                    }

                } else {
                    startActivity(new Intent(getActivity(), PrinterSettingActivity.class));
                }
            } else {
                startActivity(new Intent(getActivity(), PrinterSettingActivity.class));
            }

        }
    }

    private void generateShopQrCode() {
        Logger.debug( LOG_TAG, "generateQrCode");
        // The QR code size in pixels, read on the main thread before the work moves to the io
        // scheduler.
        final int QR_WIDTH = getResources().getDimensionPixelSize(
                io.rong.imkit.R.dimen.share_qrcode_width);
        // The shop id comes from the saved default shop, falling back to the logged-in user's
        // shop. If neither yields one, no QR code is built and the tapped record is not printed.
        int shopId = SharedPrefsHelper.getInstance( getActivity() ).getInt("pref_id_default_shop", -1 );
        if (shopId == -1 && AccountManager.getInstance().isLoggedIn()) {
            shopId = AccountManager.getInstance().getUser().getShopId();
        }
        Logger.debug(LOG_TAG, "generateQrCode sid:" + shopId );
        if (shopId != -1 ) {
            final String shopUrl = "http://shop-pay.example/pay/"+shopId;
            // defer holds off buildQrCodeBitmap until subscription, so encoding runs on the io
            // scheduler; the bitmap arrives on the main thread.
            Subscription sub = Observable.defer( () -> buildQrCodeBitmap( shopUrl, QR_WIDTH ) ).subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() ).subscribe(
                    bitmap -> onQrCodeReady( bitmap ) );
            addRxSubscription( sub );
        }
    }

    final Observable<Bitmap> buildQrCodeBitmap( String qrInfo, int qrCodeW) {

        PrintJobBuilder job = new PrintJobBuilder();
        // The logo job is built only while none is stored; later calls reuse the stored one.
        if (mService.getLogo() == null) {
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.print_logo);
            job.addImage( 300, logo);
            mService.setLogo( job.build() );
        }
        Logger.debug( LOG_TAG, "generateQrCode qrInfo:" +qrInfo);
        Bitmap qrCodeBitmap = null;
        // On a WriterException the QR code job stays unset and a null bitmap is still emitted, so
        // the next tap tries generation again.
        try {
            QrCodeEncoder encoder = new QrCodeEncoder( getActivity(), qrInfo, qrCodeW );
            qrCodeBitmap = encoder.encodeAsBitmap();
            job.addImage(260, qrCodeBitmap);
            mService.setQrCode( job.build() );
        } catch (WriterException e) {
            Logger.error( LOG_TAG, "WriterException:" + e.getMessage() );
        }
        return Observable.just( qrCodeBitmap );
    }

    final void onQrCodeReady( Bitmap bitmap) {
        // Prints the record that onFeeClick saved in mFeeRecord.
        mService.printFeeRecord( mFeeRecord );
    }
}
