/*
 * Shows the staff who may handle an order passed in the intent and lets the user dispatch the
 * order to one of them. onCreate reads the "order" extra, sets up pull-to-refresh and starts
 * loading. loadStaffs asks the API for staff by the order's permission type and, on success, puts
 * a new adapter over the returned ShopUser list. Tapping a row asks for confirmation, and
 * dispatchOrder then sends the choice and closes the screen on success. Each row's call icon opens
 * a second dialog that phones that staff member, and the icon and duty label are hidden when the
 * "from" extra equals FROM_READ_ONLY.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import com.ellavia.s4s.account.AccountManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrHeader;
import com.ellavia.sloth.app.widget.fragment.YesNoDialog;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.util.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MasterShopStaffsActivity extends BaseActivity {
    @Bind(R.id.load_staff_frame)
    LoadIndicatorFrame loadIndicatorFrame;
    List<User> staffUsers = new ArrayList<>();
    /**
     * Latest server result. Row clicks index into it by position, and it stays null until the
     * first successful load.
     */
    List<ShopUser> shopStaffs;
    /**
     * Replaced by a new instance on every successful load instead of being updated in place.
     */
    StaffListAdapter<User, MasterShopStaffsActivity> staffAdapter;
    @Bind(R.id.swipe)
    PtrFrameLayout mPtrFrame;
    @Bind(R.id.shop_staffs_list)
    AutoLoadMoreListView mShopStaffsList;
    MyOrder order;
    /**
     * Holds the department's shop id at first, then the order's shop id, which is assigned later
     * in onCreate and so wins.
     */
    String shopId = "";
    // "from" extra value for which the call buttons and duty labels are hidden
    private static int FROM_READ_ONLY=2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("MasterShopStaffsActivity", "onCreate");
        setContentView(R.layout.activity_shop_staffs_master);
        ButterKnife.bind(this);

        // Appending "" turns the numeric shop id into a String.
        if (AccountManager.getInstance().hasDepartment()) {
            shopId = AccountManager.getInstance().getDepartment().getShopId() + "";
        }

        final MyPtrHeader header = new MyPtrHeader(this);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        // onRefreshBegin reloads the list, and checkCanDoRefresh lets a pull start only when the
        // list content can be pulled down, that is, when it is scrolled to the top.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                refreshStaffs();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }
        });

        // Together with the direct loadStaffs call below, this makes two staff requests on start,
        // the second about 100 ms later.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadStaffs();
            }
        }, 100);

        setTitleText(getString(R.string.choose_staff));

        order = (MyOrder) this.getIntent().getSerializableExtra("order");
        // Without an order or its shop there is nothing to load staff for or to dispatch, so the
        // screen reports failure and closes.
        if (order == null || order.getShop() == null) {
            showToast(getString(R.string.order_handle_failed));
            finish();
        } else {
            shopId = order.getShop().getId() + "";
            loadStaffs();
        }


        mShopStaffsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header view is added to this list here, so position maps straight to the
                // shopStaffs index. The id passed on is the staff member's user id.
                confirmDispatch(shopStaffs.get(position).getUser().getId());
            }
        });
        // Starts with an adapter over the empty staffUsers list so the list has one before data
        // arrives; loadStaffs swaps it out.
        staffAdapter = new StaffListAdapter<User, MasterShopStaffsActivity>(staffUsers, this, R.layout.item_shop_staff_master);
        mShopStaffsList.setAdapter(staffAdapter);
    }

    final void reloadStaffs() {
        refreshStaffs();
    }


    /**
     * On success this shows a confirmation toast and finishes. On error this subscriber does
     * nothing more, so the screen stays open for another choice.
     */
    private void dispatchOrder(int afterServiceId) {
        addSubscription(ApiImpl.instance().dispatchOrder(order.getId(),
                afterServiceId,
                new ProgressSubscriber<Object>(this, true) {
                    @Override
                    protected void _onNext(Object o) {
                        showToast(getString(R.string.order_success));
                        finish();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                    }
                }
        ));
    }

    /**
     * Only the Yes button dispatches. afterServiceId is the staff member's user id from the tapped
     * row.
     */
    public void confirmDispatch(final int afterServiceId) {
        YesNoDialog yesNoDlg = YesNoDialog.newInstance(this,
                getString(R.string.staff_dialog_title),
                getString(R.string.staff_dialog_note),
                new YesNoDialog.OnYesNoListener() {
                    @Override
                    public boolean onYes(YesNoDialog dialog) {
                        dispatchOrder(afterServiceId);
                        return true;
                    }

                    @Override
                    public boolean onNo(YesNoDialog dialog) {
                        return true;
                    }
                });
        yesNoDlg.show(getSupportFragmentManager(), "OrderDailog");
    }


    public void showCallDialog(final String phone) {
        YesNoDialog yesNoDlg = YesNoDialog.newInstance(this,
                getString(io.rong.imkit.R.string.empty),
                phone,
                getString(io.rong.imkit.R.string.no),
                getString(R.string.call_dialog_yes),
                new YesNoDialog.OnYesNoListener() {
                    @Override
                    public boolean onYes(YesNoDialog dialog) {
                        Intent intent = new Intent();
                        // ACTION_CALL dials straight away instead of opening the dialer, so the
                        // app needs the CALL_PHONE permission for this to start.
                        intent.setAction("android.intent.action.CALL");
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                        return false;
                    }

                    @Override
                    public boolean onNo(YesNoDialog dialog) {
                        dialog.dismiss();
                        return false;
                    }
                });
        if (yesNoDlg != null) {
            yesNoDlg.show(getSupportFragmentManager(), "call Dialog");
            yesNoDlg.setShowsDialog(true);
        }
    }

    private void loadStaffs() {
        // Staff are chosen by the order's type for permissions, not by shopId.
        addSubscription(ApiImpl.instance().getStaffByPermission(order.getOrderTypeforPermission(),
                new ProgressSubscriber<List<ShopUser>>(this, false) {

                    @Override
                    protected void _onNext(List<ShopUser> staffs2) {
                        onStaffsLoaded(staffs2);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Shows the server's message and ends the pull animation so the header
                        // does not keep spinning.
                        showToast(message);
                        mPtrFrame.refreshComplete();
                    }

                    protected void onStaffsLoaded(List<ShopUser> staffs2) {
                        shopStaffs = staffs2;
                        // Ends the pull animation before any branch, so it stops for both empty
                        // and non-empty results.
                        mPtrFrame.refreshComplete();

                        // Only a null result shows the no-staff message. An empty list gives an
                        // adapter with no rows and no message.
                        if (shopStaffs != null) {
                            staffUsers = new ArrayList<>();
                            for (int i = 0; i < shopStaffs.size(); i++) {
                                staffUsers.add(shopStaffs.get(i).getUser());
                            }
                            // Built over shopStaffs, not staffUsers, so each row item is a
                            // ShopUser; getView casts to that type.
                            staffAdapter = new StaffListAdapter<User, MasterShopStaffsActivity>(shopStaffs, MasterShopStaffsActivity.this, R.layout.item_shop_staff_master);
                            mShopStaffsList.setAdapter(staffAdapter);
                        } else {
                            loadIndicatorFrame.showMessage(getString(R.string.no_staff), "");
                        }
                    }
                }
        ));
    }

    private void refreshStaffs() {
        loadStaffs();
    }

    /**
     * Declared as an inner class so that rows can read the activity's intent and open its call
     * dialog.
     */
    public class StaffListAdapter<T, E> extends BindingListAdapter {

        public StaffListAdapter(List items, Object listener, int layoutId) {
            super(items, listener, layoutId);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = super.getView(position, convertView, parent);
            // The activity fills the adapter with the ShopUser entries as loaded.
            final ShopUser shopUser = (ShopUser) getItems().get(position);
            TextView duty = (TextView) convertView.findViewById(R.id.duty);


            ImageView callPhone = (ImageView) convertView.findViewById(R.id.staff_call);
            // A new listener on each bind captures this row's ShopUser, so a recycled row calls
            // the staff member it now shows.
            callPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callStaff(shopUser, view);
                }
            });

            // "from" defaults to 0, so rows keep both views unless the caller passed
            // FROM_READ_ONLY, which is 2.
            if(getIntent().getIntExtra("from",0) == FROM_READ_ONLY){
                callPhone.setVisibility(View.GONE);
                duty.setVisibility(View.GONE);
            }

            return convertView;
        }

        final void callStaff(ShopUser staff, View view) {
            // Uses the phone number of the ShopUser's user.
            showCallDialog(staff.getUser().getPhone());
        }
    }

}
