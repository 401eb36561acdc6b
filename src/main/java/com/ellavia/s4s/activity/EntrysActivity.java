/*
 * Shows a list of cars from getNotLeftCarList, with pull-to-refresh, a car-number search that
 * waits for a pause in typing, and row actions that issue or cancel an exit pass, confirm that a
 * car has left, or change its service status. onCreate binds the views, and initViews wires the
 * listeners and starts the first loadCars(true). requestCars fetches the list, and handleCarList
 * fills the adapter and keeps the result in the cars field; clearing the search box puts that list
 * back. A search result replaces only the adapter items. Returning from any activity started for a
 * result, and every successful row action, reloads the full list.
 */
package com.ellavia.s4s.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.databinding.CarViewHolder;
import com.ellavia.s4s.entity.OnlineCar;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.fragment.FeeFragment;
import com.ellavia.s4s.model.JsonDataRsp;
import com.ellavia.s4s.model.req.CarShopRequest;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.network.ResponseSubscriber;
import com.ellavia.sloth.app.adapter.ChoiceItem;
import com.ellavia.sloth.app.widget.ActionSheet;
import com.ellavia.sloth.app.widget.DropDownMenu;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.fragment.YesNoDialog;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.app.widget.listview.LoadMoreListener;
import com.ellavia.sloth.common.status.ErrorCodeChecker;
import com.ellavia.sloth.util.DensityUtils;
import com.ellavia.sloth.util.Logger;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * As a LoadMoreListener, the list's auto-load-more calls onLoadMoreBegin.
 */
public class EntrysActivity extends BaseActivity implements LoadMoreListener {
	@Bind(R.id.load_ind_frame)
	LoadIndicatorFrame mLoadIndicatorFrame;
	@Bind(R.id.ptr_frame)
	MyPtrFrameLayout mPtrFrame;
	@Bind(R.id.list_view)
	AutoLoadMoreListView mListView;
	@Bind(R.id.tagsEditText)
	EditText mSearchEdit;
	@Bind(R.id.do_search_btn)
	ImageView mSearchImg;
	@Bind(R.id.clear_text_img)
	ImageView mClearImg;
	@Bind(io.rong.imkit.R.id.custom_actionbar_right)
	ImageView mRightImg;

	/**
	 * Built with null items in initViews, so getItems can be null until the first successful load.
	 */
	private BindingListAdapter<OnlineCar, EntrysActivity> carAdapter;
	/**
	 * After each successful, non-empty list response it holds the id of the last car, and
	 * requestCars clears it on refresh.
	 */
	private String lastCarId;

	/**
	 * The full list that is restored when the search text is cleared. After a successful load it
	 * is set to whatever carAdapter.getItems returns, and after a failed load to a new empty list.
	 */
	List<OnlineCar> cars = new ArrayList<OnlineCar>();

