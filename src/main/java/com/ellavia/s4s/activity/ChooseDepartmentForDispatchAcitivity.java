/*
 * Shows departments in a pull-to-refresh list and returns the tapped Department to the caller as
 * the activity result, then closes. onCreate binds the views and calls initView, which sets up the
 * refresh header, the list listeners and an adapter over the account's cached department list.
 * Pulling down calls loadDepartments, which fetches departments through AccountManager and refills
 * that same list in place. The adapter and the click handler share the departments list, so a
 * clicked position maps straight to one of its entries.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.entity.Department;
import com.ellavia.s4s.listener.ActionMarker;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrHeader;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.util.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
  * 分派任务时选择分组，此处相当于一个临时切换，不做实际变更
  *
  */
public class ChooseDepartmentForDispatchAcitivity extends BaseActivity implements ActionMarker {
    /**
     * Starts empty so the adapter has a list even when AccountManager has nothing cached.
     */
    List<Department> departments = new ArrayList<>();
    String shopId = "";
    BindingListAdapter<Department, ActionMarker> departmentAdapter;
    @Bind(R.id.load_staff_frame)
    LoadIndicatorFrame loadIndicatorFrame;
    @Bind(R.id.swipe)
    PtrFrameLayout mPtrFrame;
    @Bind(R.id.department_list)
    AutoLoadMoreListView mDepartmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug("", "onCreate");
        setContentView(R.layout.choose_department_for_dispatch);
        // Binding must come before initView, which uses mPtrFrame and mDepartmentList.
        ButterKnife.bind(this);
        setTitleText(getString(R.string.choose_department));
        initView();

    }

    public void onDepartmentClick(View view) {

    }

    public void initView() {
        if (AccountManager.getInstance().isLoggedIn()) {
            shopId = AccountManager.getInstance().getUser().getShopId() + "";
        }

        MyPtrHeader header = new MyPtrHeader(this);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        // A pull starts a reload only when the list cannot scroll further up, as checked by
        // PtrDefaultHandler.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadDepartments();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        mDepartmentList.setShowLoadMore(false);
        // Returning true consumes long presses, so they do nothing and are not also handled as a
        // click.
        mDepartmentList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return true;
            }
        });
        mDepartmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This intent only carries the result: it goes to setResult and is never started,
                // and the caller reads the Department from the "data" extra.
                Intent intent = new Intent(ChooseDepartmentForDispatchAcitivity.this, DepartmentStaffAcitivity.class);


                Bundle bundle = new Bundle();
                // position indexes departments, the list the adapter was built on.
                bundle.putSerializable("data", departments.get(position));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // A null cache keeps the empty list created above.
        if (AccountManager.getInstance().getDepartments() != null) {
            departments = AccountManager.getInstance().getDepartments();
        }
        departmentAdapter = new BindingListAdapter<>(departments, this, R.layout.item_department);
        mDepartmentList.setAdapter(departmentAdapter);

    }
    public void loadDepartments(){
        addSubscription(
                AccountManager.getInstance().loadDepartments(new ProgressSubscriber(this,false) {
                            @Override
                            protected void _onNext(Object o) {
                                // The Object result is cast unchecked to List<Department>; a
                                // payload that is not a List fails here with a ClassCastException.
                                handleDepartments((List<Department>) o);
                            }

                            protected void handleDepartments(List<Department> departmentList) {
                                mPtrFrame.refreshComplete();
                                // The list is refilled in place. When it came from
                                // AccountManager.getInstance().getDepartments(), this also changes that
                                // shared list.
                                departments.clear();
                                departments.addAll(departmentList);
                                // The adapter is handed the same list object it already holds, now
                                // refilled.
                                departmentAdapter.setItems(departments);
                            }
                            @Override
                            protected void _onError(int code,String message) {
                                // On error the refresh header is completed before the message is shown.
                                mPtrFrame.refreshComplete();
                                ChooseDepartmentForDispatchAcitivity.this.showToast(message);
                            }
                        }
                ));
    }

}
