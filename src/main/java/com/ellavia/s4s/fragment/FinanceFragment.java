/*
 * Shows a week of bills for the logged-in account, with a per-day list and a daily total.
 * onViewCreated restores the user, subscribes to four event types and runs checkAccount before
 * updateView. checkAccount hides the no-permission cover and, on the first pass for this view,
 * runs init to set up pull-to-refresh, the list header, the adapter, the date picker callbacks and
 * today's date. getWeekBill fetches bills for a day key and merges them into mBillData, keyed by
 * day. It then feeds per-day counts to the picker and redraws the current day. Date selection
 * reads only that cache, and mWeekBillDataLoading keeps at most one week request in flight.
 */
package com.ellavia.s4s.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.LoginEvent;
import com.ellavia.s4s.activity.AccountManageActivity;
import com.ellavia.s4s.activity.MyLoginActivity;
import com.ellavia.s4s.activity.PassCardActivity;
import com.ellavia.s4s.activity.PayInfoDetailActivity;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.databinding.ItemTodayPayDetailBinding;
import com.ellavia.s4s.entity.BillInfo;
import com.ellavia.s4s.entity.PayInfo;
import com.ellavia.s4s.listener.CountHolder;
import com.ellavia.s4s.listener.UserInfo2;
import com.ellavia.s4s.listener.VehicleInfo;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.view.WeekDatePicker;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.MyPtrHeader;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.app.widget.listview.LoadMoreListener;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.util.DateFormats;
import com.ellavia.sloth.util.Logger;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import rx.Observable;

public class FinanceFragment extends BaseFragment implements AdapterView.OnItemClickListener, LoadMoreListener {

	/**
	 * Not bound by ButterKnife; init takes it from the list header's android.R.id.title, so it is
	 * null until init has run.
	 */
	TextView mDayPayNumberTxt;
	@Bind(R.id.load_ind_frame)
	LoadIndicatorFrame mLoadIndicatorFrame;
	@Bind(R.id.ic_account)
	ImageView mIcAccount;
	/**
	 * Day key to that day's BillInfo, accumulated across every fetched week; a later fetch of the
	 * same day overwrites its entry, and nothing here removes entries.
	 */
	public Map<String, BillInfo> mBillData = new HashMap<String, BillInfo>();
	@Bind(R.id.no_finace_permission)
	FrameLayout mNoPermissionCover;
	@Bind(R.id.date_picker)
	WeekDatePicker mWeekDatePicker;
	@Bind(R.id.week_order_lv)
	AutoLoadMoreListView mWeekOrderList;
	BindingListAdapter<PayInfo, FinanceFragment> mMaintainOrderAdapter;
	@Bind(R.id.ptr_frame)
	MyPtrFrameLayout mPtrFrame;
	@Bind(R.id.information)
	TextView mTitleTxt;
	@Bind(R.id.pass_card)
	ImageView mPassword;
	/**
	 * Today's date as "yyyy-MM-dd" after init, then the last selected day; init and onDateSelected
	 * set it together with mSelectedDate.
	 */
	String mCurrentDate = "";
	/**
	 * Set when a week request starts and cleared in both the success handler and _onError; while
	 * true, getWeekBill returns without requesting.
	 */
	private boolean mWeekBillDataLoading = false;
	private boolean mInited = false;

	public static FinanceFragment newInstance(Bundle args) {
		FinanceFragment fragment = new FinanceFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_finance, null);
		ButterKnife.bind(this, rootView);
		// Reset for each new view so that init runs again on this view's first passing permission
		// check.
		mInited = false;
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AccountManager.getInstance().restoreUser(getActivity());

		addRxSubscription(EventBus.subscribe(CountHolder.class,
				FinanceBalanceAction.create(this)));
		addRxSubscription(EventBus.subscribe(VehicleInfo.class,
				FinanceRecordAction.create(this)));
		addRxSubscription(EventBus.subscribe(UserInfo2.class,
				FinanceSummaryAction.create(this)));

