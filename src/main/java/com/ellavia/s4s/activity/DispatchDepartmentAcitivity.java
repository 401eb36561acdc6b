/*
 * Lets the user pick a department during dispatch. Departments are shown in a pull-to-refresh
 * list, and a tap opens GetStaffForDispatchActivity with the chosen Department and the "tid" and
 * "dispatchId" extras copied from this screen's own intent. The departments field is the list that
 * tap positions index, and a new adapter is built on it each time data arrives. loadDepartments
 * uses AccountManager's cached list when one exists and fetches only otherwise; pull-to-refresh
 * takes the same path.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import com.ellavia.s4s.account.AccountManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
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

public class DispatchDepartmentAcitivity extends BaseActivity implements ActionMarker {
    /**
     * Sent as the "from" extra to the staff-picking screen.
     */
    private static int fromType=2;
    @Bind(R.id.load_staff_frame) LoadIndicatorFrame loadIndicatorFrame;
    @Bind(R.id.swipe) PtrFrameLayout mPtrFrame;
    @Bind(R.id.department_list) AutoLoadMoreListView mDepartmentList;

    String pendingName = "";

    BindingListAdapter<Department, ActionMarker> departmentAdapter;

    /**
     * Tap positions index into this list, so it must stay the same list the current adapter was
     * built on.
     */
    List<Department> departments=new ArrayList<Department>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("DispatchDepartmentAcitivity","onCreate");
        setContentView(R.layout.activity_dispatch_department);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.dispatch_department));

        initViews();
    }


    public void initViews() {
        MyPtrHeader header = new MyPtrHeader(this);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout pullToRefreshLayout) {
                reload();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A refresh starts only when the list is already at its top, so pulling mid-list
                // just scrolls.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }
        });


            mDepartmentList.setShowLoadMore(false);
            mDepartmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(DispatchDepartmentAcitivity.this, GetStaffForDispatchActivity.class);
                    Bundle bundle = new Bundle();
                    // Correct only because loadDepartments builds each adapter on this same
                    // departments list.
                    bundle.putSerializable("data", departments.get(position));
                    // Both ids default to 0 when this screen was started without them.
                    intent.putExtra("tid",getIntent().getIntExtra("tid",0));
                    intent.putExtra("dispatchId", getIntent().getIntExtra("dispatchId", 0));
                    intent.putExtras(bundle);
                    intent.putExtra("from",fromType);
                    startActivity(intent);
                }
            });
        // Called directly here, unlike DepartmentAcitivity's delayed load; no adapter needs to
        // exist first, since loadDepartments creates one.
        loadDepartments();
    }

    public void loadDepartments() {
        // A cached list skips the network call.
        if (AccountManager.getInstance().getDepartments() != null) {
            departments=AccountManager.getInstance().getDepartments();
            departmentAdapter = new BindingListAdapter<>(departments, DispatchDepartmentAcitivity.this, R.layout.item_department);
            mDepartmentList.setAdapter(departmentAdapter);
            // Ends any pull in progress; while a cached list exists, a pull-to-refresh just
            // re-shows the cache and never reaches the network.
            mPtrFrame.refreshComplete();
        }else {
            addSubscription(AccountManager.getInstance().loadDepartments(
                    new ProgressSubscriber(DispatchDepartmentAcitivity.this, false) {
                        @Override
                        protected void _onNext(Object response) {
                            showDepartments((List<Department>) response);
                        }

                        @Override
                        protected void _onError(int errCode, String message) {
                            // A failure only ends the refresh animation; no message is shown and
                            // the list keeps its previous contents.
                            mPtrFrame.refreshComplete();
                        }

                        protected void showDepartments(List<Department> list) {
                            departments = list;

            // A new adapter is built on the fetched list instead of updating the old one, keeping
            // departments and the shown rows in step.
            departmentAdapter = new BindingListAdapter<>(departments, DispatchDepartmentAcitivity.this, R.layout.item_department);
            mDepartmentList.setAdapter(departmentAdapter);

                            departmentAdapter.notifyDataSetChanged();
                            mPtrFrame.refreshComplete();
                        }
                    }
            )
            );
        }
    }

    private void reload() {

        loadDepartments();
    }


    public void onDepartmentClick(View view) {
    }
}
