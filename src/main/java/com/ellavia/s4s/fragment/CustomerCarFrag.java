/*
 * Shows the cars of one user, passed as "user" in the arguments, in a pull-to-refresh list.
 * onCreateView wires the list adapter and the refresh handler, then starts a refresh at once, so
 * getCustomerCars runs for the first load and for each later pull. A JSON array reply replaces the
 * adapter items and switches the load indicator to content or empty. An error shows a toast and an
 * error view whose retry runs the same request again.
 */
package com.ellavia.s4s.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.entity.Car;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.util.Logger;
import com.ellavia.sloth.util.ToastUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CustomerCarFrag extends BaseFragment {
    private View mViewContent;
    private User mUser;
    private AutoLoadMoreListView mCouponListView;

    BindingListAdapter<Car, CustomerCarFrag> mCustomerCarAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read on every view creation; getCustomerCars needs it for the user id.
        mUser = (User) getArguments().getSerializable("user");
        // The inflated view is kept in the field and reused if the fragment builds its view again.
        // The lookups, adapter and refresh handler below are still set up anew each time.
        if (mViewContent == null) {
            mViewContent = inflater.inflate(R.layout.frag_customer_car, container, false);
        }
        mCouponListView = (AutoLoadMoreListView) mViewContent.findViewById(R.id.customer_car_list);
        mLoadIndicatorFrame = (LoadIndicatorFrame) mViewContent.findViewById(R.id.load_ind_frame);
        mPtrFrame = ((MyPtrFrameLayout) (mViewContent.findViewById(R.id.ptr_frame)));
        // Starts with no items; handleCars fills it.
        mCustomerCarAdapter = new BindingListAdapter<>(null, this, R.layout.item_customer_car);
        mCouponListView.setAdapter(mCustomerCarAdapter);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getCustomerCars();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        datas = new ArrayList<>();
        // Triggers onRefreshBegin, so the first load takes the same path as a manual pull.
        mPtrFrame.autoRefresh();
        return mViewContent;
    }
    List<Car> datas;
     public void getCustomerCars() {
        addRxSubscription(ApiImpl.instance()
                .getUserCars(mUser.getId(), new ProgressSubscriber(getContext(), false) {
                    @Override
                    protected void _onError(int errCode, String msg) {
                        // Each callback ends the refresh animation first, so the pull header does
                        // not stay open.
                        mPtrFrame.refreshComplete();
                        ToastUtil.showToast(CustomerCarFrag.this.getContext(), msg);
                        mLoadIndicatorFrame.showError(view -> reloadCars(view));
                    }

                    @Override
                    protected void _onNext(Object data) {
                        handleCars((JsonElement) data);
                    }

                    protected void handleCars(JsonElement couponTemplates) {
                        mPtrFrame.refreshComplete();
                        // A reply that is not a JSON array only ends the refresh; the list and the
                        // indicator keep their current state.
                        if (couponTemplates != null && couponTemplates.isJsonArray()) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<Car>>() {
                            }.getType();
                            // Replaced, not appended to, so each refresh shows only the latest
                            // list from the server.
                            datas = gson.fromJson(couponTemplates, type);
                            if(datas.size()==0){
                                mLoadIndicatorFrame.showEmpty();
                            } else {
                                mLoadIndicatorFrame.showContent();
                            }
                            mCustomerCarAdapter.setItems(datas);
                            mCustomerCarAdapter.notifyDataSetChanged();
                        }
                    }
                    private void reloadCars(View view) {
                        getCustomerCars();
                    }
                }));
    }
    /**
     * Assigned in onCreateView and used by the request callbacks, so a load must not start before
     * the view is created.
     */
    LoadIndicatorFrame mLoadIndicatorFrame;
    MyPtrFrameLayout mPtrFrame;
    /**
     * The bundle must hold a serializable User under "user", which onCreateView casts and
     * getCustomerCars uses.
     */
    public static CustomerCarFrag newInstance(Bundle bundle) {
        CustomerCarFrag fragment = new CustomerCarFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(LOG_TAG, "onCreate");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.debug(LOG_TAG, "setUserVisibleHint isVisibleToUser:" + isVisibleToUser);
    }


}
