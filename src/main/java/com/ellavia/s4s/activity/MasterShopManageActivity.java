/*
 * Shows one car shop's profile to the signed-in user and lets a user with role 1 edit the phone
 * numbers, Wi-Fi, opening hours and service items. `onCreate` chooses which shop to show through
 * `updateDefaultShop`, `loadCurrentShop` and `findShopUser`, and `showShop` fills the views from
 * it. The right-hand button's text serves as the mode flag: `toggleSave` either enables editing or
 * calls `saveShop`, which copies the form into the cached shop and posts an edit request;
 * `onSaveResponse` returns to read-only on success. Pull-to-refresh and ServiceInfo events reload
 * the user through `syncProfile` and redraw through `refreshShop`, reapplying the default shop id
 * saved in preferences.
 */
package com.ellavia.s4s.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.entity.CarShop;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.fragment.CustomTimePickDialog;
import com.ellavia.s4s.listener.ServiceInfo;
import com.ellavia.s4s.model.BaseResponse;
import com.ellavia.s4s.model.req.EditShopRequest;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.network.ResponseSubscriber;
import com.ellavia.s4s.view.CheckedTextView;
import com.ellavia.sloth.common.status.ErrorCodeChecker;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrHeader;
import com.ellavia.sloth.app.widget.fragment.EditDialogFragment;
import com.ellavia.sloth.util.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 店铺管理页
 */
public class MasterShopManageActivity extends BaseActivity {

    @Bind(R.id.shop_picture_sliderlayout)
    SliderLayout mShopSlidingLayout;

    @Bind(R.id.load_staff_frame)
    LoadIndicatorFrame loadIndicatorFrame;
    private boolean loading;

    @Bind(R.id.swipe)
    PtrFrameLayout mPtrFrame;

    @Bind(R.id.linearLayout_shop_phone)
    LinearLayout mShopPhoneNuberLayout;

    @Bind(R.id.shop_phone_number)
    TextView mShopPhoneNumber;

    @Bind(R.id.linearLayout_serve_phone)
    LinearLayout mServePhoneNuberLayout;

    @Bind(R.id.server_phone_number)
    TextView mServePhoneNumber;

    @Bind(R.id.linearLayout_sos_phone)
    LinearLayout mSosPhoneNuberLayout;

    @Bind(R.id.sos_phone_number)
    TextView mSosPhoneNumber;

    @Bind(R.id.sell_brands)
    TextView mSellBrands;

    @Bind(R.id.shop_address)
    TextView mShopAdrress;

    @Bind(R.id.look_car)
    CheckedTextView mLookCar;
    @Bind(R.id.care_car)
    CheckedTextView mCareCar;
    @Bind(R.id.detect_car)
    CheckedTextView mDetectCar;

    @Bind(R.id.linearLayout_shop_time)
    LinearLayout mShopTimeLayout;

    @Bind(R.id.shop_time)
    TextView mShopTime;

    @Bind(R.id.linear_setting_wifi)
    LinearLayout mSettingWifiLayout;

    @Bind(R.id.setting_wifi)
    TextView mSettingWifi;

    @Bind(R.id.default_shop_img)
    View mDefaultShopImg;

    /**
     * Holds the most recently opened time picker, so the dismiss listener and `show` both act on
     * the same instance.
     */
    CustomTimePickDialog timePickerFragment;
    /**
     * Carries the start time between the picker's two callbacks: the start listener stores it, and
     * the end listener joins it to the end time.
     */
    String startTime="";
    /**
     * Refilled from the opening-hours text each time the picker opens; a part that does not split
     * into exactly hour and minute keeps its previous values.
     */
    int startHour = 0, startMinute = 0, endHour = 0, endMinute = 0;
    String savedText="";


