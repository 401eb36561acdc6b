/*
 * Shows a coupon dashboard with three short lists (card levels, coupon packages and coupon
 * templates), refreshed by pull-to-refresh, plus an action-bar popup and a search entry. A refresh
 * runs as a chain: loadDataFromNet calls getCard, whose success handler calls getCouponPkgList,
 * whose success handler calls getCouponTemplate. On success, only that last step ends the refresh
 * animation and picks the empty or content state. Each stage has its own loading flag that drops
 * overlapping calls and is cleared on success, on error or when signed out. Event-bus messages
 * either reload directly or set mInit, which willBeDisplayed consumes to start an automatic
 * refresh.
 */
package com.ellavia.s4s.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.LoginEvent;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.activity.AddCouponActivity;
import com.ellavia.s4s.activity.CardDetailActivity;
import com.ellavia.s4s.activity.CouponPkgDetailActivity;
import com.ellavia.s4s.activity.CouponTplDetailActivity;
import com.ellavia.s4s.activity.CouponsActivity;
import com.ellavia.s4s.activity.DepartmentAcitivity;
import com.ellavia.s4s.activity.MyCouponPkgActivity;
import com.ellavia.s4s.activity.MyCouponTemplatesActivity;
import com.ellavia.s4s.activity.MyLoginActivity;
import com.ellavia.s4s.activity.SearchActivity;
import com.ellavia.s4s.activity.WrapActivity;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.databinding.DiscountItemBinding;
import com.ellavia.s4s.databinding.ItemCouponPkgBinding;
import com.ellavia.s4s.databinding.ItemCouponTodayBinding;
import com.ellavia.s4s.entity.CardLevel;
import com.ellavia.s4s.entity.CardTpl;
import com.ellavia.s4s.entity.CardTplData;
import com.ellavia.s4s.entity.CouponPkg;
import com.ellavia.s4s.entity.DiscountInfo;
import com.ellavia.s4s.listener.CountHolder;
import com.ellavia.s4s.listener.CouponPkgClickListener;
import com.ellavia.s4s.listener.CustomerClickListener;
import com.ellavia.s4s.listener.DiscountClickListener;
import com.ellavia.s4s.listener.ShopInfo;
import com.ellavia.s4s.listener.UserInfo2;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.ShowTotalListView;
import com.ellavia.sloth.util.DensityUtils;
import com.ellavia.sloth.util.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the three row-click listener interfaces so the list adapters can route taps on
 * coupon-package, customer and discount rows back here. Each handler reads the item from the row's
 * binding tag and opens a detail screen.
 */
public class CouponFragment extends BaseFragment implements CouponPkgClickListener, CustomerClickListener, DiscountClickListener {


    /**
     * Request code passed to startActivityForResult when the popup opens AddCouponActivity.
     */
    public static final int REQUEST_CODE_ADD_COUPON = 1;

    /**
     * Shared handler for the ids the ViewBinder wires. The chart id does nothing, and the
     * more-templates id opens the template list. The two action-bar ids first send a signed-out
     * user to the login screen; once signed in, the right button opens the popup anchored to
     * itself and search opens SearchActivity with a true coupon extra.
     */
    @Nullable
    @OnClick({R.id.custom_actionbar_right, R.id.icon_chart, R.id.more_coupon_txt, R.id.custom_actionbar_search})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.icon_chart:
                break;

            case R.id.more_coupon_txt:
                startActivity(new Intent(getContext(), MyCouponTemplatesActivity.class));
                break;

