/*
 * Shows one customer's cards in a pull-to-refresh list and opens a card screen for a tapped row.
 * init reads the customer from the arguments, sets the refresh handler, subscribes to ShopInfo
 * events and loads at once. A pull, an event and that first call all go through loadDataFromNet to
 * getUserCards. getUserCards fetches the cards for that customer's id and updates the adapter and
 * the load frame.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.activity.WrapActivity;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.entity.Card;
import com.ellavia.s4s.entity.DataTemplateList;
import com.ellavia.s4s.listener.ShopInfo;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;

public class UserCardsFragment extends BaseFragment {

    BindingListAdapter<Card, UserCardsFragment> mCardAdapter;

    @Bind(R.id.card_list)
    AutoLoadMoreListView mCardList;

    @Bind(R.id.load_staff_frame)
    LoadIndicatorFrame mLoadIndicatorFrame;

    @Bind(R.id.swipe)
    PtrFrameLayout mPtrFrame;

    /**
     * Set in init from the "user" argument; getUserCards dereferences it, so the fragment must be
     * created with a bundle that holds a User under that key.
     */
    User muser;

    public UserCardsFragment() {
    }

    public static UserCardsFragment newInstance(Bundle params) {
        UserCardsFragment fragment = new UserCardsFragment();
        fragment.setArguments(params);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_all, container, false);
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
        muser =(User)getArguments().getSerializable("user");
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

        // The fragment itself is passed as the adapter's second argument, where TotalCardFragment
        // passes a new CouponFragment.
        mCardAdapter = new BindingListAdapter<>(null, this, R.layout.item_cards);

        mCardList.setAdapter(mCardAdapter);
        addRxSubscription(EventBus.subscribe(ShopInfo.class, UserCardsInitAction.create(this)));
        // Starts the first load directly rather than through autoRefresh.
        loadDataFromNet();
        mCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header view is added to this list, so position indexes the adapter's items
                // directly.
                if (mCardAdapter.getItems().get(position) != null) {
                    Intent intent = new Intent(getActivity(), WrapActivity.class);
                    Bundle bundle = new Bundle();
                    // WrapActivity receives CardFragment's canonical class name under "class", the
                    // tapped Card under "card" and a title string under "title".
                    bundle.putString("class", CardFragment.class.getCanonicalName());
                    bundle.putSerializable("card", (Serializable) mCardAdapter.getItems().get(position));
                    bundle.putString("title", "会员卡");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    final void onShopInfoEvent(ShopInfo shopInfo) {
        loadDataFromNet();
    }

    private void getUserCards() {
        // Requests the cards of the customer held in muser, by that customer's id.
        addRxSubscription(ApiImpl.instance().customerCards(muser.getId(), new ProgressSubscriber<DataTemplateList<Card>>(getContext(), false) {
            @Override
            protected void _onNext(DataTemplateList<Card> dataTemplateList) {
                handleCards(dataTemplateList);
            }

            // A null response changes nothing and shows no empty state. The refresh indicator is
            // stopped on both paths.
            protected void handleCards(DataTemplateList<Card> cards) {
                mPtrFrame.refreshComplete();
                if (cards != null) {
                    // The response's list replaces the adapter's items, so the count below
                    // reflects only this response.
                    mCardAdapter.setItems(cards.list);
                    if (mCardAdapter.getCount() == 0) {
                        mLoadIndicatorFrame.showEmpty();
                    } else {
                        mLoadIndicatorFrame.showContent();
                    }
                }
            }

            @Override
            protected void _onError(int errno, String errMsg) {
                // On failure the current items are kept and the load frame shows its error state.
                mPtrFrame.refreshComplete();
                mLoadIndicatorFrame.showError();
            }
        }));
    }



    public void loadDataFromNet() {
        getUserCards();
    }

    /**
     * Uses the same dp-to-pixel rounding as TotalCardFragment: at density 1.5, 3 dp gives 4.5 +
     * 0.5 = 5.0, so 5.
     */
    public static int dip2px(Context context, float dpValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