    /**
     * Order matters here: the layout must be inflated and bound before `setEditable` and the
     * pull-to-refresh setup touch the fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("MasterShopManageActivity", "onCreate");
        setContentView(R.layout.activity_shop_manage_master);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.shop_manage));
        // The screen starts read-only with an empty right-hand text, and `toggleSave` treats
        // anything other than the save label as meaning "not editing".
        setEditable(false);
        setRightText("");
        if (AccountManager.getInstance().getUser()!= null) {
            // Only role 1 for the current shop gets the edit button; other roles see the profile
            // without any way to enter edit mode.
            if (currentUserRole()==1) {
                setRightButton(this.getString(R.string.edit), this::toggleSave);
            }
        }
        MyPtrHeader header = new MyPtrHeader(this);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content is already scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshProfile();
            }
        });
        loading = false;
        mShopSlidingLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        mShopSlidingLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        // Auto-cycling is stopped in `onDestroy`, so the slider keeps no timer running after the
        // screen goes away.
        mShopSlidingLayout.startAutoCycle();

        // `updateDefaultShop` dereferences both the user and the membership list, hence the guard;
        // without memberships the views keep their layout defaults until a sync.
        if ((AccountManager.getInstance().getUser() != null)&&(AccountManager.getInstance().getUser().getShopUsers() != null)) {
            updateDefaultShop();
        }

        // The event subscription is handed to `addSubscription` along with the network calls.
        addSubscription(EventBus.subscribe(ServiceInfo.class, this::onSyncEvent));
    }

    /**
     * When the right text reads the save label the user is editing, so a tap saves. Otherwise the
     * tap enables the inputs and changes the label. The label goes back to edit only in
     * `onSaveResponse` on success.
     */
    void toggleSave(View view) {
        if (getRightText().equals(getString(R.string.storge))) {
            saveShop();
        }
        else {
            setEditable(true);
            setRightText(getString(R.string.storge));
        }
    }

    /**
     * The event payload is ignored; any ServiceInfo event triggers a full profile sync.
     */
    void onSyncEvent(ServiceInfo info) {
        refreshProfile();
    }

    @Override
    protected void onDestroy() {
        // Stops the slider's auto-cycle before the base class tears down the activity.
        mShopSlidingLayout.stopAutoCycle();
        super.onDestroy();
    }

    /**
     * 先读取已经保存的，如果没有，读取顺位1，如果没有，读取表中的一项
     */
    public void updateDefaultShop() {

        Logger.debug("[shopManage]updateAds");

        // If the user's current shop id matches none of their memberships, that id is still saved
        // as the preferred default and the lookup is tried again.
        if (!loadCurrentShop()) {
            SharedPrefsHelper.getInstance(this).putInt(
                    "pref_id_default_shop",
                    AccountManager.getInstance().getUser().getShopId());

            // As a last resort the first membership's shop becomes the default, both in
            // preferences and on the user. For example, with current id 7 and memberships for
            // shops 3 and 5, both are set to 3 and shop 3 is shown. With an empty list, nothing is
            // shown.
            if (!loadCurrentShop() && !AccountManager.getInstance().getUser().getShopUsers().isEmpty()) {
                int firstShopId = AccountManager.getInstance().getUser().getShopUsers().get(0).getShop().getId();
                SharedPrefsHelper.getInstance(this).putInt(
                        "pref_id_default_shop",
                        firstShopId);
                AccountManager.getInstance().getUser().setShopId(firstShopId);
                loadCurrentShop();
            }
        }
    }

