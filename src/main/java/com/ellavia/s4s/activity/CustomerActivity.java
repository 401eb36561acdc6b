/*
 * Shows one customer's profile and builds its tab pages from a chain of requests. setupViews reads
 * the User from the intent and starts two requests. The online-user request refreshes the bound
 * user and fills the group-tag chips. The card request's handler starts the car request, whose
 * handler builds the tabs. The hasCards and hasCars flags set along that chain decide which tabs
 * setupTabs adds, so the tabs are built once, after both lookups have succeeded or failed. Clicks
 * from the action bar and the buttons go through click, which places a call, sends coupons, opens
 * the pass card check or opens customer editing.
 */
package com.ellavia.s4s.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.adapter.TabPagerAdapter;
import com.ellavia.s4s.databinding.ActivityCustomerBinding;
import com.ellavia.s4s.entity.Car;
import com.ellavia.s4s.entity.CarShop;
import com.ellavia.s4s.entity.Card;
import com.ellavia.s4s.entity.DataTemplateList;
import com.ellavia.s4s.fragment.CouponUserOnlineFrag;
import com.ellavia.s4s.fragment.CustomerCarFrag;
import com.ellavia.s4s.fragment.OrderTabFragment;
import com.ellavia.s4s.fragment.UpdateConstomerFragment;
import com.ellavia.s4s.fragment.UserCardsFragment;
import com.ellavia.s4s.model.JsonDataRsp;
import com.ellavia.s4s.model.req.OnlineUserReq;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.network.ResponseSubscriber;
import com.ellavia.s4s.util.ColorUtils;
import com.ellavia.sloth.common.status.ErrorCodeChecker;
import com.ellavia.sloth.app.widget.ActionSheet;
import com.ellavia.sloth.app.widget.MyFlowLayoutManager;
import com.ellavia.sloth.app.widget.TextDrawable;
import com.ellavia.sloth.util.DensityUtils;
import com.ellavia.sloth.util.Logger;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerActivity extends BaseActivity {

    @Bind(R.id.send_passcard)
    TextView mSendPasscard;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.fragment_tabmain_viewPager)
    ViewPager viewPager;
    @Bind(R.id.fragment_tabmain_indicator)
    Indicator indicator;

    /**
     * Customer shown on this screen. It is set from the intent in setupViews and replaced by the
     * server's copy in onUserLoaded. Requests, clicks and tabs read whichever value is current
     * when they run.
     */
    private User user;
    /**
     * Set by the car request only when the customer has at least one car; read once by setupTabs
     * to add the car tab.
     */
    private boolean hasCars = false;
    /**
     * Set by the card request when its list is non-empty; read once by setupTabs to add the
     * membership card tab.
     */
    private boolean hasCards = false;
    private IndicatorViewPager indicatorHelper;
    /**
     * Data binding for the root view; setUser pushes the customer into the layout's bound fields.
     */
    ActivityCustomerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        ButterKnife.bind(this);
        // Binds the already inflated layout from its root view, so binding is ready before
        // setupViews calls setUser.
        binding = android.databinding.DataBindingUtil.bind(findViewById(R.id.activity_root));
        setupViews();
    }

    /**
     * Adapter for the group-name chips. It holds the given list itself and reuses the view holder
     * type of PassCardDetailAcitivity.
     */
    public class ServiceTagAdapter extends RecyclerView.Adapter {
        List<String> items = new ArrayList<>();

        public ServiceTagAdapter(List<String> tags) {
            items = tags;
        }

        public PassCardDetailAcitivity.ServiceViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_passcard_service, parent, false);
            return new PassCardDetailAcitivity.ServiceViewHolder(view);
        }

        public void bindItem(PassCardDetailAcitivity.ServiceViewHolder holder, int position) {
            holder.serviceText.setText(items.get(position));
            // Each chip gets the plain white button background and the white colour resource from
            // io.rong.imkit.R.
            holder.serviceText.setBackgroundResource(R.drawable.button_white_plain_bg);
            holder.serviceText.setTextColor(getResources().getColor(io.rong.imkit.R.color.white));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((PassCardDetailAcitivity.ServiceViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; openPasscard is the only launch for a result here. When
        // the result carries a passcard extra, the send-passcard button is hidden.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle ext = data.getExtras();
            if (ext != null && ext.getSerializable("passcard") != null) {
                mSendPasscard.setVisibility(View.GONE);
            }

        }
    }

    public void setupViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        MyFlowLayoutManager flowLayoutManager = new MyFlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(flowLayoutManager);
        // Adds 7 px above and below each chip. The offsets are raw pixels, not dp.
        recyclerView.addItemDecoration(new SpacingItemDecoration());

        // The titled right button opens the pass card check. The custom_actionbar_right image is
        // then set to the call icon, and its clicks place a call through click.
        setRightButton("出门单", this::openPasscard);
        ((ImageView) findViewById(R.id.custom_actionbar_right)).setImageResource(R.drawable.ic_call);
        Bundle buldle = this.getIntent().getExtras();
        // Precondition: the intent carries the User under "user", because the loads and the avatar
        // code below dereference it.
        if (buldle != null) {
            user = (User) buldle.getSerializable("user");
            binding.setUser(user);
        }
        // Both requests read the intent user's id, since the online copy has not arrived yet.
        loadOnlineUser();
        loadCustomerCards();
        SimpleDraweeView icon = (SimpleDraweeView) findViewById(io.rong.imkit.R.id.icon);

        // An avatar URL wins. Otherwise a round letter drawable is made from the display name.
        // With neither, the icon is left as the layout set it.
        if (!TextUtils.isEmpty(user.getAvatarUrl())) {
            icon.setImageURI(Uri.parse(user.getAvatarUrl()));
        } else if (!TextUtils.isEmpty(user.getUserDisplayName())) {
            icon.setImageDrawable(createAvatarDrawable(user.getUserDisplayName()));
        }
    }

    class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 7, 0, 7);
        }
    }

    /**
     * One handler for all four ids, reached through the listeners attached at bind time.
     */
    @OnClick({R.id.custom_actionbar_right, R.id.send_coupon, R.id.user_refine_txt, R.id.send_passcard})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.custom_actionbar_right:
                callPhone(user.getPhone());
                break;
            case R.id.send_coupon:
                // Sending coupons needs permission 18 from AccountManager. Without it a toast
                // explains and nothing opens.
                if (!AccountManager.getInstance().hasPermission(18)) {
                    showToast("您没有发放优惠券权限");
                    break;
                }
                String[] tags = {"优惠券礼包", "优惠券"};
                List<String> tagList = new ArrayList<>(Array.getLength(tags));
                Collections.addAll(tagList, tags);

                new ActionSheet(v, this, "优惠券发放", tagList, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemSelected(int which, String tag) {
                        // Choice 0 opens the coupon package list and any other choice opens the
                        // single coupon templates; both get the customer under "customer".
                        if (which == 0) {
                            Intent intent = new Intent(CustomerActivity.this, MyCouponPkgActivity.class);
                            intent.putExtra("customer", user);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(CustomerActivity.this, MyCouponTemplatesActivity.class);
                            intent.putExtra("customer", user);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.send_passcard:
                openPasscard(v);
                break;
            case R.id.user_refine_txt:
                // Customer editing opens in WrapActivity, which is told the fragment by its
                // canonical class name and gets the user and a page title.
                Intent intent = new Intent(this, WrapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("class", UpdateConstomerFragment.class.getCanonicalName());
                bundle.putSerializable("user", user);
                bundle.putString("title", "车主信息完善");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    void openPasscard(View v) {
        Intent intent = new Intent(this, PasscardVerifyActivity.class);
        intent.putExtra("carNo", user.getCarNo());
        // Request code 0; the result comes back through onActivityResult.
        startActivityForResult(intent, 0);
    }

    private TextDrawable createAvatarDrawable(String name) {
        // Takes the first character of the name and a colour from its hash, so the same name
        // always gets the same colour; for "Mia" the letter is "M". The caller passes only a
        // non-empty name, which substring(0, 1) needs.
        return TextDrawable.builder().beginConfig().fontSize(DensityUtils.dp2px(this, 23)).endConfig().buildRound(name.substring(0, 1), ColorUtils.getColorByHash(name.hashCode()));
    }

    private void loadOnlineUser() {
        // The progress dialog opened here is closed at the end of onUserLoaded.
        showProgressDlg();
        OnlineUserReq userReq = new OnlineUserReq();
        CarShop shop = AccountManager.getInstance().getCurrentShop();
        // Shop id as a string, or "0" when no shop is selected.
        userReq.sid = (shop != null ? shop.getId() : 0) + "";
        userReq.user_id = user.getId() + "";
        userReq.need_card = "1";
        // Network work runs on the io scheduler and the result is delivered on the main thread, so
        // onUserLoaded may touch views.
        Subscription subscription = ApiClient.getApiService().getOnlineUserDetail(userReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<JsonDataRsp>(this::onUserLoaded, JsonDataRsp.class));
        addSubscription(subscription);
    }

    void onUserLoaded(JsonDataRsp obj) {
        Logger.debug(TAG, "load data callback");
        User onlineUser = null;
        // On failure the only change is the error toast, and the intent user stays in place.
        if (ErrorCodeChecker.isSuccess(obj.error_code)) {
            if (obj.data != null && obj.data.isJsonObject()) {
                Gson gson = new Gson();
                java.lang.reflect.Type listType = new TypeToken<User>() {
                }.getType();
                // Gson builds the User straight from the data object; data that is not an object
                // leaves onlineUser null.
                onlineUser = gson.fromJson(obj.data, listType);
            }
            if (onlineUser != null) {
                // The customer as the shop holds him now, with a name or car number completed
                // after the list that opened this screen was loaded.
                user = onlineUser;
                binding.setUser(user);
            }
            if (onlineUser != null && onlineUser.getUserGroups() != null) {
                List<String> items = new ArrayList<>();
                for (User.UserGroup group : onlineUser.getUserGroups()) {
                    // A group without a name still gets a chip, shown as "-". Groups named VIP,
                    // empty and Fleet give the chips VIP, -, Fleet.
                    if (!TextUtils.isEmpty(group.getName())) {
                        items.add(group.getName());
                    } else {
                        items.add("-");
                    }
                }

                // A new adapter replaces the chip list on each successful load that has groups.
                ServiceTagAdapter tagAdapter = new ServiceTagAdapter(items);
                recyclerView.setAdapter(tagAdapter);
            }
        } else {
            showToast(obj.error_msg);
        }
        dismissProgressDlg();
    }

    private void loadCustomerCards() {
        // First link of the chain. It reads the user field at call time, which is still the intent
        // user.
        addSubscription(ApiImpl.instance().customerCards(user.getId(), new ProgressSubscriber<DataTemplateList<Card>>(this, false) {
            @Override
            protected void _onNext(DataTemplateList<Card> datas) {
                handleCards(datas);
            }

            protected void handleCards(DataTemplateList<Card> datas) {
                // Any non-empty list sets hasCards; a null response or an empty list leaves it
                // false.
                if (datas != null && datas.list != null && !datas.list.isEmpty()) {
                    hasCards = true;
                }
                // Cars are loaded once the card request has finished. A failed card request shows
                // its message and still goes on to the cars.
                loadCustomerCars();
            }

            @Override
            protected void _onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                loadCustomerCars();
            }
        }));
    }

    private void setupTabs() {
        // Selected tabs use the primary colour and a colour bar sized from the tab scroll
        // dimensions. Unselected tabs use the dark text colour and the smaller title size.
        int selectedColor = getResources().getColor(io.rong.imkit.R.color.colorPrimary);
        ColorBar slideBar = new ColorBar(this,
                selectedColor, getResources().getDimensionPixelSize(io.rong.imkit.R.dimen.tab_scroll_height));
        slideBar.setWidth(getResources().getDimensionPixelSize(io.rong.imkit.R.dimen.tab_scroll_width));
        indicator.setScrollBar(slideBar);
        int unselectedColor = getResources().getColor(io.rong.imkit.R.color.dark_text_color2);
        indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(selectedColor, unselectedColor)
                .setSizeId(this, R.dimen.tab_title_select_size_small, R.dimen.tab_title_size_small));
        // At most four tabs exist, and this keeps every page alive off screen.
        viewPager.setOffscreenPageLimit(4);
        indicatorHelper = new IndicatorViewPager(indicator, viewPager);
        Bundle bundle2 = new Bundle();
        if (user != null) {
            bundle2.putSerializable("user", user);
        }
        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), this);
        // The order tab gets order status "2", the online-user flag and the user when one is
        // present.
        bundle2.putString("order_status", "2");
        bundle2.putBoolean("online_user", true);
        OrderTabFragment orderTab = OrderTabFragment.newInstance(bundle2);
        Bundle bundle1 = new Bundle();
        bundle1.putString("coupon_status", "0");
        bundle1.putBoolean("online_user", true);
        bundle1.putSerializable("user", user);
        // The coupon tab and, when shown, the car tab receive the same bundle1 object, holding
        // coupon status "0", the online-user flag and the user.
        CouponUserOnlineFrag couponTab = CouponUserOnlineFrag.newInstance(bundle1);
        if (hasCars) {
            CustomerCarFrag carFrag = CustomerCarFrag.newInstance(bundle1);
            tabAdapter.addTab(carFrag, "用户车辆");
        }
        if (hasCards) {
            // bundle1 is replaced before the card tab, so that tab gets only the user.
            bundle1 = new Bundle();
            bundle1.putSerializable("user", user);
            UserCardsFragment cardsFragment = UserCardsFragment.newInstance(bundle1);
            tabAdapter.addTab(cardsFragment, "会员卡");
        }
        // Tabs go in the order cars, cards, orders, coupons, and the first two appear only when
        // their flag is set. With cars but no cards the tabs are 用户车辆, 用户订单, 优惠券.
        tabAdapter.addTab(orderTab, "用户订单");
        tabAdapter.addTab(couponTab, "优惠券");

        indicatorHelper.setAdapter(tabAdapter);
    }

    public void showCancelOrderDialog(ActionSheet.ActionSheetListener listener) {
        String[] tags = {"车主不想预约了", "预约信息填写有误，重新预约", "日程有变，改日重新预约", "其他原因"};
        List<String> tagList = new ArrayList<>(Array.getLength(tags));
        Collections.addAll(tagList, tags);
        // Builds an action sheet anchored on the tab indicator with four cancel reasons; the
        // caller's listener receives the chosen index and text.
        ActionSheet actionSheet = new ActionSheet(findViewById(R.id.fragment_tabmain_indicator), this, "选择取消订单理由", tagList, listener);
    }

    public void loadCustomerCars() {
        // Second link of the chain. It runs after the card request has ended either way, and both
        // its handler and its error path call setupTabs.
        addSubscription(ApiImpl.instance().getUserCars(user.getId(), new ProgressSubscriber<JsonElement>(this, false) {
            @Override
            protected void _onNext(JsonElement jsonElement) {
                handleCars(jsonElement);
            }

            protected void handleCars(JsonElement jsonElement) {
                // Only a JSON array is parsed into cars; any other response leaves hasCars false.
                if (jsonElement != null && jsonElement.isJsonArray()) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<Car>>() {
                    }.getType();
                    List<Car> carList = gson.fromJson(jsonElement, type);
                    // A null from Gson would throw here. A failed car request shows its message
                    // and still builds the tabs.
                    if (carList.size() > 0) {
                        hasCars = true;
                    }
                }
                setupTabs();
            }

            @Override
            protected void _onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                setupTabs();
            }
        }));
    }
}
