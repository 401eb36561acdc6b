/*
 * Lists the shop's card levels in a pull-to-refresh list and opens a detail screen for a tapped
 * row. After the views are bound, init sets the refresh handler, schedules an automatic refresh
 * and subscribes to ShopInfo events. A pull and those events both end in getCard, which asks for
 * card templates only when a user is logged in. handleCards turns the templates into CardLevel
 * rows, replaces the adapter's items and switches the load frame between its empty and content
 * states; errors show the error state.
 */
package com.ellavia.s4s.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.activity.CardDetailActivity;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.adapter.CouponCardAdapter;
import com.ellavia.s4s.entity.CardLevel;
import com.ellavia.s4s.entity.CardTpl;
import com.ellavia.s4s.entity.CardTplData;
import com.ellavia.s4s.listener.ShopInfo;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.util.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TotalCardFragment extends BaseFragment {

    /**
     * Holds the CardLevel rows built by handleCards; the click handler reads its items by index.
     */
    BindingListAdapter<CardLevel, CouponFragment> mCardAdapter;

    @Bind(R.id.card_list)
    AutoLoadMoreListView mCardList;

    @Bind(R.id.load_staff_frame)
    LoadIndicatorFrame mLoadIndicatorFrame;

    @Bind(R.id.swipe)
    PtrFrameLayout mPtrFrame;

    public TotalCardFragment() {
    }

    public static TotalCardFragment newInstance(Bundle params) {
        TotalCardFragment fragment = new TotalCardFragment();
        fragment.setArguments(params);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_all, container, false);
        // Binding must happen here, before onViewCreated, since init uses mPtrFrame, mCardList and
        // mLoadIndicatorFrame.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void updateData() {
        super.updateData();
    }

    public void init() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadDataFromNet();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull-to-refresh only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // autoRefresh triggers onRefreshBegin, so the first load runs through the same path as a
        // manual pull, 100 ms after init.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);

        View viewHeader = LayoutInflater.from(getContext()).inflate(R.layout.item_user_online_header, null);
        ((TextView)viewHeader.findViewById(android.R.id.title)).setText("会员卡");
        // The header takes list position 0, which is why the click handler subtracts one from the
        // position.
        mCardList.addHeaderView(viewHeader);
        // This adapter is replaced by mCardAdapter a few lines later, so only mCardAdapter's rows
        // are shown.
        mCardList.setAdapter(new CouponCardAdapter(null, CouponFragment.newInstance(), R.layout.item_card_level));

        mCardAdapter = new BindingListAdapter<>(null, CouponFragment.newInstance(), R.layout.item_card_level);

        mCardList.setAdapter(mCardAdapter);
        // Any ShopInfo event on the bus starts a reload through onShopInfoEvent.
        addRxSubscription(EventBus.subscribe(ShopInfo.class, TotalCardInitAction.create(this)));
        //item点击事件
        mCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping the first card row gives position 1 and index 0; tapping the
                // header gives index -1 and is ignored.
                if (position-1 >= 0 && mCardAdapter.getItems().get(position-1) != null) {
                    Intent intent = new Intent(getActivity(), CardDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The CardLevel is passed under the key "card" and must be Serializable at
                    // runtime for the cast to succeed.
                    bundle.putSerializable("card", (Serializable) mCardAdapter.getItems().get(position-1));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The event itself is not read; every ShopInfo event causes a full reload.
     */
    final void onShopInfoEvent(ShopInfo shopInfo) {
        loadDataFromNet();
    }

    /**
     * Loads cards only when a user is logged in. If no one is logged in, nothing is requested and
     * the refresh indicator is stopped.
     */
    public void getCard() {
        Logger.d(LOG_TAG, " getCard");
        if (AccountManager.getInstance().isLoggedIn()) {
            addRxSubscription(ApiImpl.instance().getCards(new ProgressSubscriber<List<CardTplData>>(getContext(), true) {
                @Override
                protected void _onNext(List<CardTplData> cardTplDatas) {
                    handleCards(cardTplDatas);
                }

                // A CardTpl with levels contributes one row per level; a CardTpl without levels
                // contributes one row built from the template itself. Example: one template with
                // three levels plus one with none gives four rows, in response order.
                protected void handleCards(List<CardTplData> cardTplDatas) {
                    // Stopping the refresh first means the indicator ends whether or not the list
                    // is null.
                    mPtrFrame.refreshComplete();
                    if (cardTplDatas != null) {
                        List<CardLevel> cardList = new ArrayList<>();
                        for (CardTplData cardTplData : cardTplDatas) {
                            for (CardTpl cardTpl : cardTplData.list) {
                                // A null level list and an empty one both take the template-only
                                // branch below.
                                if (cardTpl.getLevels() != null && cardTpl.getLevels().size() > 0) {
                                    for (CardLevel cardLevel : cardTpl.getLevels()) {
                                        cardLevel.setTplName(cardTpl.getName());
                                        cardLevel.setTplType(cardTpl.getType());
                                        // Only templates of type 2 copy the expire duration and
                                        // coupon package id onto each level row.
                                        if (cardTpl.getType() == 2) {
                                            cardLevel.setExpireDuration(cardTpl.getExprieDuration());
                                            cardLevel.setCouponPkgTemplateId(cardTpl.getCouponPkgTplId());
                                        }
                                        cardList.add(cardLevel);
                                    }
                                } else {
                                    // The row built here is flagged as a template and uses the
                                    // template id as both its id and its tplId.
                                    CardLevel cardLevel = new CardLevel();
                                    cardLevel.setTplName(cardTpl.getName());
                                    cardLevel.setTplType(cardTpl.getType());
                                    cardLevel.setTplId(cardTpl.getId());
                                    cardLevel.setLogo(cardTpl.getLogo());
                                    cardLevel.setId(cardTpl.getId());
                                    cardLevel.setSid(cardTpl.getShopId());
                                    cardLevel.setISCardTpl(true);
                                    cardLevel.setCouponPkgTemplateId(cardTpl.getCouponPkgTplId());
                                    cardLevel.setExpireDuration(cardTpl.getExprieDuration());
                                    cardLevel.setPrice(cardTpl.getPrice());
                                    cardLevel.setNum(cardTpl.getSendNum());
                                    cardList.add(cardLevel);
                                }
                            }
                        }
                        // Replaces rather than appends, so each refresh shows only the latest
                        // response.
                        mCardAdapter.setItems(cardList);
                    }
                    // With a null response the previous items stay, and this check uses their
                    // count.
                    if (mCardAdapter.getCount() == 0) {
                        mLoadIndicatorFrame.showEmpty();
                    } else {
                        mLoadIndicatorFrame.showContent();
                    }
                }

                @Override
                protected void _onError(int errno, String errMsg) {
                    // The adapter's items are not cleared; only the load frame switches to its
                    // error state.
                    mPtrFrame.refreshComplete();
                    mLoadIndicatorFrame.showError();
                }
            }));
        } else {
            // With no logged-in user, the list and the load frame are left as they were.
            mPtrFrame.refreshComplete();
        }
    }

    public void loadDataFromNet() {
        getCard();
    }

    /**
     * Converts dp to pixels using the screen density and rounds by adding 0.5 before truncating:
     * at density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, so 21.
     */
    public static int dip2px(Context context, float dpValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