    /**
     * 选中或清除服务项目
     */
    public void applyServiceItems(String services) {
        // All three are cleared first so that each `toggleChecked` in the loop turns its item on.
        mLookCar.setNOChecked();
        mCareCar.setNOChecked();
        mDetectCar.setNOChecked();

        if (!TextUtils.isEmpty(services)) {
            // Codes are pipe-separated, and String.split drops the trailing empty piece. For
            // example, "1|3|" gives ["1","3"] and checks look and detect. A repeated code such as
            // "1|1" toggles twice and leaves the item unchecked, codes above 3 are ignored, and a
            // non-numeric piece makes parseInt throw NumberFormatException.
            String[] serviceItemArryr = services.split("\\|");
            for (int i=0; i<serviceItemArryr.length; i++) {
                if (!"".equals(serviceItemArryr[i])) {
                    int nServiceType = Integer.parseInt(serviceItemArryr[i]);
                    if (0 < nServiceType) {
                        switch (nServiceType) {
                            case 1: {
                                mLookCar.toggleChecked();
                                break;
                            }
                            case 2: {
                                mCareCar.toggleChecked();
                                break;
                            }
                            case 3: {
                                mDetectCar.toggleChecked();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Enables the three service toggles and the five editable containers together. Disabled views
     * receive no clicks, so the handlers in `click` only act in edit mode. Brands and address are
     * never enabled.
     */
    public void setEditable(Boolean editable) {
        mLookCar.setEnabled(editable);
        mCareCar.setEnabled(editable);
        mDetectCar.setEnabled(editable);
        mServePhoneNuberLayout.setEnabled(editable);
        mSosPhoneNuberLayout.setEnabled(editable);
        mShopPhoneNuberLayout.setEnabled(editable);
        mShopTimeLayout.setEnabled(editable);
        mSettingWifiLayout.setEnabled(editable);
    }


    /**
     * 从shopTime中读取开始时间和结束时间
     */
    public void showTimePicker() {
        // Parses text shaped like "08:30-18:00" into start 8:30 and end 18:00. Each half is used
        // only when it splits into exactly two parts, and a non-numeric part makes parseInt throw.
        if (!TextUtils.isEmpty( mShopTime.getText().toString() ) ) {
            String[] timeArray = mShopTime.getText().toString().split("-");

            if (timeArray.length==2) {
                String[] startTimeArray = timeArray[0].split(":");
                if (startTimeArray.length==2) {
                    startHour = Integer.parseInt(startTimeArray[0]);
                    startMinute = Integer.parseInt(startTimeArray[1]);
                }
                String[] endTimeArray = timeArray[1].split(":");
                if (endTimeArray.length==2) {
                    endHour = Integer.parseInt(endTimeArray[0]);
                    endMinute = Integer.parseInt(endTimeArray[1]);
                }
            }
        }

        // The start listener only records its value, so the displayed hours change only when the
        // end listener fires.
        TimePickerDialog.OnTimeSetListener startTimeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                startTime = formatTime(i, i1);

            }
        };
        TimePickerDialog.OnTimeSetListener endTimeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                // Writes the combined range, for example "09:00-18:30", using whatever `startTime`
                // last held; before any start has been chosen that is the empty string.
                mShopTime.setText(startTime+"-"+formatTime(i, i1));
            }
        };

        timePickerFragment = CustomTimePickDialog.newInstance(this, startTimeListener,
                24, 0, 1, 24, 30,
                true, endTimeListener);
        // Re-enables the opening-hours container, which `click` disabled so that a second picker
        // could not open while this one is showing.
        timePickerFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mShopTimeLayout.setEnabled(true);
            }
        });

        timePickerFragment.show(getFragmentManager(), "timepicker");

    }

    /**
     * The hour is zero-padded and the minute is reduced to a half-hour flag. For example, (9, 15)
     * gives "09:30", (9, 45) also gives "09:30", and (18, 0) gives "18:00".
     */
    public String formatTime(int hour, int minute) {
        String shop_formatted_time = hour<10 ? "0"+hour:""+hour;
        shop_formatted_time += ":" + (minute>0 ? "30" : "00");
        return shop_formatted_time;
    }


    /**
     * A single handler for every click target that the binder wires up; it dispatches on view id.
     */
    @OnClick({R.id.linear_setting_wifi, R.id.linearLayout_shop_phone, R.id.linearLayout_serve_phone,
              R.id.linearLayout_sos_phone, R.id.detect_car, R.id.care_car, R.id.look_car, R.id.linearLayout_shop_time,
              R.id.shop_picture_sliderlayout, R.id.linearLayout_shop_finance})
    public void click(View view) {

        switch (view.getId()) {
            case R.id.shop_picture_sliderlayout: {
                Logger.d(TAG, "shop slide click");
                break;
            }
            case R.id.look_car: {
                mLookCar.toggleChecked();
                break;
            }
            case R.id.care_car: {
                mCareCar.toggleChecked();
                break;
            }
            case R.id.detect_car: {
                mDetectCar.toggleChecked();
                break;
            }

            case R.id.linearLayout_shop_phone: {
                showPhoneEditDialog(getString(R.string.shop_number), R.id.shop_phone_number);
                break;
            }

            case R.id.linearLayout_serve_phone: {
                showPhoneEditDialog(getString(R.string.serve_number), R.id.server_phone_number);
                break;
            }

            case R.id.linearLayout_sos_phone: {
                showPhoneEditDialog(getString(R.string.sos_number), R.id.sos_phone_number);
                break;
            }
            case R.id.linearLayout_shop_time: {
                // Disabled before the picker opens and re-enabled by the dialog's dismiss
                // listener.
                mShopTimeLayout.setEnabled(false);
                showTimePicker();
                break;
            }

            case R.id.linear_setting_wifi: {
                showPhoneEditDialog(getString(R.string.wifi_number), R.id.setting_wifi);
                break;
            }
        }
    }

