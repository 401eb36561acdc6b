/*
 * Lists the staff of one department with pull-to-refresh. Loading fetches the whole shop's staff,
 * and GetStaffForDispatchLoadCallback does the filtering, reading the department, adapter and view
 * fields set here. A tapped staff member either continues to DispatchToStaffAcitivity, carrying
 * every incoming extra plus "staff", or is returned to the caller together with the department.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.entity.Department;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrHeader;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 选择派发优惠券的店员：列出一个部门的店员。带 "tid" 进入时（部门派发）点选的店员进入
 * DispatchToStaffAcitivity，否则把店员（"staff"）和部门（"data"）带回发放页。
 */
public class GetStaffForDispatchActivity extends BaseActivity {
    LoadIndicatorFrame loadIndicatorFrame;
    PtrFrameLayout mPtrFrame;
    AutoLoadMoreListView mStaffList;

    /**
     * Null when neither extra is present. The load callback then keeps every staff member, and the
     * returned "data" is null.
     */
    Department department;
    BindingListAdapter<ShopUser, GetStaffForDispatchActivity> staffAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_staffs_master);
        loadIndicatorFrame = (LoadIndicatorFrame) findViewById(R.id.load_staff_frame);
        mPtrFrame = (PtrFrameLayout) findViewById(R.id.swipe);
        mStaffList = (AutoLoadMoreListView) findViewById(R.id.shop_staffs_list);
        setTitleText(getString(R.string.choose_staff));
        // DispatchDepartmentAcitivity passes the department as "data", the dispatch screen as
        // "department".
        department = (Department) getIntent().getSerializableExtra(getIntent().hasExtra("data") ? "data" : "department");

        // Starts with no items; the load callback fills it through setItems.
        staffAdapter = new BindingListAdapter<>(null, this, R.layout.item_shop_staff_master);
        mStaffList.setAdapter(staffAdapter);
        mStaffList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onStaffClick(staffAdapter.getItem(position));
            }
        });

        MyPtrHeader header = new MyPtrHeader(this);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshStaffs();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Posting delays the task until the frame's message queue runs it, after onCreate has
        // returned.
        mPtrFrame.post(GetStaffForDispatchRefreshTask.create(this));
    }

    void refreshStaffs() {
        // Each call starts a new load of the shop's staff. The callback ends the pull-to-refresh
        // animation and replaces the whole list.
        addSubscription(ApiImpl.instance().shopStaffs(new GetStaffForDispatchLoadCallback(this)));
    }

    void onStaffClick(ShopUser staff) {
        // "tid" marks the department-dispatch flow. putExtras copies every incoming extra, tid
        // included, so the next screen receives them along with the chosen staff member.
        if (getIntent().hasExtra("tid")) {
            Intent intent = new Intent(this, DispatchToStaffAcitivity.class);
            intent.putExtras(getIntent());
            intent.putExtra("staff", staff);
            startActivity(intent);
        } else {
            // The department goes back too, so the caller receives the same one it passed in, or
            // null.
            setResult(RESULT_OK, new Intent().putExtra("staff", staff).putExtra("data", department));
            finish();
        }
    }
}
