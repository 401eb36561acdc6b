/*
 * Lists the staff of one department, taken from the Department passed in the "data" extra.
 * onCreate titles the screen with its name and makes the action-bar image open
 * AddDepartmentStaffActivity for a result. It also sets a right button that finishes with
 * RESULT_OK. refreshList fetches every shop staff member and keeps those in this department. It
 * runs at creation and again whenever a started activity returns.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.entity.Department;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DepartmentStaffAcitivity extends BaseActivity {
    private static int emptyMode  = 0;
    private static int defaultMode  = 1;
    @Bind(R.id.shop_staffs_list)    AutoLoadMoreListView mCustomerList;
    StaffAdapter<ShopUser, DepartmentStaffAcitivity> staffAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("DepartmentStaffAcitivity", "onCreate");
        setContentView(R.layout.activity_department_staff);
        ButterKnife.bind(this);
        // The "data" extra must hold a Department; without it the cast yields null and getName
        // throws.
        setTitleText(((Department) getIntent().getSerializableExtra("data")).getName());

        ImageView addButton = (ImageView) findViewById(R.id.custom_actionbar_right);
        addButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_white));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DepartmentStaffAcitivity.this, AddDepartmentStaffActivity.class);
                // The same Department is forwarded to the add screen; "from" is 3 here, while
                // DepartmentAcitivity sends 2.
                intent.putExtra("data", getIntent().getSerializableExtra("data"));
                intent.putExtra("from", 3);
                // The request code is not checked on return: onActivityResult refreshes for any
                // result.
                startActivityForResult(intent, 0);
            }
        });
        setRightText(getString(R.string.add));
        setRightButton(getString(R.string.dialog_yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });

        mCustomerList.setupDefaultLoadMoreView(20,
                R.color.colorPrimary, 15, R.color.colorPrimary);

        // Starts with no items; refreshList fills it once the staff request returns.
        staffAdapter = new StaffAdapter<>(null, DepartmentStaffAcitivity.this, R.layout.item_department_staff);
        mCustomerList.setAdapter(staffAdapter);
        refreshList();
    }

    public void onConfirm() {
        setResult(RESULT_OK);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        refreshList();
    }

    /**
     * Shows the shop's staff whose department is this screen's department.
     */
    private void refreshList() {
        // The department id is read once before the request, and the filter below compares every
        // returned staff member against it.
        final int departmentId = ((Department) getIntent().getSerializableExtra("data")).getId();
        addSubscription(ApiImpl.instance().shopStaffs(new ProgressSubscriber<List<ShopUser>>(this, false) {
            @Override
            protected void _onNext(List<ShopUser> shopStaffs) {
                List<ShopUser> staffs = new ArrayList<>();
                for (ShopUser su : shopStaffs) {
                    // Staff from other departments are dropped. For department 4 and staff with
                    // department ids 4, 7, 4, the first and third are kept.
                    if (su.getDepartmentId() == departmentId)
                        staffs.add(su);
                }
                staffAdapter.setItems(staffs);
            }

            @Override
            protected void _onError(int code, String message) {
                // On failure the list keeps whatever it showed before, and only the message is
                // shown.
                showToast(message);
            }
        }));
    }

    /**
     * Adds no behaviour: the constructor and getView both pass straight to BindingListAdapter, so
     * rows are built exactly as there.
     */
    public class StaffAdapter<T, E> extends BindingListAdapter {
        public StaffAdapter(List items, Object context, int layoutId) {
            super(items, context, layoutId);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            return super.getView(position, convertView, parent);
        }

    }
}
