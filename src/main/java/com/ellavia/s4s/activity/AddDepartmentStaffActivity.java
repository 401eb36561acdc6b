/*
 * Screen for adding a staff member to a department, or for viewing and then editing one. The
 * integer "from" extra picks the mode: 3 adds, 4 shows an existing staff member, and 6 adds with a
 * confirm button and no permission section. onCreate fills the fields and sets the right title
 * button, which leads to checkAndSubmit. checkAndSubmit checks the name and phone and warns when
 * the phone is already in the department, and saveStaff then sends the name, phone, permission
 * string, role and department id to the addStaff API. The two switch images keep their on or off
 * state in the view's selected flag, which getPermissions and getRole read and applyPermissions
 * sets.
 */
package com.ellavia.s4s.activity;

import android.os.Bundle;
import com.ellavia.s4s.account.AccountManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.entity.Department;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.widget.fragment.YesNoDialog;
import com.ellavia.sloth.util.CommonUtils;
import com.ellavia.sloth.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AddDepartmentStaffActivity extends BaseActivity {

    /**
     * Comes from the "data" extra. When it is null, saveStaff sends nothing.
     */
    Department department;
    @Bind(R.id.staff_name)
    EditText mStaffName;
    @Bind(R.id.telephone_number)
    EditText mTelNumber;
    @Bind(R.id.linear_dispatch)
    LinearLayout mDispatchLinear;
    @Bind(R.id.linear_permission)
    LinearLayout mPermissionLinear;
    /**
     * Each tap flips the selected flag of the tapped switch. A selected switch means that
     * permission is granted.
     */
    @OnClick({R.id.switch_coupon, R.id.switch_department})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.switch_coupon:
                mSwitchCoupon.setSelected(!mSwitchCoupon.isSelected());
                break;
            case R.id.switch_department:
                mSwitchDepartment.setSelected(!mSwitchDepartment.isSelected());
                break;
        }
    }

    /**
     * The staff member shown in mode 4, taken from the "staff" extra. In the other modes it stays
     * null.
     */
    ShopUser shopUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("AddDepartmentStaffActivity", "onCreate");
        setContentView(R.layout.activity_add_department_staff);
        ButterKnife.bind(this);

        // Without a "data" extra, department stays null. The department list is then never loaded,
        // and saveStaff returns without submitting.
        department = (Department) getIntent().getSerializableExtra("data");
        if (department != null) {
            // The dispatch section stays visible only when the department name equals the finance
            // string resource.
            if (!department.getName().equals(getString(R.string.department_finace)))
                mDispatchLinear.setVisibility(View.GONE);

            // loadShopStaffs is started only here, after department is known to be non-null,
            // because its callback reads department.getId().
            if (AccountManager.getInstance().isLoggedIn())
                loadShopStaffs();
        }

        // Divider 1 is hidden by default and shown again only in mode 6.
        mDivider1.setVisibility(View.GONE);

        // In mode 6 the permission switches are hidden and stay unselected, so saveStaff sends an
        // empty permission string. Role stays 0, because the role comes from getRole only in mode
        // 3 and shopUser is null here.
        if (getIntent().getIntExtra("from", 0) == 6) {
            setTitleText(getString(R.string.add_new_staff));
            setRightButton(getString(R.string.dialog_yes), this::onConfirmClick);
            mPermissionLinear.setVisibility(View.GONE);
            mDivider2.setVisibility(View.GONE);
            mDivider1.setVisibility(View.VISIBLE);
        }

        if (getIntent().getIntExtra("from", 0) == 3) {
            setTitleText(getString(R.string.add_new_staff));
            setRightButton(getString(R.string.dialog_yes), this::onSubmitClick);
        } else if (getIntent().getIntExtra("from", 0) == 4) {
            // Mode 4 fills the fields from the passed staff member before setEditable(false) locks
            // them, so the data shows read-only until Edit is tapped.
            shopUser = (ShopUser) getIntent().getSerializableExtra("staff");
            if (shopUser != null) {
                mStaffName.setText(shopUser.getUser().getName());
                mTelNumber.setText(shopUser.getUser().getPhone());
                applyPermissions(shopUser.permissions);
            }
            setTitleText(getString(R.string.shop_staff));
            setEditable(false);
            setRightButton(getString(R.string.edit), this::onActionClick);
        }
    }

    void onConfirmClick(View view) {
        checkAndSubmit();
    }

    void onSubmitClick(View view) {
        checkAndSubmit();
    }

    /**
     * The right button works in two steps. The first tap, showing Edit, unlocks the fields and
     * changes the text to save. A tap while it shows save submits the form.
     */
    void onActionClick(View view) {
        if (getRightText().equals(getString(R.string.storge))) {
            checkAndSubmit();
        } else {
            setEditable(true);
        }
    }


    public void setEditable(Boolean isEdit) {
        if (isEdit) {
            setRightText(getString(R.string.storge));
        } else {
            setRightText(getString(R.string.edit));
        }

        mStaffName.setEnabled(isEdit);
        // The phone stays disabled in both states, so an existing staff member's phone can't be
        // changed on this screen.
        mTelNumber.setEnabled(false);
        mSwitchCoupon.setEnabled(isEdit);
        mSwitchDepartment.setEnabled(isEdit);

    }

    /**
     * Both fields must be non-empty before trimming, and the phone must pass isMobileNumber. Mode
     * 4 then saves at once. The other modes first compare the phone with departmentUsers, which is
     * still empty if the staff list has not loaded, so no duplicate warning can appear then.
     */
    public void checkAndSubmit() {
        //如果手机号和名称有一个为空则提示
        if (!mTelNumber.getText().toString().isEmpty() && !mStaffName.getText().toString().isEmpty()) {
            //判断手机号是否有误
            if(!CommonUtils.isMobileNumber(mTelNumber.getText().toString())){
                showToast(getString(R.string.input_phone_number_error));
                return;
            }

            if (getIntent().getIntExtra("from", 0) == 4) {
                saveStaff();
            } else {
                boolean isok = true;
                for (int i = 0; i < departmentUsers.size(); i++) {
                    if (mTelNumber.getText().toString().equals(departmentUsers.get(i).getPhone())) {
                        isok = false;
                    }
                }

                if (isok) {
                    saveStaff();
                } else {
                    // A matching phone opens a yes/no dialog. Yes saves anyway, and No closes both
                    // the dialog and the screen without saving.
                    YesNoDialog exsitAlertDialog = YesNoDialog.newInstance(AddDepartmentStaffActivity.this,
                            getString(io.rong.imkit.R.string.empty), getString(R.string.staff_has_exsit), getString(io.rong.imkit.R.string.no),
                            getString(R.string.dialog_yes), new YesNoDialog.OnYesNoListener() {
                                @Override
                                public boolean onYes(YesNoDialog dialog) {
                                    saveStaff();
                                    return false;
                                }

                                @Override
                                public boolean onNo(YesNoDialog dialog) {
                                    dialog.dismiss();
                                    finish();
                                    return false;
                                }
                            });
                    if (exsitAlertDialog != null) {
                        exsitAlertDialog.show(getSupportFragmentManager(), "add department staff note Dialog");
                        exsitAlertDialog.setShowsDialog(true);
                    }
                }
            }
        } else {
            showToast(getString(R.string.add_staff_name_number_note));
        }
    }

    /**
     * Name and phone are trimmed here, though checkAndSubmit tested them untrimmed. Role example:
     * in mode 3 with the department switch on, getRole gives 5. In mode 4 the role is copied from
     * shopUser, and otherwise it stays 0.
     */
    public void saveStaff() {
        String name = mStaffName.getText().toString().trim();
        String phone = mTelNumber.getText().toString().trim();
        if (department == null)
            return;
        int depId = department.getId();
        int role = 0;
        String permissions = getPermissions();
        if (getIntent().getIntExtra("from", 0) == 3) {
            role = getRole();
        } else {
            if(shopUser != null)
                role =shopUser.getRole();
        }

        addSubscription(ApiImpl.instance().addStaff(name, phone, permissions, role, depId, null, new ProgressSubscriber<Object>(this, true) {
            @Override
            protected void _onNext(Object o) {
                // RESULT_OK is set before finish so the calling screen can tell that a staff
                // member was saved.
                setResult(RESULT_OK);
                // When the staff member just edited is the logged-in user, their profile is
                // reloaded so the account reflects the change.
                if (shopUser != null && AccountManager.getInstance().isLoggedIn() && shopUser.getUser().getId() == AccountManager.getInstance().getUser().getId()) {
                    loadCurrentUser();
                }
                finish();
            }

            @Override
            protected void _onError(int code, String message) {
                AddDepartmentStaffActivity.this.showToast(message);
            }
        }));
    }

    // permission ids joined by '|'
    public String getPermissions() {
        // Both switches on gives "17|18", coupon only gives "17|", department only gives "18", and
        // neither gives "".
        String permissions = "";
        if (mSwitchCoupon.isSelected())
            permissions += "17|";
        if (mSwitchDepartment.isSelected())
            permissions += "18";
        return permissions;
    }

    /**
     * This only turns switches on and never clears them, so it relies on the switches starting
     * unselected.
     */
    public void applyPermissions(String permissions) {
        if (!TextUtils.isEmpty(permissions)) {
            // The pipe is escaped because split takes a regular expression. split also drops
            // trailing empty strings, so "17|" yields just "17". A part that is not a number makes
            // parseInt throw NumberFormatException.
            String[] pers = permissions.split("\\|");
            for (int i = 0; i < pers.length; i++) {
                int p = Integer.parseInt(pers[i]);
                if (p == 17)
                    mSwitchCoupon.setSelected(true);
                if (p == 18)
                    mSwitchDepartment.setSelected(true);
            }
        }
    }

    // role id depends on whether the department switch is on
    public int getRole() {
        // Department switch on gives role 5, and off gives role 3.
        return mSwitchDepartment.isSelected() ? 5 : 3;
    }

    @Bind(R.id.switch_coupon)
    ImageView mSwitchCoupon;
    @Bind(R.id.switch_department)
    ImageView mSwitchDepartment;
    @Bind(R.id.divider_view2)
    View mDivider2;
    @Bind(R.id.divider_view1)
    View mDivider1;

    /**
     * Starts as an empty list, so the duplicate check in checkAndSubmit works before or without a
     * completed load.
     */
    List<User> departmentUsers = new ArrayList<>();

    List<ShopUser> shopStaffs = null;

    private void loadShopStaffs() {
        addSubscription(ApiImpl.instance().shopStaffs(new ProgressSubscriber(this, false) {
            @Override
            protected void _onNext(Object o) {
                // The raw subscriber hands the result over as Object, so it is cast to a list of
                // ShopUser here.
                onShopStaffs((List<ShopUser>) o);
            }

            protected void onShopStaffs(List<ShopUser> shopStaffs) {
                AddDepartmentStaffActivity.this.shopStaffs = shopStaffs;
                // A null or empty response keeps whatever departmentUsers already held.
                if (AddDepartmentStaffActivity.this.shopStaffs == null || AddDepartmentStaffActivity.this.shopStaffs.isEmpty())
                    return;

                // The list is replaced, not added to, so only staff whose department id matches
                // this department from the latest response are kept.
                departmentUsers = new ArrayList<>();
                for (ShopUser su : AddDepartmentStaffActivity.this.shopStaffs) {
                    if (su.getDepartmentId() == department.getId())
                        departmentUsers.add(su.getUser());
                }
            }

            @Override
            protected void _onError(int code, String message) {
                AddDepartmentStaffActivity.this.showToast(message);
            }
        }));
    }

    private void loadCurrentUser() {
        // Re-syncs the logged-in user's profile through AccountManager after they changed their
        // own staff entry.
        addSubscription(AccountManager.getInstance().syncProfile(new ProgressSubscriber(this, false) {
            @Override
            protected void _onNext(Object o) {
                onCurrentUser((User) o);
            }

            protected void onCurrentUser(User user) {
            }

            @Override
            protected void _onError(int code, String message) {
            }
        }));
    }
}
