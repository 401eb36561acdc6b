/*
 * Lists staff cars with pull-to-refresh and lets the user add or delete one. onCreate binds the
 * views, then setupActionBar installs the refresh handler, the add button and the adapter. Every
 * load goes through loadStaffCars, whose StaffCarManageListener puts the reply into the adapter or
 * the load indicator. The list is loaded again after a pull, after a delete succeeds and after the
 * add screen returns RESULT_OK.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.adapter.HeaderFooterAdapter;
import com.ellavia.s4s.databinding.ItemStaffCarBinding;
import com.ellavia.s4s.entity.StaffCar;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.fragment.YesNoDialog;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StaffCarManageAcitivity extends BaseActivity {

    /**
     * Created in setupActionBar and filled by StaffCarManageListener through setItems; it is null
     * until setupActionBar runs.
     */
    HeaderFooterAdapter<StaffCarManageAcitivity, StaffCar> adapter;
    @Bind(R.id.load_ind_frame)
    LoadIndicatorFrame mLoadIndicatorFrame;
    @Bind(R.id.ptr_frame)
    MyPtrFrameLayout mPtrFrame;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Starts empty and is the list handed to the adapter when it is created; later loads pass new
     * items through the adapter's setItems.
     */
    private ArrayList<StaffCar> staffCars = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_car_manage);
        // Binding must come before setupActionBar, which dereferences mPtrFrame and recyclerView.
        ButterKnife.bind(this);

        setupActionBar();
    }

    public void setupActionBar() {
        // A pull triggers a reload, and checkCanDoRefresh lets the pull start only when the
        // content can be pulled down, that is when the list is scrolled to its top.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadStaffCars();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // initial load once the layout is attached
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadStaffCars();
            }
        }, 100);

        // The right action bar button opens the add screen through openAddCar.
        setRightButton("添加车辆", this::openAddCar);

        adapter = new HeaderFooterAdapter<>(StaffCarManageAcitivity.this, staffCars, R.layout.item_staff_car);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each row gets a 30-pixel gap below it from BottomGapDecoration.
        recyclerView.addItemDecoration(new BottomGapDecoration());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Request code 0 is not checked on return; onActivityResult reloads on any RESULT_OK.
     */
    void openAddCar(View view) {
        Intent intent = new Intent(this, AddStaffCarAcitivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * The view's tag must hold the row's ItemStaffCarBinding, and the car is read from that
     * binding. The analytics event is logged on every call, before the car is checked for null,
     * and carries the shop id only when a user is logged in. Confirming the dialog sends the
     * delete request. On success the list is reloaded and a toast names the car; on failure the
     * server message is shown.
     */
    public void deleteStaffCar(View view) {
        final StaffCar staffCar = ((ItemStaffCarBinding) view.getTag()).getStaffCar();
        Map map = new HashMap<>();
        if (accountManager.isLoggedIn() && accountManager.getUser() != null) {
            map.put("sid", "" + accountManager.getUser().getShopId());
        }
        MobclickAgent.onEvent(this, "entry_delete_car", map);
        if (staffCar != null) {
            String str = getString(io.rong.imkit.R.string.cancel);
            final YesNoDialog yesNoDialog = YesNoDialog.newInstance(this, null, "是否确认删除车辆" + staffCar.getCarNo() + "？", str, "确认", new
                    YesNoDialog.OnYesNoListener() {
                @Override
                public boolean onYes(YesNoDialog dialog) {
                    addSubscription(ApiImpl.instance().deleteStaffCar(staffCar.getId(), new
                            ProgressSubscriber<Object>(StaffCarManageAcitivity.this, true) {

                                @Override
                                protected void _onNext(Object o) {
                                    loadStaffCars();
                                    showToast("已删除车辆" + staffCar.getCarNo());
                                }

                                @Override
                                protected void _onError(int code, String msg) {
                                    showToast(msg);
                                }
                            }));
                    return true;
                }

                @Override
                public boolean onNo(YesNoDialog dialog) {
                    return true;
                }
            });
            if (yesNoDialog != null) {
                yesNoDialog.show(getSupportFragmentManager(), "print passcard Dialog");
            }
        }
    }

    /**
     * Each call adds a new subscription with a StaffCarManageListener created with showProgress
     * false. That listener ends the pull-to-refresh and updates the adapter or the load indicator.
     */
    public void loadStaffCars() {
        addSubscription(ApiImpl.instance().getStaffCars(new StaffCarManageListener(this, this, false)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK reloads, so the add screen signals a saved car by
        // returning RESULT_OK.
        if (resultCode == RESULT_OK) {
            loadStaffCars();
        }
    }


    /**
     * Gives every item a 30-pixel bottom offset and no other spacing.
     */
    class BottomGapDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 30);
        }
    }
}