		// checkAccount must come first: init sets mSelectedDate, and without it updateView would
		// pass an empty key that getWeekBill rejects.
		checkAccount();
		updateView();
		addRxSubscription(EventBus.subscribe(LoginEvent.class,
				FinanceLoginAction.create(this)));
		// The shop id goes in as "sid" only when a user is logged in and present; otherwise the
		// analytics event is sent with an empty map.
		Map map = new HashMap<String, String>();
		if(AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getUser() != null){
			map.put("sid",""+AccountManager.getInstance().getUser().getShopId());
		}
		MobclickAgent.onEvent(getActivity(), "bill_financial_list", map);
	}

	final void onCountHolderEvent(CountHolder event) {
		Logger.debug(LOG_TAG, "user online event..");
	}


	final void onVehicleInfoEvent(VehicleInfo event) {
		Logger.debug(LOG_TAG, "user pay event...");
		updateView();
	}

	final void onUserInfoEvent(UserInfo2 userInfo2) {
		checkAccount();
	}

	final void onLoginEvent(LoginEvent event) {
		Logger.debug(LOG_TAG, " login event " + event.type);
		checkAccount();
		// Any event type other than logout schedules a reload 500 ms later instead of loading at
		// once.
		if (event.type != LoginEvent.EventType.logout) {
			// 登录后延迟刷新
			addRxSubscription(
					Observable.timer(500, TimeUnit.MILLISECONDS)
							.subscribe(aLong -> {
								Logger.debug(LOG_TAG, " login event delay to load");
								updateView();
							})
			);
		}
	}

	/**
	 * Closes any pull-to-refresh header first, so a pull ends without waiting for the response;
	 * then it requests the week for mSelectedDate if logged in.
	 */
	private void updateView() {
		Logger.debug(LOG_TAG, "updateView");
		mPtrFrame.refreshComplete();
		if (AccountManager.getInstance().isLoggedIn()) {
			getWeekBill(mSelectedDate);
		} else {
			mPtrFrame.refreshComplete();
		}
	}

	/**
	 * Called by checkAccount at most once per created view, guarded by mInited.
	 */
	public void init() {
		MyPtrHeader header = new MyPtrHeader(getActivity());
		mPtrFrame.setHeaderView(header);
		mPtrFrame.addPtrUIHandler(header);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull only starts a refresh when the list content is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				updateView();
			}
		});

		View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_user_online_header, null);
		mDayPayNumberTxt = (TextView) headerView.findViewById(android.R.id.title);
		// Added before setAdapter, which older ListView versions require for header views.
		mWeekOrderList.addHeaderView(headerView);
		mWeekOrderList.setVerticalScrollBarEnabled(false);
		// Starts without items; onDateSelected and the week response fill it.
		mMaintainOrderAdapter = new BindingListAdapter<>(null, this, R.layout.item_today_pay_detail);
		mWeekOrderList.setAdapter(mMaintainOrderAdapter);

		mWeekDatePicker.setUnit("笔");
		mWeekDatePicker.setOnDateSelectedListener(FinanceDateSelectListener.create(this));
		mWeekDatePicker.setOnWeekChangedListener(FinanceWeekListener.create(this));
		// getDateString sets mCurrentDate to today, and copying it into mSelectedDate makes the
		// first updateView load today's week.
		getDateString();
		mSelectedDate = mCurrentDate;

		final DateTimeFormatter titleFormat = DateTimeFormatter.ofPattern(DateFormats.TITLE_DATE_PATTERN);
		String today = LocalDate.now().format(titleFormat);
		((BaseActivity) getActivity()).setTitleText(today);
	}

	String mSelectedDate = "";

	/**
	 * Serves the chosen day from mBillData only and makes no network request; a day missing from
	 * the cache shows the empty message.
	 */
	final void onDateSelected(LocalDate localDate) {
		Logger.debug(LOG_TAG, "date selected");
		// date selected
		final DateTimeFormatter dayKeyFormat = DateTimeFormatter.ofPattern(DateFormats.DAY_KEY_PATTERN);
		mSelectedDate = localDate.format(dayKeyFormat);

		mCurrentDate = mSelectedDate;

		if (mBillData != null) {
			if (mBillData.containsKey(mSelectedDate)) {
				mLoadIndicatorFrame.showContent();
				List bills = new ArrayList<>();
				if (mBillData.get(mSelectedDate).getBillList() != null &&
						mBillData.get(mSelectedDate).getBillList().size() > 0) {
					// Copies the day's bills in reverse order, so a list [a, b, c] is shown as [c,
					// b, a].
					for (int i = mBillData.get(mSelectedDate).getBillList().size() - 1; i >= 0; i--) {
						bills.add(mBillData.get(mSelectedDate).getBillList().get(i));
					}
				}
				mMaintainOrderAdapter.setItems(bills);
				mMaintainOrderAdapter.notifyDataSetChanged();
				// Header total with the amount colored by getSpanString.
				mDayPayNumberTxt.setText(getSpanString("日交易总额: "+mBillData.get(mSelectedDate).getPayMoney(), mBillData.get(mSelectedDate).getPayMoney()));
			} else {
				mMaintainOrderAdapter.setItems(null);
				mMaintainOrderAdapter.notifyDataSetChanged();
				mLoadIndicatorFrame.showEmpty(getString(R.string.no_bill_day), null);
			}
		}
	}

	final void onWeekChanged(LocalDate localDate) {
		Logger.debug(LOG_TAG, "week changed");
		// 周切换日期回调
		if (localDate != null) {
			// For a week starting on localDate, adding six days gives its seventh day (a Monday
			// start yields Sunday), which both the title and the request use.
			LocalDate lastDayInWeek = localDate.plusDays(6);
			final DateTimeFormatter titleFormat = DateTimeFormatter.ofPattern(DateFormats.TITLE_DATE_PATTERN);
			String weekTitle = lastDayInWeek.format(titleFormat);
			((BaseActivity) getActivity()).setTitleText(weekTitle);
			final DateTimeFormatter dayKeyFormat = DateTimeFormatter.ofPattern(DateFormats.DAY_KEY_PATTERN);
			String lastDayKey = lastDayInWeek.format(dayKeyFormat);
			Logger.debug(LOG_TAG, "week changed first:" + lastDayKey);
			// If a request is already in flight, this week's fetch is dropped by the guard in
			// getWeekBill.
			getWeekBill(lastDayKey);
		}
	}

	/**
	 * init() runs on the first passing check for the current view only; later login and UserInfo2
	 * events just update the permission cover.
	 */
	private void checkAccount() {

		// Without this permission, the cover hides the page and the account icon, and init is not
		// run.
		if (AccountManager.getInstance().hasPermission13()) {
			mNoPermissionCover.setVisibility(View.GONE);
			mIcAccount.setVisibility(View.VISIBLE);
			if (!mInited) {
				mInited = true;
				init();
			}
		} else {
			mNoPermissionCover.setVisibility(View.VISIBLE);
			mIcAccount.setVisibility(View.GONE);
			((BaseActivity) getActivity()).setTitleText(getString(R.string.fiance_manage));
		}
	}

	@OnClick({R.id.ic_account, R.id.pass_card})
	public void click(View v) {
		// Both buttons send a user who is not logged in to the login screen instead of their
		// target.
		switch (v.getId()) {
			case R.id.ic_account:
				if (AccountManager.getInstance().isLoggedIn())
					startActivity(new Intent(getActivity(), AccountManageActivity.class));
				else startActivity(new Intent(getActivity(), MyLoginActivity.class));
				break;
			case R.id.pass_card:
				if (AccountManager.getInstance().isLoggedIn())
					startActivity(new Intent(getActivity(), PassCardActivity.class));
				else startActivity(new Intent(getActivity(), MyLoginActivity.class));
				break;
		default:
				break;
		}
	}

	@Override
	public void onLoadMoreBegin(AutoLoadMoreListView listV) {

	}

	private void getWeekBill(String dayKey) {
		Logger.debug(LOG_TAG, "getWeekBill date" + dayKey);
		// An empty key, such as mSelectedDate before init, or a request already in flight means no
		// request is made.
		if (TextUtils.isEmpty(dayKey)) {
			Logger.debug(LOG_TAG, "getWeekBill date empty");
			return;
		}
		if (mWeekBillDataLoading) {
			Logger.debug(LOG_TAG, "getWeekBill loading already");
			return;
		}
		// Set before subscribing, so events that arrive before the response cannot start a second
		// request.
		mWeekBillDataLoading = true;
		addRxSubscription(
				ApiImpl.instance().getWeekBill(dayKey, new ProgressSubscriber(getContext(), false) {
					@Override
					protected void _onNext(Object o) {
						handleWeekBill((List<BillInfo>)o);
					}

					protected void handleWeekBill(List<BillInfo> weekBills) {
						mWeekBillDataLoading = false;
						// Day to bill count for days with at least one bill; for example, three
						// bills on a day give a count of 3. When nothing is returned, the picker
						// receives an empty map.
						HashMap<String, Integer> weekData = new HashMap<>();
						Map<String, BillInfo> data = getBillData(weekBills);
						if (data != null && !data.isEmpty()) {
							mBillData.putAll(data);
							for (String date : data.keySet()) {
								BillInfo billInfo = data.get(date);
								// getBillData has already dropped entries with a null bill list,
								// so getBillList is non-null here.
								if (billInfo.getBillList().size() > 0) {
									weekData.put(date, billInfo.getBillList().size());
								}
							}
						}
						mWeekDatePicker.setDayCounts(weekData);
						if (mBillData != null) {
							// Redraws from the merged cache for the current day, so a response for
							// another week still refreshes what is shown.
							if (mBillData.containsKey(mCurrentDate)) {
								mLoadIndicatorFrame.showContent();
								List bills = new ArrayList<>();
								if (mBillData.get(mSelectedDate).getBillList() != null &&
										mBillData.get(mSelectedDate).getBillList().size() > 0) {
									for (int i = mBillData.get(mSelectedDate).getBillList().size() - 1; i >= 0; i--) {
										bills.add(mBillData.get(mSelectedDate).getBillList().get(i));
									}
								}
								mMaintainOrderAdapter.setItems(bills);
								mMaintainOrderAdapter.notifyDataSetChanged();

								mDayPayNumberTxt.setText(getSpanString("日交易总额: "+mBillData.get(mSelectedDate).getPayMoney(), mBillData.get(mSelectedDate).getPayMoney()));
							} else {
								mMaintainOrderAdapter.setItems(null);
								mLoadIndicatorFrame.showEmpty(getString(R.string.no_order_day), null);
							}

						}

					}

					@Override
					protected void _onError(int code, String message) {
						// Clearing the flag lets later calls request again; the error otherwise
						// leaves the display unchanged.
						mWeekBillDataLoading = false;
					}
				})
		);
	}

	/**
	 * Keys each BillInfo by getDay, skipping ones with a null bill list; when two share a day, the
	 * later one wins. A null input gives an empty map.
	 */
	public Map<String, BillInfo> getBillData(List<BillInfo> datas) {
		Map<String, BillInfo> billInfoMap = new HashMap<>();
		if (datas != null) {
			for (BillInfo billInfo : datas) {
				if (billInfo.getBillList() != null){
					billInfoMap.put(billInfo.getDay(), billInfo);
				}
			}
		}
		return billInfoMap;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	public void getDateString(){
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd", Locale.getDefault());
		// Formats the current time with the device's default locale.
		mCurrentDate = sDateFormat.format(new Date(System.currentTimeMillis()));
	}
	@Override
	public void updateData() {
		super.updateData();
		Logger.debug(LOG_TAG,"updateData");
	}

	public void onPayDetailClick(View view){
		// The clicked view's tag must be an ItemTodayPayDetailBinding; its PayInfo is passed to
		// the detail screen under "payinfo".
		ItemTodayPayDetailBinding binding = (ItemTodayPayDetailBinding)view.getTag();
		if(binding.getPayInfo() != null){
			Intent intent =new Intent (getActivity(), PayInfoDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("payinfo", binding.getPayInfo());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * Colors the first occurrence of str inside tip; for tip "日交易总额: 12.5" and str "12.5", the
	 * span covers indexes 7 to 11. A null or absent str returns tip uncolored.
	 */
	public SpannableStringBuilder getSpanString(String tip,String str){

		SpannableStringBuilder style = new SpannableStringBuilder(tip);
		if(str!=null&&tip.indexOf(str)!=-1){
			ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(io.rong.imkit.R.color.orange));
			style.setSpan(span, tip.indexOf(str),tip.indexOf(str)+str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return style;

	}

}
