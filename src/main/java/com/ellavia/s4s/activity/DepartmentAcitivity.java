/*
 * Shows the shop's departments in a pull-to-refresh list. The user can add a department through a
 * text dialog, and a tap opens that department's staff screen; only managers get a long-press
 * delete. Views are bound in onCreate before initViews installs the handlers and creates the
 * adapter. The first load is posted 100 ms later, so it runs after departmentAdapter exists. Add
 * and delete each send a request and, on success, call loadDepartments, which shows
 * AccountManager's cached list at once and replaces it with the fetched list.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import com.ellavia.s4s.account.AccountManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.entity.Department;
import com.ellavia.s4s.fragment.EditTextDialog;
import com.ellavia.s4s.listener.ActionMarker;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrHeader;
import com.ellavia.sloth.app.widget.fragment.YesNoDialog;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.util.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DepartmentAcitivity extends BaseActivity implements ActionMarker {
    /**
     * Sent as the "from" extra to DepartmentStaffAcitivity when a department is tapped.
     */
    private static int fromType=2;
    @Bind(R.id.load_staff_frame) LoadIndicatorFrame loadIndicatorFrame;
    @Bind(R.id.swipe) PtrFrameLayout mPtrFrame;
    @Bind(R.id.department_list) AutoLoadMoreListView mDepartmentList;

    String pendingName = "";

    /**
     * Null until the end of initViews; the list listeners, addDepartment and loadDepartments all
     * read it, so none may run before initViews finishes.
     */
    BindingListAdapter<Department, ActionMarker> departmentAdapter;
    @OnClick({
            R.id.custom_actionbar_right,
    })
    public void click(View view) {
        // Only the right action-bar id is handled; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.custom_actionbar_right:
                onAddClick(view);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("DispatchDepartmentAcitivity","onCreate");
        setContentView(R.layout.activity_dispatch_department);
        // Must come before initViews, which dereferences the bound fields mPtrFrame and
        // mDepartmentList.
        ButterKnife.bind(this);
        new MyPtrHeader(this);
        // Both this listener and the @OnClick binding lead to onAddClick, so either path opens the
        // same add dialog.
        setRightButton(getString(R.string.add), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddClick(view);
            }
        });

        initViews();
    }
    void onAddClick(View view) {
        showAddDialog();
    }

    public void initViews() {
        MyPtrHeader header = new MyPtrHeader(this);
        // The same header is set as the header view and registered as a UI handler, so it both
        // draws the header and receives pull-progress callbacks.
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout pullToRefreshLayout) {
                reload();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A pull starts a refresh only when the list cannot scroll further up, so pulling
                // mid-list just scrolls.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }
        });
        // Posting instead of calling directly lets initViews finish first, so departmentAdapter is
        // assigned before loadDepartments uses it.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, 100);
            mDepartmentList.setShowLoadMore(false);
        // The role is checked once, at creation; a user who is not a manager never gets a
        // long-click listener for the life of this screen.
        if (isManager()) {
            mDepartmentList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // The finance department is recognised by its localised display name and
                    // cannot be deleted; any other department opens the confirm dialog with its id
                    // turned into a string.
                    if (departmentAdapter.getItems().get(position).getName().equals(getString(R.string.department_finace))) {
                        showToast(getString(R.string.cannot_delelte_fiance_department));
                    } else {
                        showDeleteDialog("" + departmentAdapter.getItems().get(position).getId());
                    }
                    // Returning true consumes the long press, so the item click that opens the
                    // staff screen does not also fire.
                    return true;
                }
            });
        }
        mDepartmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DepartmentAcitivity.this, DepartmentStaffAcitivity.class);
                Bundle bundle = new Bundle();
                // DepartmentStaffAcitivity reads this "data" extra back and casts it to Department
                // for its title and staff filter.
                bundle.putSerializable("data", departmentAdapter.getItems().get(position));
                intent.putExtras(bundle);
                intent.putExtra("from",fromType);
                startActivity(intent);
            }
        });
        // Starts with no items; loadDepartments fills it later through setItems.
        departmentAdapter = new BindingListAdapter<>(null, DepartmentAcitivity.this, R.layout.item_department);
        mDepartmentList.setAdapter(departmentAdapter);
    }
    /**
     * Entry point for the delayed first load; it follows the same reload path as a
     * pull-to-refresh.
     */
    final void refresh() {
        reload();
    }
    public void loadDepartments() {
        if (AccountManager.getInstance().getDepartments() != null) {
            departmentAdapter.setItems(AccountManager.getInstance().getDepartments());
        }
        // A cached list, if there is one, is shown at once, and the fetch still runs and replaces
        // it. On error the pull-to-refresh header is completed and the message is shown.
        addSubscription(AccountManager.getInstance().loadDepartments(

                new ProgressSubscriber(DepartmentAcitivity.this, false) {
                    @Override
                    protected void _onNext(Object response) {
                        // The response is cast unchecked to List<Department>; a response of any
                        // other shape fails here with a ClassCastException.
                        showDepartments((List<Department>) response);
                    }

                    @Override
                    protected void _onError(int errCode, String message) {
                        mPtrFrame.refreshComplete();
                        showToast(message);
                    }

                    // Ends the pull-to-refresh animation and replaces whatever the adapter showed,
                    // including the cached list.
                    protected void showDepartments(List<Department> list) {
                        mPtrFrame.refreshComplete();
            departmentAdapter.setItems(list);
        }
    }
        )
        );
    }

    /**
     * Names are compared exactly against the departments currently shown, so "Sales" and "sales"
     * count as different. A duplicate gets a toast and no request is sent.
     */
    public void addDepartment(String departmentName) {
        for (Department department : departmentAdapter.getItems()) {
            if (TextUtils.equals(department.getName(), departmentName)) {
                showToast(getString(R.string.department_has_exist));
                return;
            }
        }
        Map<String, Object> params = new HashMap<>();
        // The shop id is sent as a string, and together with the new name it forms the JSON
        // request body.
        params.put("sid", AccountManager.getInstance().getUser().getShopId() + "");
        params.put("name", departmentName);

        RequestBody requestBody = HttpManager.getRequestParamJson(params);
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the callbacks below can update views.
        addSubscription(ApiClient.getApiService().addDepartment(requestBody)
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Object>(DepartmentAcitivity.this, false) {
                    @Override
                    protected void _onNext(Object response) {
                        Logger.log(tag, "user onlines _onNext");
                        showToast("部门添加成功");
                        // Success triggers a full reload so the new department appears. A failure
                        // is only logged, and the user sees no message.
                        loadDepartments();
                    }

                    @Override
                    protected void _onError(int errCode, String message) {
                        Logger.log(tag, "user onlines _onError " + message);
                    }
                }));
    }





    /**
     * Asks for confirmation before deleting. A "yes" sends the shop id and this department id; the
     * list reloads on success, and a failure is only logged.
     */
    public void showDeleteDialog(final String departmentId) {
        YesNoDialog dialog = YesNoDialog.newInstance(DepartmentAcitivity.this, getString(R.string.delete_department_title), getString(R.string.delete_department_txt),
                getString(R.string.dialog_no), getString(R.string.dialog_yes), new YesNoDialog.OnYesNoListener() {
                    @Override
                    public boolean onYes(YesNoDialog dialog) {
                        Map<String, Object> adePararms = new HashMap<>();
                        adePararms.put("sid", AccountManager.getInstance().getUser().getShopId() + "");
                        adePararms.put("did", departmentId);
                        RequestBody requestBody = HttpManager.getRequestParamJson(adePararms);
                        addSubscription(ApiClient.getApiService().deleteDepartment(requestBody)
                                .compose(HttpManager.observerTransform())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ProgressSubscriber<Object>(DepartmentAcitivity.this, false) {
                                    @Override
                                    protected void _onNext(Object response) {
                                        Logger.log(tag, "user onlines _onNext");
                                        showToast("部门删除成功");
                                        loadDepartments();
                                    }

                                    @Override
                                    protected void _onError(int errCode, String message) {
                                        Logger.log(tag, "user onlines _onError " + message);
                                    }
                                })
                        );
                        return true;
                    }

                    @Override
                    public boolean onNo(YesNoDialog dialog) {
                        return true;
                    }
                }
        );

        // The dialog is shown only when newInstance returned one; this dialog uses the support
        // fragment manager, while the add dialog uses the platform one.
        if (dialog != null) dialog.show(getSupportFragmentManager(), "file open");
    }






    public void showAddDialog() {


        EditTextDialog dialog = EditTextDialog.newInstance(this, getString(R.string.add_department_title),
                getString(R.string.add_department_hint), getString(R.string.add_department_btn), new EditTextDialog.OnTextConfirmListener() {

                    @Override
                    public void onConfirm(String newName) {
                        // Whatever text is confirmed goes to addDepartment, which does the
                        // duplicate check before any request.
                        addDepartment(newName);
                    }
                });
        dialog.show(getFragmentManager(), "editTextDialog");

    }
    private void reload() {

        loadDepartments();
    }

    /**
     * Any returning activity reloads the list, whatever its request or result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        reload();
    }

    public void onDepartmentClick(View view) {
    }

    /**
     * Returns true only when the user is logged in and some shop-user entry has a non-null shop
     * with the same id as the user's current shop and a role of 5. For example, with current shop
     * 7 and entries (shop 3, role 5) and (shop 7, role 5), the second entry gives true.
     */
    public Boolean isManager() {
        if (AccountManager.getInstance().isLoggedIn()) {
            for (int i = 0; i < AccountManager.getInstance().getUser().getShopUsers().size(); i++) {
                if (AccountManager.getInstance().getUser().getShopUsers().get(i).getShop() != null && AccountManager.getInstance().getUser().getShopId() == AccountManager.getInstance().getUser().getShopUsers().get(i).getShop().getId() && AccountManager.getInstance().getUser().getShopUsers().get(i).getRole() == 5) {
                    return true;
                }
            }
        }
        return false;
    }
}