    /**
     * 显示编辑对话框（电话号码或wifi）
     */
    public void showPhoneEditDialog(String title, int viewID) {
        // Resolves the target TextView by id, pre-fills the dialog with its current text and
        // writes the confirmed input back to that same view.
        final TextView textView = (TextView)findViewById(viewID);
        EditDialogFragment.newInstance(MasterShopManageActivity.this,
              title, "",
                textView.getText().toString(),
                getString(io.rong.imkit.R.string.yes),
                getString(io.rong.imkit.R.string.no),
                new EditDialogFragment.EditDialogListener() {

                    @Override
                    public void onConfirm(String inputStr) {
                        if (textView.getId() != R.id.setting_wifi) {
                            // Phone fields accept exactly 11 or 12 digits and nothing else, so a
                            // dash or space is rejected. Rejected input leaves the old text and
                            // shows a hint toast.
                            if (inputStr.matches("^\\d{11}$") || inputStr.matches("^\\d{12}$")) {
                                textView.setText(inputStr);
                            }
                            else {
                                showToast(getString(R.string.set_phone_number));
                            }
                        }
                        else {
                            // The Wi-Fi text is stored as entered, with no format check, including
                            // an empty string.
                            textView.setText(inputStr);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }

                }).show(getFragmentManager(), "eidt_phone");
    }

    /**
     * Builds the same format that `applyServiceItems` reads, with each checked code followed by
     * "|". Look plus detect gives "1|3|", and nothing checked gives "". The round trip holds
     * because split drops the trailing empty piece.
     */
    public String buildServiceItems() {
        String services = "";
        if (mLookCar.getIsChecked()) {
            services += ("" + "1" + "|");
        }
        if (mCareCar.getIsChecked()) {
            services += ("" + "2" + "|");
        }
        if (mDetectCar.getIsChecked()) {
            services += ("" + "3" + "|");
        }
        return services;
    }

    public void saveShop() {
        //1. local save
        if (AccountManager.getInstance().getUser() != null) {
            // When no membership matches the current shop id, nothing is saved, no request is
            // sent, no message is shown and the screen stays in edit mode.
            int shopId = AccountManager.getInstance().getUser().getShopId();
            ShopUser shopUser = findShopUser(shopId);
            if (shopUser != null) {
                // The cached shop is changed before the server answers, so after a failed request
                // the cache holds the edited values until the next profile sync replaces the user.
                shopUser.getShop().setServiceItem(buildServiceItems());
                shopUser.getShop().setTel(mShopPhoneNumber.getText().toString());
                shopUser.getShop().setStel( mServePhoneNumber.getText().toString() );
                shopUser.getShop().setSosTel(mSosPhoneNumber.getText().toString());
                shopUser.getShop().setOpenTime(mShopTime.getText().toString());
                shopUser.getShop().setWifi(mSettingWifi.getText().toString());


                //2. request save
                EditShopRequest editShopRequest = new EditShopRequest();
                editShopRequest.setServiceItem(buildServiceItems());
                editShopRequest.setTel(mShopPhoneNumber.getText().toString());
                editShopRequest.setStel(mServePhoneNumber.getText().toString());
                editShopRequest.setSosTel(mSosPhoneNumber.getText().toString());
                editShopRequest.setOpenTime(mShopTime.getText().toString());
                editShopRequest.setWifi(mSettingWifi.getText().toString());
                // The request carries the shop id as a string, while the cached shop uses an int
                // id.
                editShopRequest.setShopId("" +shopId);

                // The request runs on the IO scheduler and the response is delivered to
                // `onSaveResponse` on the main thread, where it updates views.
                addSubscription(ApiClient.getApiService().editShop(editShopRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseSubscriber<>(this::onSaveResponse, BaseResponse.class)));
            }
        }
    }

    void onSaveResponse(BaseResponse rsp) {
        Logger.d(TAG, " join rsp:" + rsp.toString());
        // Leaving edit mode happens only on success; on failure the server's message is shown and
        // the inputs stay enabled so the user can retry.
        if (ErrorCodeChecker.isSuccess(rsp.error_code)) {
            showToast("店铺信息已保存");
            setRightText(getString(R.string.edit));
            setEditable(false);
        }
        else {
            showToast(rsp.error_msg);
        }
    }

    /**
     * Linear scan over the memberships, skipping those without a shop. The first match wins if ids
     * repeat, and the result is null when there is no user or no match.
     */
    public ShopUser findShopUser(int shopID) {
        //找到指定店铺的shopUser
        if (AccountManager.getInstance().getUser() != null) {
            for (int i = 0; i<AccountManager.getInstance().getUser().getShopUsers().size(); i++) {
                if (AccountManager.getInstance().getUser().getShopUsers().get(i).getShop() != null
                        && AccountManager.getInstance().getUser().getShopUsers().get(i).getShop().getId() == shopID) {
                    return AccountManager.getInstance().getUser().getShopUsers().get(i);
                }
            }
        }
        return null;
    }

    public Boolean loadCurrentShop() {
        // Requires a non-null user. A negative id is treated as having no shop, so no lookup is
        // done.
        int shopID = AccountManager.getInstance().getUser().getShopId();
        ShopUser shopUserExist = null;
        if (shopID >= 0) {
            shopUserExist = findShopUser(shopID);
        }
        if (shopUserExist != null) {
            // Showing and returning true go together; `updateDefaultShop` relies on false meaning
            // nothing was drawn.
            showShop(shopUserExist.shop);
            return true;
        }
        else {
            return false;
        }
    }


    public void showShop(CarShop shop) {
        //1. load shop phone
        if(!TextUtils.isEmpty(shop.getTel())) {
            mShopPhoneNumber.setText(shop.getTel());
        }
        //2. load sales
        if (!TextUtils.isEmpty(shop.getBrand())) {
            mSellBrands.setText( shop.getBrand() );
        }
        //3. load shop adress
        if (!TextUtils.isEmpty(shop.getAddress())) {
            mShopAdrress.setText(shop.getAddress());
        }
        //4. load shop wifi
        if (!TextUtils.isEmpty(shop.getWifi())) {
            mSettingWifi.setText(shop.getWifi());
        }

        //5. load sos phone
        if (!TextUtils.isEmpty(shop.getSosTel())) {
            mSosPhoneNumber.setText(shop.getSosTel());
        }
        //6. load service phone
        if (!TextUtils.isEmpty(shop.getStel())) {
            mServePhoneNumber.setText(shop.getStel());
        }
        //7. loaad shop name
        if (!TextUtils.isEmpty(shop.getName())) {
            setTitleText(shop.getName());
        }
        //8. load shop service
        applyServiceItems(shop.getServiceItem());
        //9. load shop time
        if (!TextUtils.isEmpty(shop.getOpenTime())) {
            mShopTime.setText(shop.getOpenTime());
        }

        //10. load shop image
        mShopSlidingLayout.removeAllSliders();
        if ((shop.getImages() != null )&& (!shop.getImages().isEmpty())) {
            mShopSlidingLayout.setVisibility(View.VISIBLE);
            // The page indicator is shown only when there is more than one image to page through.
            if (shop.getImages().size() >1) {
                mShopSlidingLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
            }
            else {
                mShopSlidingLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            }
            for (int i = 0; i<shop.getImages().size(); i++) {
                com.daimajia.slider.library.SliderTypes.TextSliderView textSliderView =
                        new com.daimajia.slider.library.SliderTypes.TextSliderView(this);
                Bundle bundle = new Bundle();
                // Each slide carries its position in a bundle, read back in the click callback.
                bundle.putInt("index", i);

                textSliderView
                        .bundle(bundle)
                        .image(shop.getImages().get(i))
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView baseSliderView) {
                                Logger.d("tag", "clicked node" );
                                baseSliderView.getBundle();
                            }
                        });
                mShopSlidingLayout.addSlider(textSliderView);
            }
        }

        // With no images, the slider is hidden and the default image placeholder stays visible;
        // its click listener only logs.
        if ((shop.getImages() ==null) || shop.getImages().isEmpty()) {
            Logger.d(TAG, "setShopMessage  image empty");
            mShopSlidingLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            mShopSlidingLayout.setVisibility(View.GONE);
            mDefaultShopImg.setOnClickListener(this::onDefaultImageClick);
        }
    }

    void onDefaultImageClick(View view) {
        Logger.d(TAG, "setShopMessage  clicked");
    }

    /**
     * Returns the role of the membership that matches the current shop id, or 0 when the list is
     * null or nothing matches. The caller must have checked that the user is non-null.
     */
    public int currentUserRole() {

        if (AccountManager.getInstance().getUser().getShopUsers() != null) {
            int localShopID = AccountManager.getInstance().getUser().getShopId();
            for (int i = 0; i<AccountManager.getInstance().getUser().getShopUsers().size(); i++) {
                if (AccountManager.getInstance().getUser().getShopUsers().get(i).getShop() != null && localShopID ==
                        AccountManager.getInstance().getUser().getShopUsers().get(i).getShop().getId()) {

                    return AccountManager.getInstance().getUser().getShopUsers().get(i).getRole();
                }
            }
            return 0;
        }
        else {
            return 0;
        }
    }

    private void refreshProfile() {
        syncProfile();
    }

    private void syncProfile() {
        Logger.d(TAG, "syncProfile");
        // Every outcome ends the pull-to-refresh animation: after the redraw on success, in the
        // error callback, or at once when no subscription is returned.
        Subscription subscription = AccountManager.getInstance().syncProfile(
                new ProgressSubscriber(this, false) {
                    @Override
                    protected void _onNext(Object o) {
                        onUserLoaded((User) o);
                    }

                    @Override
                    protected void _onError(int code, String messge) {
                        mPtrFrame.refreshComplete();
                    }

                    protected void onUserLoaded(User rsp) {
                        AccountManager.getInstance().setUser(rsp);
                        // The saved default shop overrides the shop id in the fresh profile, so
                        // the user's choice survives a reload. A value of -1 means no default has
                        // been stored.
                        int shop_id = SharedPrefsHelper.getInstance(MasterShopManageActivity.this)
                                .getInt("pref_id_default_shop", -1);
                        if (shop_id != -1) {
                            rsp.setShopId(shop_id);
                        }
                        refreshShop();
                        mPtrFrame.refreshComplete();
                    }
                });
        if (subscription != null) {
            addSubscription(subscription);
        } else {
            mPtrFrame.refreshComplete();
        }
    }

    /**
     * Unlike `loadCurrentShop`, this has no fallback: if no membership matches the current id, the
     * screen is left unchanged. Every matching membership is drawn, so the last match is the one
     * that remains.
     */
    public void refreshShop() {
        if (( AccountManager.getInstance().getUser() != null) &&
                (AccountManager.getInstance().getUser().getShopUsers() != null)) {
            User departmentService = AccountManager.getInstance().getUser();
            for (int i=0; i<AccountManager.getInstance().getUser().getShopUsers().size();i++) {
                if (departmentService.getShopUsers().get(i).getShop() != null && departmentService.getShopUsers().get(i).getShop().getId() ==
                    AccountManager.getInstance().getUser().getShopId()) {
                    showShop(departmentService.getShopUsers().get(i).getShop());
                }
            }
        }
    }
}
