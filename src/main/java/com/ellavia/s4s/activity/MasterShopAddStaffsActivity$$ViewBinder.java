/*
 * Connects a MasterShopAddStaffsActivity to its inflated layout. bind looks up 25 views by
 * resource ID in the given source, casts each one to the type of the matching field and stores it
 * on the target. It also gives each view a click listener that forwards to the target's single
 * click(View) method, which then tells the views apart by ID. unbind clears those same 25 fields
 * but does not touch the listeners. bind has to run after the activity has set its content view
 * and before any of the fields are read.
 */
package com.ellavia.s4s.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.view.CheckedTextView;

/**
 * Typed on T, so the same binder serves the activity or any subclass of it. Writing
 * target.mStaffCall and the rest from this class requires those fields to be non-private, as they
 * are in the activity.
 */
public class MasterShopAddStaffsActivity$$ViewBinder<T extends com.ellavia.s4s.activity.MasterShopAddStaffsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws if the ID is absent from the layout in source. The quoted
     * description names the field and the method, so a layout mismatch is reported against the
     * member that needed the view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This variable is reused for every lookup. Each listener captures target, not this
        // variable, so reassigning it between blocks does not change which handler a listener
        // calls.
        View view;
        // Every block has the same three steps: look up the required view, cast it and assign it
        // to the field, then attach the click forwarder. This one is the call icon, which the
        // click handler answers with callStaff().
        view = finder.findRequiredView(source, R.id.staff_call, "field 'mStaffCall' and method 'click'");
        // castView throws, with the given description, when the found view is not an instance of
        // the field's type, here ImageView.
        target.mStaffCall = finder.castView(view, R.id.staff_call, "field 'mStaffCall'");
        // After one click, DebouncingOnClickListener ignores further clicks on any debounced view
        // until the main thread runs the re-enable message it posts. A fast double tap therefore
        // reaches click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // All 25 listeners funnel into the same target.click, which dispatches on getId().
                // A view added here also needs a case in that switch, or its clicks do nothing.
                target.click(v);
            }
        });
        // The avatar image; in the activity its click opens the gallery-or-camera choice, and
        // setEditMode disables it in read-only mode.
        view = finder.findRequiredView(source, R.id.add_staffs_icon, "field 'mAddStaffsIcon' and method 'click'");
        target.mAddStaffsIcon = finder.castView(view, R.id.add_staffs_icon, "field 'mAddStaffsIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        // The name and phone EditTexts also get the shared forwarder. The activity's switch has no
        // case for them, so a click only does what the EditText itself does.
        view = finder.findRequiredView(source, R.id.staffs_name, "field 'mStaffsName' and method 'click'");
        target.mStaffsName = finder.castView(view, R.id.staffs_name, "field 'mStaffsName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.staffs_phone, "field 'mStaffsPhone' and method 'click'");
        target.mStaffsPhone = finder.castView(view, R.id.staffs_phone, "field 'mStaffsPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        // The TextView where the activity writes the description of the role most recently
        // clicked. Its click, like the name and phone, falls through the switch.
        view = finder.findRequiredView(source, R.id.role_comments, "field 'mRoleComments' and method 'click'");
        target.mRoleComments = finder.castView(view, R.id.role_comments, "field 'mRoleComments'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        // The five role boxes radio_role0 to radio_role4 bind to fields named after roles, not
        // indexes. The activity numbers roles by this ID order: radio_role0 is role 1 and
        // radio_role4 is role 5, which gates the financial boxes.
        view = finder.findRequiredView(source, R.id.radio_role0, "field 'mRadioRoleManager' and method 'click'");
        target.mRadioRoleManager = finder.castView(view, R.id.radio_role0, "field 'mRadioRoleManager'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        // Role 2 in the activity's numbering; picking it pre-flips the three order-receiver boxes.
        view = finder.findRequiredView(source, R.id.radio_role1, "field 'mRadioRoleAppoint' and method 'click'");
        target.mRadioRoleAppoint = finder.castView(view, R.id.radio_role1, "field 'mRadioRoleAppoint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.radio_role2, "field 'mRadioRoleSeller' and method 'click'");
        target.mRadioRoleSeller = finder.castView(view, R.id.radio_role2, "field 'mRadioRoleSeller'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.radio_role3, "field 'mRadioRoleAfter' and method 'click'");
        target.mRadioRoleAfter = finder.castView(view, R.id.radio_role3, "field 'mRadioRoleAfter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.radio_role4, "field 'mRadioRoleFinance' and method 'click'");
        target.mRadioRoleFinance = finder.castView(view, R.id.radio_role4, "field 'mRadioRoleFinance'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        // Order-receiver and order-treat boxes come in index pairs 0 to 2. The activity's
        // permission codes interleave them: receiver0 is code 7, treat0 is 8, receiver1 is 9, and
        // so on up to treat2 as 12.
        view = finder.findRequiredView(source, R.id.radio_order_receiver0, "field 'mRadioReciversee' and method 'click'");
        target.mRadioReciversee = finder.castView(view, R.id.radio_order_receiver0, "field 'mRadioReciversee'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.radio_order_receiver1, "field 'mRadioReciverRepair' and method 'click'");
        target.mRadioReciverRepair = finder.castView(view, R.id.radio_order_receiver1, "field 'mRadioReciverRepair'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.radio_order_receiver2, "field 'mRadioReciverTesting' and method 'click'");
        target.mRadioReciverTesting = finder.castView(view, R.id.radio_order_receiver2, "field 'mRadioReciverTesting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        // Order-treat boxes. Role 3 pre-flips treat0, and role 4 pre-flips treat1 and treat2.
        view = finder.findRequiredView(source, R.id.radio_order_treat0, "field 'mRadioTreatsee' and method 'click'");
        target.mRadioTreatsee = finder.castView(view, R.id.radio_order_treat0, "field 'mRadioTreatsee'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.radio_order_treat1, "field 'mRadioTreatRepair' and method 'click'");
        target.mRadioTreatRepair = finder.castView(view, R.id.radio_order_treat1, "field 'mRadioTreatRepair'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.radio_order_treat2, "field 'mRadioTreatTesting' and method 'click'");
        target.mRadioTreatTesting = finder.castView(view, R.id.radio_order_treat2, "field 'mRadioTreatTesting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        // Serve-manage boxes, which are permission codes 4 to 6 in the activity's table.
        view = finder.findRequiredView(source, R.id.radio_serve_manage0, "field 'mRadioServeManageAction' and method 'click'");
        target.mRadioServeManageAction = finder.castView(view, R.id.radio_serve_manage0, "field 'mRadioServeManageAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.radio_serve_manage1, "field 'mRadioServeManagefavour' and method 'click'");
        target.mRadioServeManagefavour = finder.castView(view, R.id.radio_serve_manage1, "field 'mRadioServeManagefavour'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.radio_serve_manage2, "field 'mRadioServeManageCustomer' and method 'click'");
        target.mRadioServeManageCustomer = finder.castView(view, R.id.radio_serve_manage2, "field 'mRadioServeManageCustomer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        // Shop-message boxes, which are permission codes 1 to 3 in the activity's table.
        view = finder.findRequiredView(source, R.id.radio_shop_message0, "field 'mRadioShopManageShop' and method 'click'");
        target.mRadioShopManageShop = finder.castView(view, R.id.radio_shop_message0, "field 'mRadioShopManageShop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.radio_shop_message1, "field 'mRadioShopManagePeople' and method 'click'");
        target.mRadioShopManagePeople = finder.castView(view, R.id.radio_shop_message1, "field 'mRadioShopManagePeople'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.radio_shop_message2, "field 'mRadioShopManageCar' and method 'click'");
        target.mRadioShopManageCar = finder.castView(view, R.id.radio_shop_message2, "field 'mRadioShopManageCar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        // Financial boxes, which are permission codes 13 to 15. The activity only lets a click
        // flip them while role 5 (radio_role4) is the selected role.
        view = finder.findRequiredView(source, R.id.radio_financial_management0, "field 'mRadiofinancialManageFinacial' and method 'click'");
        target.mRadiofinancialManageFinacial = finder.castView(view, R.id.radio_financial_management0, "field 'mRadiofinancialManageFinacial'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.radio_financial_management1, "field 'mRadiofinancialManageAccount' and method 'click'");
        target.mRadiofinancialManageAccount = finder.castView(view, R.id.radio_financial_management1, "field 'mRadiofinancialManageAccount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.radio_financial_management2, "field 'mRadiofinancialManageMoney' and method 'click'");
        target.mRadiofinancialManageMoney = finder.castView(view, R.id.radio_financial_management2, "field 'mRadiofinancialManageMoney'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
    }

    /**
     * Nulls every field that bind set, in the same order, dropping the activity's references to
     * the views. The listeners stay on the views, and the activity must not read these fields
     * after this call.
     */
    @Override public void unbind(T target) {
        // The call icon, the first of the 25 fields.
        target.mStaffCall = null;
        target.mAddStaffsIcon = null;
        target.mStaffsName = null;
        target.mStaffsPhone = null;
        target.mRoleComments = null;
        // The five role boxes, cleared like the rest; nothing here depends on the order.
        target.mRadioRoleManager = null;
        target.mRadioRoleAppoint = null;
        target.mRadioRoleSeller = null;
        target.mRadioRoleAfter = null;
        target.mRadioRoleFinance = null;
        target.mRadioReciversee = null;
        target.mRadioReciverRepair = null;
        target.mRadioReciverTesting = null;
        target.mRadioTreatsee = null;
        target.mRadioTreatRepair = null;
        target.mRadioTreatTesting = null;
        target.mRadioServeManageAction = null;
        target.mRadioServeManagefavour = null;
        target.mRadioServeManageCustomer = null;
        target.mRadioShopManageShop = null;
        target.mRadioShopManagePeople = null;
        target.mRadioShopManageCar = null;
        target.mRadiofinancialManageFinacial = null;
        target.mRadiofinancialManageAccount = null;
        target.mRadiofinancialManageMoney = null;
    }
}