            case R.id.custom_actionbar_right:
                if (!AccountManager.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), MyLoginActivity.class));
                } else {
                    showPopupWindow(right);
                }
                break;

            case R.id.custom_actionbar_search:
                if (!AccountManager.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), MyLoginActivity.class));
                } else {
                    Intent intent = new Intent(getContext(), SearchActivity.class);
                    intent.putExtra("coupon", true);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static CouponFragment newInstance() {

        Bundle args = new Bundle();

        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set by init and by login, shop-info and user-info events. willBeDisplayed clears it and
     * starts one automatic refresh, so several events before the fragment is shown cause a single
     * reload.
     */
    private boolean mInit;
    /**
     * Per-stage in-flight flags: while one is true, the matching getter returns at once, so a
     * second pull or event cannot start a duplicate request for that list.
     */
    private boolean mLoadingCard;
    private boolean mLoadingCouponPkgs;
    private boolean mLoadingCouponTemplates;
    @Bind(R.id.load_staff_frame)
    LoadIndicatorFrame mLoadIndicatorFrame;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        // Binding happens here, before onViewCreated calls init, so every @Bind field is already
        // set when init uses it.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Wires pull-to-refresh, list headers, adapters, event subscriptions and card-row taps. It
     * expects the views to be bound already, and it sets mInit so the first willBeDisplayed
     * triggers a refresh.
     */
    public void init() {
        mInit = true;
        // A pull starts loadDataFromNet only when the library's default check finds that the
        // content cannot scroll further up.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadDataFromNet();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Headers are inflated after ButterKnife.bind has run, so the header's more_coupon_txt is
        // out of the binder's reach and gets its own listener here. Each header is added before
        // setAdapter, and the ListView then counts it as position 0.
        mPkgHeader = LayoutInflater.from(getContext()).inflate(R.layout.coupon_pkg_list_header, null);
        mPkgHeader.findViewById(R.id.more_coupon_pkg).setOnClickListener(this::onMorePkgClick);
        mCouponPkgList.addHeaderView(mPkgHeader);
        mTplHeader = LayoutInflater.from(getContext()).inflate(R.layout.coupon_tpl_list_header, null);
        mTplHeader.findViewById(R.id.more_coupon_txt).setOnClickListener(this::onMoreTplClick);
        mCouponList.addHeaderView(mTplHeader);

        // The card header keeps a TextView reference so handleCards can write the total card count
        // into it.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.card_level_list_header, null);
        mCardHeaderTxt = (TextView) header.findViewById(R.id.more_card);
        mCardHeaderTxt.setOnClickListener(this::onMoreCardClick);
        mCardList.addHeaderView(header);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) mCardList.getAdapter();

        // Adapters start with null items and take this fragment as the second argument, matching
        // each one's listener type. The lists stay empty until a refresh fills them.
        mCouponPkgAdapter = new BindingListAdapter<>(null, this, R.layout.item_coupon_pkg);
        mCouponTemplatesAdapter = new BindingListAdapter<>(null, this, R.layout.item_discount);
        mCardAdapter = new BindingListAdapter<>(null, this, R.layout.item_card_level);
        mCouponList.setAdapter(mCouponTemplatesAdapter);
        mCouponPkgList.setAdapter(mCouponPkgAdapter);
        mCardList.setAdapter(mCardAdapter);

        // Event subscriptions go through addRxSubscription, the same holder used for the network
        // calls.
        addRxSubscription(EventBus.subscribe(CountHolder.class, this::onUserOnline));
        addRxSubscription(EventBus.subscribe(LoginEvent.class, this::onLoginEvent));
        addRxSubscription(EventBus.subscribe(ShopInfo.class, this::onShopInfo));
        addRxSubscription(EventBus.subscribe(UserInfo2.class, this::onUserInfo));
        mCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 减去列表头
                if (i - 1 < 0) return;
                // A row whose adapter entry is null is ignored. Otherwise the CardLevel is cast to
                // Serializable and sent under the key card. Example: tapping the first card row
                // gives i = 1 and therefore index 0.
                if (mCardAdapter.getItems().get(i - 1) == null) return;
                Intent intent = new Intent(getActivity(), CardDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("card", (Serializable) mCardAdapter.getItems().get(i - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Header views for the template and package lists, kept as fields after init inflates them.
     */
    View mTplHeader;
    View mPkgHeader;

    @Bind(R.id.coupon_pkg_list)
    ShowTotalListView mCouponPkgList;
    @Bind(R.id.swipe)
    PtrFrameLayout mPtrFrame;
    @Bind(R.id.card_list)
    ShowTotalListView mCardList;
    @Bind(R.id.my_coupon_template_list)
    ShowTotalListView mCouponList;
    @Bind(R.id.custom_actionbar_right)
    ImageView right;
    /**
     * Adapters feeding the three lists. Their counts decide each list's visibility and, in
     * handleCouponTemplates, the empty state.
     */
    BindingListAdapter<CouponPkg, CouponPkgClickListener> mCouponPkgAdapter;
    BindingListAdapter<DiscountInfo, DiscountClickListener> mCouponTemplatesAdapter;
    BindingListAdapter<CardLevel, CouponFragment> mCardAdapter;
    TextView mCardHeaderTxt;

    final void onMorePkgClick(View view) {
        startActivity(new Intent(getContext(), MyCouponPkgActivity.class));
    }

    final void onMoreTplClick(View view) {
        startActivity(new Intent(getContext(), MyCouponTemplatesActivity.class));
    }

    /**
     * WrapActivity receives the canonical name of TotalCardFragment under class, plus a title
     * string, so the full card list opens inside that wrapper.
     */
    final void onMoreCardClick(View view) {
        Intent intent = new Intent(getContext(), WrapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("class", TotalCardFragment.class.getCanonicalName());
        bundle.putString("title", "会员卡");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Only a count of exactly 1 reloads anything, and then only the template list; other counts
     * are just logged.
     */
    final void onUserOnline(CountHolder holder) {
        Logger.debug(LOG_TAG, "user online event..");
        if (holder.count == 1) {
            getCouponTemplate();
        }
    }

    /**
     * A logout reloads at once through the full chain. Any other event type only sets mInit, so
     * that reload waits until the fragment is next displayed.
     */
    final void onLoginEvent(LoginEvent event) {
        Logger.debug(LOG_TAG, " login event " + event.type);
        if(event.type == LoginEvent.EventType.logout) {
            loadDataFromNet();
        } else {
            mInit = true;
        }
    }

    /**
     * Shop-info updates, like user-info updates below, only flag a refresh for the next display.
     */
    final void onShopInfo(ShopInfo shopInfo) {
        mInit = true;
    }

    final void onUserInfo(UserInfo2 userInfo) {
        mInit = true;
    }

    /**
     * Last stage of the chain, which onUserOnline also starts on its own. On error it shows the
     * message as a toast, clears the template list and ends the refresh.
     */
    public void getCouponTemplate() {
        Logger.debug(LOG_TAG, " getCouponTemplate");
        if (mLoadingCouponTemplates) {
            Logger.debug(LOG_TAG, " getCouponTemplate already...");
            return;
        }
        mLoadingCouponTemplates = true;
        addRxSubscription(ApiImpl.instance().getCouponTemplates(new ProgressSubscriber<List<DiscountInfo>>(getContext(), false) {
            @Override
            protected void _onNext(List<DiscountInfo> discountInfos) {
                handleCouponTemplates(discountInfos);
            }

            @Override
            protected void _onError(int code, String message) {
                ((BaseActivity) getActivity()).showToast(message);
                mCouponTemplatesAdapter.setItems(null);
                mPtrFrame.refreshComplete();
                mLoadingCouponTemplates = false;
            }

            // Filters the response before display. When hasPermission18 is false, a template needs
            // canSendNum above 0, a nonzero myDispatchId and getExpire true. When it is true, a
            // statistics totalNum of -1 also passes the count check. Null or empty input yields an
            // empty list.
            protected void handleCouponTemplates(List<DiscountInfo> couponTemplates) {
                mPtrFrame.refreshComplete();
                List<DiscountInfo> result = new ArrayList<>();
                if (couponTemplates != null && !couponTemplates.isEmpty()) {

                    for (DiscountInfo info : couponTemplates) {
                        if (!AccountManager.getInstance().hasPermission18()) {
                            if (info.getCanSendNum() > 0 && info.getMyDispatchId() != 0 && info.getExpire())
                                result.add(info);
                        } else {
                            if ((info.getCanSendNum() > 0 || info.getStatistics().totalNum == -1) && info.getMyDispatchId() != 0 && info.getExpire())
                                result.add(info);
                        }
                    }
                }
                // At most five templates are shown. With 7 kept, subList(0, 5) shows the first
                // five; with 3 kept, all three show.
                List<DiscountInfo> subResult = result;
                if (result.size() < 5) {
                } else {
                    subResult = result.subList(0, 5);
                }
                mCouponTemplatesAdapter.setItems(subResult);
                // An empty result hides the whole list, header included.
                if (mCouponTemplatesAdapter.getCount() == 0) {
                    mCouponList.setVisibility(View.GONE);
                } else {
                    mCouponList.setVisibility(View.VISIBLE);
                }

                // The empty state is chosen here because, in a chain refresh, this runs after
                // cards and packages have been set. It shows empty only when all three adapters
                // have no rows.
                if (mCouponPkgAdapter.getCount() == 0 && mCouponTemplatesAdapter.getCount() == 0 && mCardAdapter.getCount() == 0) {
                    mLoadIndicatorFrame.showEmpty();
                } else
                    mLoadIndicatorFrame.showContent();
                mLoadingCouponTemplates = false;
            }
        }));
    }

    /**
     * Second stage. When signed in it requests packages; when signed out it clears the package
     * list and ends the refresh without reaching the template stage. An error also stops the
     * chain, so templates are not loaded.
     */
    public void getCouponPkgList() {
        Logger.debug(LOG_TAG, " getCouponPkg");
        if (mLoadingCouponPkgs) {
            Logger.debug(LOG_TAG, " getCouponPkg already...");
            return;
        }
        mLoadingCouponPkgs = true;
        if (AccountManager.getInstance().isLoggedIn()) {
            addRxSubscription(ApiImpl.instance().getCouponPkgs(new ProgressSubscriber<List<CouponPkg>>(getContext(), true) {
                @Override
                protected void _onNext(List<CouponPkg> couponPkgs) {
                    handleCouponPkgs(couponPkgs);
                }

                @Override
                protected void _onError(int code, String message) {
                    mPtrFrame.refreshComplete();
                    mLoadingCouponPkgs = false;
                }

                // Starting the template request first continues the chain whether or not any
                // packages survive the filter below.
                protected void handleCouponPkgs(List<CouponPkg> couponPkgs) {
                    getCouponTemplate();
                    // A null or empty response clears the adapter before the visibility below is
                    // updated.
                    if (couponPkgs != null && !couponPkgs.isEmpty()) {
                        List<CouponPkg> tmpPkgs = new ArrayList<>();
                        if (couponPkgs != null) {
                            for (CouponPkg pkg : couponPkgs) {
                                // Same rule as for templates but without the expiry check. A
                                // package needs canSendNum above 0 (or, with hasPermission18, a
                                // statistics total of -1) and a nonzero myDispatchId.
                                if (!AccountManager.getInstance().hasPermission18()) {
                                    if (pkg.getCanSendNum() > 0 && pkg.getMyDispatchId() != 0)
                                        tmpPkgs.add(pkg);
                                } else {
                                    if ((pkg.getCanSendNum() > 0 || pkg.getStatistics().total == -1) && pkg.getMyDispatchId() != 0)
                                        tmpPkgs.add(pkg);
                                }
                            }
                        }
                        couponPkgs = tmpPkgs;
                        // At most three packages show; 5 kept packages display as the first 3.
                        if (couponPkgs.size() < 3) {
                            mCouponPkgAdapter.setItems(couponPkgs);
                        } else
                            mCouponPkgAdapter.setItems(couponPkgs.subList(0, 3));
                    } else {
                        mCouponPkgAdapter.setItems(null);
                    }
                    // Visibility follows the final adapter count, so a response that filters down
                    // to nothing also hides the list.
                    if (mCouponPkgAdapter.getCount() == 0) {
                        mCouponPkgList.setVisibility(View.GONE);
                    } else {
                        mCouponPkgList.setVisibility(View.VISIBLE);
                    }
                    mLoadingCouponPkgs = false;
                }
            }));
        } else {
            mPtrFrame.refreshComplete();
            mLoadingCouponPkgs = false;
            mCouponPkgAdapter.setItems(null);
        }
    }

    /**
     * First stage. When signed in it requests card templates; when signed out it clears all three
     * lists and ends the refresh, so no later stage runs.
     */
    public void getCard() {
        Logger.debug(LOG_TAG, " getCard");
        if (mLoadingCard) {
            Logger.debug(LOG_TAG, " getCard already...");
            return;
        }
        mLoadingCard = true;
        if (AccountManager.getInstance().isLoggedIn()) {
            addRxSubscription(ApiImpl.instance().getCards(new ProgressSubscriber<List<CardTplData>>(getContext(), true) {
                @Override
                protected void _onNext(List<CardTplData> cardLevels) {
                    handleCards(cardLevels);
                }

                @Override
                protected void _onError(int code, String message) {
                    mPtrFrame.refreshComplete();
                    mLoadingCard = false;
                    mCouponPkgAdapter.setItems(null);
                }

                // Starts the package stage, then flattens the response. Every CardTpl in each
                // CardTplData's list contributes either each of its levels, tagged with the
                // template's name and type, or, when it has no levels, one CardLevel built from
                // the template itself.
                protected void handleCards(List<CardTplData> cardLevels) {
                    getCouponPkgList();
                    if (cardLevels != null) {
                        List<CardLevel> result = new ArrayList<>();
                        for (CardTplData tplS : cardLevels) {
                            // tplS.list is iterated without a null check, so each CardTplData must
                            // carry a list or this throws.
                            for (CardTpl tpl : tplS.list) {
                                if (tpl.getLevels() != null && tpl.getLevels().size() > 0) {
                                    for (CardLevel level : tpl.getLevels()) {
                                        level.setTplName(tpl.getName());
                                        level.setTplType(tpl.getType());
                                        // Type 2 templates also copy the expire duration and
                                        // package template id onto each level; levels of other
                                        // types leave those unset.
                                        if (tpl.getType() == 2) {
                                            level.setExpireDuration(tpl.getExprieDuration());
                                            level.setCouponPkgTemplateId(tpl.getCouponPkgTplId());
                                        }
                                        result.add(level);
                                    }
                                } else {
                                    // This entry reuses the template id as both id and tplId and
                                    // is marked with setISCardTpl(true).
                                    CardLevel level = new CardLevel();
                                    level.setTplName(tpl.getName());
                                    level.setTplType(tpl.getType());
                                    level.setTplId(tpl.getId());
                                    level.setLogo(tpl.getLogo());
                                    level.setId(tpl.getId());
                                    level.setSid(tpl.getShopId());
                                    level.setISCardTpl(true);
                                    level.setCouponPkgTemplateId(tpl.getCouponPkgTplId());
                                    level.setExpireDuration(tpl.getExprieDuration());
                                    level.setPrice(tpl.getPrice());
                                    level.setNum(tpl.getSendNum());
                                    result.add(level);
                                }
                            }
                        }
                        // The header shows the full count while the list shows at most two rows.
                        // Example: 4 collected entries put 4 into the header text and the first 2
                        // entries into the list.
                        if (result.size() > 0) {
                            mCardList.setVisibility(View.VISIBLE);
                            mCardHeaderTxt.setText(getString(R.string.card_number, result.size()));
                            List<CardLevel> cardLevels1 = result;
                            if (result.size() > 2)
                                cardLevels1 = cardLevels1.subList(0, 2);
                            mCardAdapter.setItems(cardLevels1);
                        } else {
                            mCardAdapter.setItems(null);
                            mCardList.setVisibility(View.GONE);
                        }
                    } else {
                        mCardList.setVisibility(View.GONE);
                        mCardAdapter.setItems(null);
                    }
                    mLoadingCard = false;
                }
            }));
        } else {
            mPtrFrame.refreshComplete();
            mLoadingCard = false;
            mCouponPkgAdapter.setItems(null);
            mCardAdapter.setItems(null);
            mCouponTemplatesAdapter.setItems(null);
        }
    }

    /**
     * Called by the pull handler and on logout. If the card stage is still in flight, getCard
     * returns early and the chain is not restarted.
     */
    public void loadDataFromNet() {
        getCard();  // 获取会员卡后会继续加载商家券与优惠券
    }

    /**
     * Builds a focusable popup with the department and add-coupon actions, 170 dp wide and as tall
     * as its content. Each action's lambda captures the popup so its handler can dismiss it first.
     */
    private void showPopupWindow(View view) {
        PopupWindow popupWindow = new PopupWindow(getActivity());
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.coupon_pop_window, null);
        TextView departMentTxt = (TextView) contentView.findViewById(R.id.manage_department);

        TextView couponTemplateTxt = (TextView) contentView.findViewById(R.id.add_coupon_template);

        departMentTxt.setOnClickListener(v -> onManageDepartmentClick(popupWindow, v));

        couponTemplateTxt.setOnClickListener(v -> onAddCouponClick(popupWindow, v));

        // 设置弹出窗体的View
        popupWindow.setContentView(contentView);
        // 设置弹出窗体的高
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的宽
        popupWindow.setWidth(DensityUtils.dp2px(getActivity(), 170));
        // 窗体外部不可触摸
        popupWindow.setOutsideTouchable(false);
        // 设置可以获得焦点
        popupWindow.setFocusable(true);
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        contentView.measure(0, 0);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();


        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The position is screen-absolute, measured from the anchor's top-left corner and shifted
        // 136 dp left and 42 dp down. Example at density 2 with the anchor at (600, 50): x = 600 -
        // 272 = 328 and y = 50 + 84 = 134.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - dip2px(getContext(), 136), location[1] + dip2px(getContext(), 42));
    }

    /**
     * The popup is dismissed before the permission check, so it closes whether the screen opens or
     * a toast reports the refusal. The department screen needs hasPermission18; the add-coupon
     * screen below needs hasPermission17.
     */
    final void onManageDepartmentClick(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
        if (AccountManager.getInstance().hasPermission18()) {
            Intent intent = new Intent(getContext(), DepartmentAcitivity.class);
            startActivity(intent);
        } else {
            ((BaseActivity) getActivity()).showToast(getString(R.string.no_department_permission));
        }
    }

    final void onAddCouponClick(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
        if (AccountManager.getInstance().hasPermission17()) {
            Intent intent = new Intent(getContext(), AddCouponActivity.class);
            startActivityForResult(intent, REQUEST_CODE_ADD_COUPON);
        } else {
            ((BaseActivity) getActivity()).showToast(getString(R.string.no_add_coupon_permission));
        }
    }

    /**
     * Each row carries its DiscountItemBinding as the view tag, and a tag of another type throws
     * ClassCastException. A binding without a DiscountInfo does nothing.
     */
    @Override
    public void onDiscountClick(View v) {
        DiscountItemBinding binding = (DiscountItemBinding) v.getTag();
        DiscountInfo info = binding.getDiscountInfo();
        if (info != null) {
            Intent intent = new Intent(getContext(), CouponTplDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("couponTemplate", info);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Same tag contract with ItemCouponTodayBinding; a row with no User opens nothing.
     */
    @Override
    public void onCustomerClick(View view) {
        ItemCouponTodayBinding binding = (ItemCouponTodayBinding) view.getTag();
        User user = binding.getUser();
        if (user != null) {
            Intent intent = new Intent(getContext(), CouponsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", user);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Converts dp to pixels by scaling with screen density and adding 0.5 before truncation, which
     * rounds to nearest for non-negative input. Example: 42 dp at density 1.75 gives 73.5 + 0.5 =
     * 74.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void updateData() {
        super.updateData();
    }

    /**
     * Consumes mInit so one refresh runs per pending request. After a 100 ms delay, autoRefresh
     * drives the pull handler and thus loadDataFromNet.
     */
    @Override
    public void willBeDisplayed() {
        super.willBeDisplayed();
        Logger.debug(LOG_TAG, "willBeDisplayed " + mInit);
        if (mInit) {
            mInit = false;
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.autoRefresh();
                }
            }, 100);
        }
    }

    @Override
    public void willBeHidden() {
        super.willBeHidden();
    }

    /**
     * Same tag contract with ItemCouponPkgBinding; the package is sent under the key couponpkg.
     */
    @Override
    public void onCouponPkgClick(View view) {
        ItemCouponPkgBinding binding = (ItemCouponPkgBinding) view.getTag();
        CouponPkg couponPkg = binding.getCouponPkg();
        if (couponPkg != null) {
            Intent intent = new Intent(getContext(), CouponPkgDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("couponpkg", couponPkg);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public void onCardClick(View view) {

    }

}