	/**
	 * Message what=1 is the pending search. afterTextChanged posts it 500 ms after each edit and
	 * removes any earlier one, so typing "A" and then "B" 200 ms later runs a single search for
	 * "AB" 500 ms after the B.
	 */
	private Handler searchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			searchCar(mSearchEdit.getText().toString().trim());
		}
	};

	/**
	 * Bound only to clear_text_img. Emptying the text also fires afterTextChanged, which puts the
	 * full list back in the adapter.
	 */
	@Nullable
	@OnClick({R.id.clear_text_img})
	public void click(View view) {
		switch (view.getId()) {
			case R.id.clear_text_img:
				mSearchEdit.setText("");
				mClearImg.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstances) {
		super.onCreate(savedInstances);
		setContentView(R.layout.activity_entrys);
		ButterKnife.bind(this);
		initViews();
	}

	/**
	 * Reloads whatever the request or result code is. Every startActivityForResult call in this
	 * class uses request code 0.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		loadCars(true);
	}

	/**
	 * The TextWatcher uses carAdapter, which is created further down. That works only because no
	 * text change can happen before initViews returns.
	 */
	private void initViews() {
		Drawable searchDrawable = getResources().getDrawable(R.drawable.icon_search);
		searchDrawable.setColorFilter(getResources().getColor(io.rong.imkit.R.color.dark_text_color5), PorterDuff.Mode.SRC_ATOP);
		mSearchImg.setImageDrawable(searchDrawable);

		Drawable deleteDrawable = getResources().getDrawable(io.rong.imkit.R.drawable.dialog_clear_content);
		deleteDrawable.setColorFilter(getResources().getColor(io.rong.imkit.R.color.dark_text_color5), PorterDuff.Mode.SRC_ATOP);
		mClearImg.setImageDrawable(deleteDrawable);

		Drawable addDrawable = getResources().getDrawable(R.drawable.ic_add_white);
		addDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
		mRightImg.setImageDrawable(addDrawable);
		mRightImg.setVisibility(View.VISIBLE);
		// The add button gets 14 dp of padding on every side, converted to pixels for this
		// screen's density.
		int seedPadding = DensityUtils.dp2px(this, 14.0F);
		mRightImg.setPadding(seedPadding,seedPadding,seedPadding,seedPadding);
		mRightImg.setOnClickListener(v -> showEntryMenu(v));

		if (mSearchEdit != null) {
			mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					Logger.debug(TAG, "onEditorAction actionId:" + actionId);
					// Any of these three values counts as a submit. The keyboard is hidden and the
					// search runs at once instead of waiting out the delay.
					if (actionId == EditorInfo.IME_ACTION_SEARCH
							|| actionId == EditorInfo.IME_ACTION_UNSPECIFIED
							|| actionId == KeyEvent.KEYCODE_ENTER) {

						InputMethodManager imm = (InputMethodManager) mSearchEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

						// remove send car no search message
						if (searchHandler.hasMessages(1)) {
							searchHandler.removeMessages(1);
						}

						// Submit skips the 500 ms wait, and the pending message was removed above
						// so the same query is not sent a second time.
						searchCar(mSearchEdit.getText().toString().trim());
						return true;
					}
					return false;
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
				public void afterTextChanged(Editable editable) {
					if (searchHandler.hasMessages(1)) {
						searchHandler.removeMessages(1);
					}
					// An empty box makes no request. It shows the saved full list again and drops
					// any pending search.
					if (TextUtils.isEmpty(editable)) {
						mClearImg.setVisibility(View.GONE);
						carAdapter.setItems(cars);
						mLoadIndicatorFrame.showContent();
					} else {
						mClearImg.setVisibility(View.VISIBLE);
						// when a key triggered, the activity will send a delayed message, when next key triggered,
						// checks if a pre message exist, remove it
						searchHandler.sendEmptyMessageDelayed(1, 500);
					}
				}
			});
		}
		// The activity is the adapter's second argument. The public row handlers below
		// (onSendLevel, onMoreClick and the rest) read a CarViewHolder from the clicked view's
		// tag.
		carAdapter = new BindingListAdapter<OnlineCar, EntrysActivity>(null, this, R.layout.item_entry);
		mListView.setAdapter(carAdapter);
		mListView.setLoadMoreListener(this);

		// Pulling down always reloads the full list from the start.
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadCars(true);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Lets a pull start only when the list content is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		loadCars(true);
	}

	void showEntryMenu(View view) {
		// The menu positions 0 to 3 must stay in step with the icons below and with the switch
		// in onItemSelected.
		String[] items = new String[]{"发放出门单", "停车收费", "开门", "设备管理"};
		// In order, the items read: issue exit pass, parking fee, open gate, device management.
		List<String> menuItems = new ArrayList<String>(Array.getLength(items));
		Collections.addAll(menuItems, items);
		List<Integer> menuIcons = new ArrayList<Integer>();
		menuIcons.add(R.drawable.ic_fee);
		menuIcons.add(io.rong.imkit.R.drawable.ic_entry);
		menuIcons.add(io.rong.imkit.R.drawable.ic_entry);
		menuIcons.add(io.rong.imkit.R.drawable.ic_entry);
		DropDownMenu dropDownMenu = new DropDownMenu(view, this, "", menuItems, menuIcons, new DropDownMenu.ItemSelectListener() {
			@Override
			public void onItemSelected(int position, String menuItem) {
				switch (position) {
					case 0: {
						ShopUser loginShopUser = AccountManager.getInstance().getCurrentShopUser();
						if (loginShopUser != null) {
							if (!TextUtils.isEmpty(loginShopUser.getServices())) {
								String[] services = loginShopUser.getServices().split("\\|");
								List<String> processes = new ArrayList<String>(Array.getLength(services));
								Collections.addAll(processes, services);
							}
						}
						// Opens PasscardVerifyActivity with no car number, unlike onSendLevel. Its
						// result triggers a reload through onActivityResult.
						Intent intent = new Intent(EntrysActivity.this, PasscardVerifyActivity.class);
						startActivityForResult(intent, 0);
					}
					break;
					case 1: {
						Intent intent = new Intent();
						intent.setClass(EntrysActivity.this, WrapActivity.class);
						Bundle bundle = new Bundle();
						// WrapActivity gets the canonical name of the fragment class to host and a
						// title ("parking fee").
						bundle.putString("class", FeeFragment.class.getCanonicalName());
						bundle.putString("title", "停车收费");
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
					case 2: {
						// entry only
						Bundle bundle = new Bundle();
						// "Open gate" and "device management" open the same activity, and only
						// this one sets just_entry to true.
						bundle.putBoolean("just_entry", true);
						Intent intent2 = new Intent(EntrysActivity.this, EntrysDeviceActivity.class);
						intent2.putExtras(bundle);
						startActivity(intent2);
					}
					break;
					case 3:
						startActivity(new Intent(EntrysActivity.this, EntrysDeviceActivity.class));
						break;
				}
			}

			@Override
			public void onDismiss() {

			}
		});
		// Shows the menu under the button, shifted 40 pixels up.
		dropDownMenu.showAsDropDown(view, 0, -40);
	}

	private void loadCars(boolean refresh) {
		requestCars(refresh);
	}

	/**
	 * Makes no request when the user is not logged in. The loading view appears only for a refresh
	 * over an empty adapter, so a refresh over rows keeps them on screen.
	 */
	private void requestCars(boolean refresh) {
		if (AccountManager.getInstance().isLoggedIn()) {
			if (refresh && carAdapter.getCount() == 0) {
				mLoadIndicatorFrame.showLoading();
			}
			if (refresh) {
				lastCarId = null;
			}

			CarShopRequest req = new CarShopRequest();
			// The shop id goes as a string only when a current shop exists; otherwise the request
			// carries no shop id.
			if (AccountManager.getInstance().getCurrentShop() != null) {
				req.setShopId("" + AccountManager.getInstance().getCurrentShop().getId());
			}
			// The request runs on the io scheduler and its result is delivered on the main thread,
			// because handleCarListResult updates views.
			addSubscription(ApiClient.getInstance().getNotLeftCarList(req)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new ResponseSubscriber<>(this::handleCarListResult, JsonDataRsp.class)));
		}
	}

	/**
	 * Passes refresh as true for every response, so handleCarList replaces the adapter items
	 * whether the request came from a refresh or from load-more.
	 */
	void handleCarListResult(JsonDataRsp result) {
		handleCarList(result, true);
	}

	/**
	 * Unlike requestCars, it neither checks login nor shows the loading view. carNo is captured so
	 * the error view can retry the same query.
	 */
	public void searchCar(String carNo) {
		CarShopRequest req = new CarShopRequest();
		if (AccountManager.getInstance().getCurrentShop() != null) {
			req.setShopId("" + AccountManager.getInstance().getCurrentShop().getId());
		}
		req.carNo = carNo;
		addSubscription(ApiClient.getInstance().searchNoLeftCar(req)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ResponseSubscriber<>(rsp -> handleSearchResult(carNo, rsp), JsonDataRsp.class)));
		Logger.debug(TAG, "search " + carNo);
	}

	/**
	 * A search result replaces the adapter items but leaves this.cars alone, so clearing the query
	 * returns to the last full list.
	 */
	void handleSearchResult(String carNo, JsonDataRsp dataRsp) {
		List<OnlineCar> cars = null;
		// Data is parsed only when it is a JSON array. Anything else leaves cars null, which on
		// success shows the empty view.
		if (dataRsp.data != null && dataRsp.data.isJsonArray()) {
			Gson gson = new Gson();
			Type carType = new TypeToken<List<OnlineCar>>() {
			}.getType();
			cars = gson.fromJson(dataRsp.data, carType);
		}

		// Both indicators are stopped, because either a pull or a load-more may be in progress.
		mPtrFrame.refreshComplete();
		mListView.loadMoreComplete();
		if (ErrorCodeChecker.isSuccess(dataRsp.getErrorCode())) {
			if (cars != null && cars.size() > 0) {
				mLoadIndicatorFrame.showContent();
				carAdapter.setItems(cars);
			} else {
				mLoadIndicatorFrame.showEmpty();
			}

			if (hasUnverifiedCar()) {
				loadShopStaffs();
			}

		} else {
			// The retry view appears only when no rows are shown and error_code is negative; for
			// example, -1 over an empty list shows retry for the same carNo, while a positive code
			// or existing rows only show a toast.
			if (carAdapter.getCount() == 0 && dataRsp.error_code.intValue() < 0) {
				mLoadIndicatorFrame.showError(v -> searchByText(carNo, v));
			} else {
				showToast(dataRsp.error_msg);
			}
		}
	}

	void searchByText(String carNo, View view) {
		searchCar(carNo);
	}

	/**
	 * With refresh true the page replaces the adapter items, and with refresh false it is
	 * appended.
	 */
	private void handleCarList(JsonDataRsp dataRsp, boolean refresh) {
		List<OnlineCar> cars = null;
		if (dataRsp.data != null && dataRsp.data.isJsonArray()) {
			Gson gson = new Gson();
			Type carType = new TypeToken<List<OnlineCar>>() {
			}.getType();
			cars = (List<OnlineCar>) gson.fromJson(dataRsp.data, carType);
		}


		mPtrFrame.refreshComplete();
		mListView.loadMoreComplete();
		if (ErrorCodeChecker.isSuccess(dataRsp.getErrorCode())) {
			if (cars != null && cars.size() > 0) {
				// For cars with ids 12, 15 and 20, lastCarId becomes "20".
				lastCarId = String.valueOf(cars.get(cars.size() - 1).getId());
				if (refresh) {
					carAdapter.setItems(cars);
				} else {
					carAdapter.addItems(cars);
				}
			}
			// The adapter's count is checked, not this page's, so an empty page that is appended
			// keeps the rows already shown.
			if (carAdapter.getCount() == 0) {
				mLoadIndicatorFrame.showEmpty();
				this.cars.clear();
			} else {
				mLoadIndicatorFrame.showContent();
				this.cars = carAdapter.getItems();
			}

			if (hasUnverifiedCar()) {
				loadShopStaffs();
			}
		} else {
			// After a failure the saved list is empty, so clearing the search box then shows no
			// rows.
			this.cars = new ArrayList<OnlineCar>();
			if (carAdapter.getCount() == 0 && dataRsp.error_code.intValue() < 0) {
				// reloadCars takes a View only so it fits the error view's click callback, and it
				// always does a full refresh.
				mLoadIndicatorFrame.showError(this::reloadCars);
			} else {
				showToast(dataRsp.error_msg);
			}
		}
	}

	void reloadCars(View v) {
		requestCars(true);
	}

	/**
	 * Called by AutoLoadMoreListView when the user scrolls to the end of the list.
	 */
	@Override
	public void onLoadMoreBegin(AutoLoadMoreListView listView) {
		loadCars(false);
	}

	/**
	 * Logs an entry_cancel analytics event, then cancels the car's exit pass by its pass-card id.
	 * On success it reloads the list and shows "exit pass cancelled". Errors are ignored.
	 */
	public void onCancelLevel(View view) {
		Map<String, String> downloadData = new HashMap<String, String>();
		// AccountManager is used only to tag the analytics event with the shop id. The event is
		// sent even when no shop id is available.
		if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getUser() != null) {
			downloadData.put("sid", AccountManager.getInstance().getUser().getShopId() + "");
		}
		MobclickAgent.onEvent(this, "entry_cancel", downloadData);


		final CarViewHolder carInfoViewHolder = (CarViewHolder) view.getTag();
		final OnlineCar car = carInfoViewHolder.getCar();
		if (car != null) {
			addSubscription(ApiImpl.instance().cancelLevelSheet(car.getPassCard().getId(), new ProgressSubscriber<Object>(this, true) {
				@Override
				protected void _onNext(Object object) {
					loadCars(true);
					EntrysActivity.this.showToast("出门单已取消");
				}

				@Override
				protected void _onError(int code, String errMsg) {

				}
			}));
		}
	}

	/**
	 * Logs entry_send, then opens PasscardVerifyActivity with the row's car number, but only when
	 * a current shop exists. Its result triggers a reload.
	 */
	public void onSendLevel(View view) {
		Map<String, String> downloadData = new HashMap<String, String>();
		if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getUser() != null) {
			downloadData.put("sid", AccountManager.getInstance().getUser().getShopId() + "");
		}
		MobclickAgent.onEvent(this, "entry_send", downloadData);


		final CarViewHolder carInfoViewHolder = (CarViewHolder) view.getTag();
		final OnlineCar car = carInfoViewHolder.getCar();
		if (car != null && AccountManager.getInstance().getCurrentShop() != null) {
			ShopUser loginShopUser = AccountManager.getInstance().getCurrentShopUser();
			if (loginShopUser != null) {
				if (!TextUtils.isEmpty(loginShopUser.getServices())) {
					String[] services = loginShopUser.getServices().split("\\|");
					List<String> processes = new ArrayList<String>(Array.getLength(services));
					Collections.addAll(processes, services);
				}
			}
			Intent intent = new Intent(EntrysActivity.this, PasscardVerifyActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("carNo", car.getCarNo());
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * Asks whether the car has left ("Confirm that vehicle X has left?"). Confirming marks the car
	 * as left by its id, then reloads and shows "marked as left"; an error shows the server
	 * message.
	 */
	public void onConfirmLevel(View view) {
		Map<String, String> downloadData = new HashMap<String, String>();
		// Unlike the other handlers, this one always puts a shop id, even if it is null, because
		// it concatenates getShopId() with "".
		downloadData.put("sid", AccountManager.getInstance().getShopId() + "");
		MobclickAgent.onEvent(this, "entry_confirm_leave", downloadData);

		final CarViewHolder carInfoViewHolder = (CarViewHolder) view.getTag();
		final OnlineCar car1 = carInfoViewHolder.getCar();
		if (car1 != null) {
			String title = null;
			String message = "是否确认车辆\"" + car1.getCarNo() + "\"已出门？";
			String noText = getString(io.rong.imkit.R.string.cancel);
			String yesText = "确认";
			YesNoDialog dialog = YesNoDialog.newInstance(this, title, message,
					noText, yesText, new YesNoDialog.OnYesNoListener() {

						@Override
						public boolean onYes(YesNoDialog dialog) {
							EntrysActivity.this.addSubscription(ApiImpl.instance().remarkCarLeft(car1.getId(), new ProgressSubscriber<Object>(EntrysActivity.this, false) {
								@Override
								protected void _onNext(Object object) {
									loadCars(true);
									EntrysActivity.this.showToast("已标记离开");
								}

								@Override
								protected void _onError(int code, String errMsg) {
									EntrysActivity.this.showToast(errMsg);
								}
							}));
							return true;
						}

						@Override
						public boolean onNo(YesNoDialog dialog) {
							return true;
						}
					}
			);
			// Shows the dialog only when newInstance returned one.
			if (dialog != null) {
				dialog.show(getSupportFragmentManager(), "Phone Call Dialog");
			}

		}
	}

	/**
	 * Opens the detail screen with the whole OnlineCar under the "onlinecar" key. Returning from
	 * it reloads the list.
	 */
	public void onLineCarClick(View view) {
		final CarViewHolder carInfoViewHolder = (CarViewHolder) view.getTag();
		final OnlineCar car1 = carInfoViewHolder.getCar();
		if (car1 != null) {
			Intent intent = new Intent(EntrysActivity.this, PassCardDetailAcitivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("onlinecar", car1);
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * Requests the staff list only when AccountManager has none. On success it only redraws the
	 * rows and does not store the list here; errors are ignored.
	 */
	public void loadShopStaffs() {
		List<ShopUser> staffs = AccountManager.getInstance().getShopUsers();
		if (staffs == null) {
			addSubscription(ApiImpl.instance().shopStaffs(new ProgressSubscriber<List<ShopUser>>(this, false) {
				@Override
				protected void _onNext(List<ShopUser> object) {
					handleShopStaffs(object);
				}

				@Override
				protected void _onError(int code, String errMsg) {

				}

				protected void handleShopStaffs(List<ShopUser> staffs) {
					carAdapter.notifyDataSetChanged();
				}
			}));
		}
	}

	/**
	 * Returns true at the first car with a pass card whose verifyUserId matches no known shop
	 * user; for example, [no pass card, pass card with an unknown verifier] gives true. An empty
	 * or null item list gives false.
	 */
	public boolean hasUnverifiedCar() {
		boolean result = false;
		if (carAdapter.getItems() != null) {
			for (int i = 0; i < carAdapter.getItems().size(); i++) {
				OnlineCar car = carAdapter.getItems().get(i);
				if (car.getPassCard() != null
						&& AccountManager.getInstance().getShopUserByUserId(car.getPassCard().verifyUserId) == null) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Turns the row's arrow 180 degrees over 500 ms and, when there is a current shop, opens a
	 * sheet with waiting, in service and done. Only cancelling the sheet turns the arrow back.
	 */
	public void onMoreClick(final View view) {
		final CarViewHolder carInfoViewHolder = (CarViewHolder) view.getTag();
		final OnlineCar car = carInfoViewHolder.getCar();
		if (car != null) {
			ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);
			animator.setDuration(500);
			animator.start();

			if (AccountManager.getInstance().getCurrentShop() != null) {
				ChoiceItem waitingItem = new ChoiceItem();
				waitingItem.name = "等待服务";
				ChoiceItem servingItem = new ChoiceItem();
				servingItem.name = "服务中";
				ChoiceItem doneItem = new ChoiceItem();
				doneItem.name = "服务完成";

				ArrayList<ChoiceItem> menuItems = new ArrayList<ChoiceItem>();
				menuItems.add(waitingItem);
				menuItems.add(servingItem);
				menuItems.add(doneItem);

				for (ChoiceItem item : menuItems) {
					item.checked = true;
					// Every item is checked except the one whose name equals the car's group; for
					// example, group "服务中" leaves only "in service" unchecked.
					if (TextUtils.equals(item.name, car.getGroup())) {
						item.checked = false;
					}
				}

				ActionSheet actionSheet = new ActionSheet(view, this, "", menuItems, new ActionSheet.ActionSheetListener() {
					@Override
					public void onItemSelected(int position, String item) {
						updateCarStatus(position, car);
					}

					@Override
					public void onCancel() {
						ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 180f, 0f);
						animator.setDuration(500);
						animator.start();
					}
				});
				actionSheet.show();
			}
		}
	}

	/**
	 * Sends position + 1, so sheet items 0, 1 and 2 (waiting, in service, done) become statuses 1,
	 * 2 and 3. Success shows a toast and reloads the list; an error shows the server message.
	 */
	public void updateCarStatus(int position, final OnlineCar car) {
		addSubscription(
				ApiImpl.instance().updateCarInShopStatus(car.getCarNo(), position + 1, new ProgressSubscriber<Object>(this, true) {
					@Override
					protected void _onNext(Object object) {
						EntrysActivity.this.showToast("车辆" + car.getCarNo() + "服务状态更新成功");
						loadCars(true);
					}

					@Override
					protected void _onError(int code, String errMsg) {
						EntrysActivity.this.showToast(errMsg);
					}
				}));
	}
}
