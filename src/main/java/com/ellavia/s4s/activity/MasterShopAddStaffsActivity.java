/*
 * Drives the shop staff form. With intent code 4 it shows an existing ShopUser read-only until the
 * right-hand action button switches it to edit mode; that button is offered only when the
 * signed-in user's role in the current shop is 1. Role and permission boxes are linked to server
 * values through two ID tables: the numeric role and the '|'-separated permission codes map to
 * on-screen boxes by array position. A new avatar goes camera or gallery, then crop (request codes
 * 10, 11, 12), then a PNG file, then an upload. The server's returned avatar value replaces
 * avatarPath, and submit then sends it with the form through addStaff.
 */
package com.ellavia.s4s.activity;

import android.content.ActivityNotFoundException;
import com.ellavia.s4s.account.AccountManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.model.rsp.AvatarResponse;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.network.ResponseSubscriber;
import com.ellavia.s4s.view.CheckedTextView;
import com.ellavia.sloth.app.widget.fragment.ListDialogFragment;
import com.ellavia.sloth.app.widget.fragment.YesNoDialog;
import com.ellavia.sloth.common.status.ErrorCodeChecker;
import com.ellavia.sloth.util.CommonUtils;
import com.ellavia.sloth.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 员工添加界面
 **/
public class MasterShopAddStaffsActivity extends BaseActivity {

    /**
     * Call button; onCreate makes it visible only when an existing staff record is loaded.
     */
    @Bind(R.id.staff_call)
    ImageView mStaffCall;

    /**
     * Avatar preview that also opens the photo source dialog. setEditMode disables it in read-only
     * mode.
     */
    @Bind(R.id.add_staffs_icon)
    ImageView mAddStaffsIcon;

    @Bind(R.id.staffs_name)
    EditText mStaffsName;

    @Bind(R.id.staffs_phone)
    EditText mStaffsPhone;

    /**
     * Shows the description string for the last role clicked.
     */
    @Bind(R.id.role_comments)
    TextView mRoleComments;

    @Bind(R.id.radio_role0)
    CheckedTextView mRadioRoleManager;

    @Bind(R.id.radio_role1)
    CheckedTextView mRadioRoleAppoint;

    @Bind(R.id.radio_role2)
    CheckedTextView mRadioRoleSeller;

    @Bind(R.id.radio_role3)
    CheckedTextView mRadioRoleAfter;

    @Bind(R.id.radio_role4)
    CheckedTextView mRadioRoleFinance;

    /**
     * Role number n (1-based) is the box at roleIds[n-1]: role 1 is radio_role0 and role 5 is
     * radio_role4. getSelectedRole, checkBoxes and the financial gate all count through this
     * array, so reordering it changes the role numbers sent to and read from the server.
     */
    private int[] roleIds = {R.id.radio_role0, R.id.radio_role1, R.id.radio_role2,
            R.id.radio_role3, R.id.radio_role4};

    @Bind(R.id.radio_order_receiver0)
    CheckedTextView mRadioReciversee;

    @Bind(R.id.radio_order_receiver1)
    CheckedTextView mRadioReciverRepair;

    @Bind(R.id.radio_order_receiver2)
    CheckedTextView mRadioReciverTesting;

    @Bind(R.id.radio_order_treat0)
    CheckedTextView mRadioTreatsee;

    @Bind(R.id.radio_order_treat1)
    CheckedTextView mRadioTreatRepair;

    @Bind(R.id.radio_order_treat2)
    CheckedTextView mRadioTreatTesting;

    @Bind(R.id.radio_serve_manage0)
    CheckedTextView mRadioServeManageAction;

    @Bind(R.id.radio_serve_manage1)
    CheckedTextView mRadioServeManagefavour;

    @Bind(R.id.radio_serve_manage2)
    CheckedTextView mRadioServeManageCustomer;

    @Bind(R.id.radio_shop_message0)
    CheckedTextView mRadioShopManageShop;

    @Bind(R.id.radio_shop_message1)
    CheckedTextView mRadioShopManagePeople;

    @Bind(R.id.radio_shop_message2)
    CheckedTextView mRadioShopManageCar;

    @Bind(R.id.radio_financial_management0)
    CheckedTextView mRadiofinancialManageFinacial;

    @Bind(R.id.radio_financial_management1)
    CheckedTextView mRadiofinancialManageAccount;

    @Bind(R.id.radio_financial_management2)
    CheckedTextView mRadiofinancialManageMoney;

    /**
     * Permission code n (1-based) is the box at permissionIds[n-1]. Codes 1–3 are shop_message,
     * 4–6 are serve_manage, 7–12 are receiver and treat interleaved (7 receiver0, 8 treat0 … 12
     * treat2), and 13–15 are financial. Both checkBoxes and getCheckedPermissions index through
     * this array, so its order is the string format exchanged with the server.
     */
    private int[] permissionIds = {R.id.radio_shop_message0, R.id.radio_shop_message1, R.id.radio_shop_message2,
            R.id.radio_serve_manage0, R.id.radio_serve_manage1, R.id.radio_serve_manage2,
            R.id.radio_order_receiver0, R.id.radio_order_treat0,
            R.id.radio_order_receiver1, R.id.radio_order_treat1,
            R.id.radio_order_receiver2, R.id.radio_order_treat2,
            R.id.radio_financial_management0, R.id.radio_financial_management1, R.id.radio_financial_management2};

    /**
     * Set only when an existing staff is loaded. submit's error handler uses a non-null value to
     * show the edit-failed message instead of the add-failed one.
     */
    ShopUser staffUser;

    /**
     * Avatar value that submit sends. It starts as the loaded staff's URL, becomes the local
     * camera file path in openCamera, and becomes the server's avatar value after a successful
     * upload.
     */
    protected String avatarPath;

    /**
     * Local file of the upload in flight, kept so onAvatarUploaded can preview the cropped image
     * once the server accepts it.
     */
    private String uploadingAvatarPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.master_add_staffs);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout; every field used below depends on it.
        ButterKnife.bind(this);

        setActionBarTitle(getString(R.string.shop_staff));
        // Only role 1 in the current shop gets the action button, so other users can view the form
        // but have no way to submit.
        if (AccountManager.getInstance().getUser() != null && getCurrentRole() == 1) {
            setRightButton(getString(R.string.storge), this::onActionClick);
        }

        // Only code 4 loads an existing record. Any other value, including the default 0 when the
        // extra is missing, leaves the form as inflated for a new staff.
        int action = getIntent().getIntExtra("code", 0);
        if (action == 4) {

            ShopUser shopUser = (ShopUser) getIntent().getSerializableExtra("shopstaff");
            // Without the staff record there is nothing to show, so the screen closes. The return
            // keeps the rest of onCreate from reading the null record.
            if (shopUser == null) {
                finish();
                return;
            } else {
                this.staffUser = shopUser;
                mStaffCall.setVisibility(View.VISIBLE);
                mStaffsName.setText(shopUser.getUser().getName());
                mStaffsPhone.setText(shopUser.getUser().getPhone());
                // Keeping the remote URL in avatarPath means a later submit with no new photo
                // resends the existing avatar.
                if (shopUser.getUser().getAvatarUrl() != null) {
                    Uri uri = Uri.parse(shopUser.getUser().getAvatarUrl());
                    mAddStaffsIcon.setImageURI(uri);
                    avatarPath = shopUser.getUser().getAvatarUrl();
                }
                // After read-only mode is set, checkBoxes fills the boxes. It flips each one with
                // toggle, so it expects every box to be unchecked when it runs.
                setEditMode(false);

                checkBoxes(shopUser.permissions, shopUser.getRole());
            }
        }
    }

    void onActionClick(View v) {
        // The right button serves as both Edit and Save: setEditMode(true) changes its text to the
        // save label, so the next click goes to submit. For an existing staff the label starts as
        // Edit: the first click enables the fields and the second submits. For a new staff it
        // already carries the save label, so the first click submits.
        if (getRightText().equals(getString(R.string.storge))) {
            submit();
        } else {
            setEditMode(true);
        }
    }

    public int getCurrentRole() {
        if (AccountManager.getInstance().getUser() != null) {
            // Finds the ShopUser entry whose shop matches the user's current shop ID and returns
            // that entry's role. Entries with no shop are skipped. No match, or no signed-in user,
            // gives 0, which every caller treats as "not role 1".
            int currentShopId = AccountManager.getInstance().getUser().getShopId();
            for (int i = 0; i < AccountManager.getInstance().getUser().getShopUsers().size(); i++) {
                if (AccountManager.getInstance().getUser().getShopUsers().get(i).getShop() != null && currentShopId == AccountManager.getInstance().getUser().getShopUsers().get(i).getShop().getId()) {
                    return AccountManager.getInstance().getUser().getShopUsers().get(i).getRole();
                }
            }
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Restores saved state. A string like "1|7|13|" is split on a literal '|' (escaped, because
     * split takes a regex), and split drops trailing empty parts, so the separator that
     * getCheckedPermissions appends at the end causes no extra entry. Codes 1, 7 and 13 flip
     * permissionIds[0], [6] and [12]: shop_message0, order_receiver0 and financial_management0.
     * Codes of 0 or below are skipped, and a non-numeric part makes parseInt throw. Finally role r
     * flips roleIds[r-1].
     */
    public void checkBoxes(String permissions, int role) {
        if (!TextUtils.isEmpty(permissions)) {
            String[] permissionStrs = permissions.split("\\|");
            for (int i = 0; i < permissionStrs.length; i++) {
                int permission = Integer.parseInt(permissionStrs[i]);
                if (permission > 0) {
                    ((CheckedTextView) findViewById(permissionIds[permission - 1])).toggle();
                }
            }
        }
        ((CheckedTextView) findViewById(roleIds[role - 1])).toggle();
    }

    /**
     * Sets the right button to the save or edit label, then blanks it for anyone whose current
     * shop role is not 1. The five role boxes are disabled in both modes, so editing can change
     * the name, phone, avatar and permissions but not the role.
     */
    public void setEditMode(Boolean isEdit) {

        if (isEdit) {
            setRightText(getString(R.string.storge));
        } else {
            setRightText(getString(R.string.edit));
        }
        if (getCurrentRole() != 1) {
            setRightText("");
        }

        mStaffsPhone.setEnabled(isEdit);
        mStaffsName.setEnabled(isEdit);
        mAddStaffsIcon.setEnabled(isEdit);
        mRadioRoleManager.setEnabled(false);
        mRadioRoleFinance.setEnabled(false);
        mRadioRoleAfter.setEnabled(false);
        mRadioRoleSeller.setEnabled(false);
        mRadioRoleAppoint.setEnabled(false);
        mRadioTreatRepair.setEnabled(isEdit);
        mRadioTreatsee.setEnabled(isEdit);
        mRadioTreatTesting.setEnabled(isEdit);
        mRadioShopManageCar.setEnabled(isEdit);
        mRadioShopManagePeople.setEnabled(isEdit);
        mRadioShopManageShop.setEnabled(isEdit);
        mRadioServeManageAction.setEnabled(isEdit);
        mRadioServeManageCustomer.setEnabled(isEdit);
        mRadioServeManagefavour.setEnabled(isEdit);
        mRadioReciversee.setEnabled(isEdit);
        mRadioReciverRepair.setEnabled(isEdit);
        mRadioReciverTesting.setEnabled(isEdit);
        mRadiofinancialManageAccount.setEnabled(isEdit);
        mRadiofinancialManageMoney.setEnabled(isEdit);
        mRadiofinancialManageFinacial.setEnabled(isEdit);
    }

    /**
     * A single handler for every bound view. The binder forwards each view's click here and the
     * switch picks the action by ID. The name, phone and role-description IDs have no case, so
     * their clicks do nothing here.
     */
    @OnClick({R.id.radio_role0, R.id.radio_role1, R.id.radio_role2, R.id.radio_role3, R.id.radio_role4,
            R.id.radio_order_receiver0, R.id.radio_order_treat0,
            R.id.radio_order_receiver1, R.id.radio_order_treat1,
            R.id.radio_order_receiver2, R.id.radio_order_treat2,
            R.id.radio_serve_manage0, R.id.radio_serve_manage1, R.id.radio_serve_manage2,
            R.id.radio_shop_message0, R.id.radio_shop_message1, R.id.radio_shop_message2,
            R.id.radio_financial_management0, R.id.radio_financial_management1, R.id.radio_financial_management2, R.id.staff_call, R.id.add_staffs_icon,
            R.id.staffs_name, R.id.staffs_phone, R.id.role_comments})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.staff_call:
                callStaff();
                break;
            case R.id.add_staffs_icon:
                showPhotoDialog();
                break;
            // Picking a role first clears any other checked role, together with all permissions,
            // and then flips the clicked role and its default permissions. These are toggles, not
            // sets: clicking the same role again unchecks it and flips its defaults back. A
            // default already checked by hand, with no other role checked before, gets turned off.
            case R.id.radio_role0:
                uncheckOtherRoles(R.id.radio_role0);
                mRadioRoleManager.toggle();
                // Role 1 defaults are all three shop, all three serve and all three order-receiver
                // boxes, nine in total.
                mRadioShopManageCar.toggle();
                mRadioShopManagePeople.toggle();
                mRadioShopManageShop.toggle();
                mRadioServeManageAction.toggle();
                mRadioServeManageCustomer.toggle();
                mRadioServeManagefavour.toggle();
                mRadioReciversee.toggle();
                mRadioReciverRepair.toggle();
                mRadioReciverTesting.toggle();
                mRoleComments.setText(getString(R.string.role0_commends));
                break;
            // Role 2 defaults to the three order-receiver boxes only.
            case R.id.radio_role1:
                uncheckOtherRoles(R.id.radio_role1);
                mRadioRoleAppoint.toggle();
                mRadioReciversee.toggle();
                mRadioReciverRepair.toggle();
                mRadioReciverTesting.toggle();
                mRoleComments.setText(getString(R.string.role1_commends));
                break;
            // Role 3 defaults to order_treat0 alone; role 4 below takes the other two treat boxes.
            case R.id.radio_role2:
                uncheckOtherRoles(R.id.radio_role2);
                mRadioRoleSeller.toggle();
                mRadioTreatsee.toggle();
                mRoleComments.setText(getString(R.string.role2_commends));
                break;
            case R.id.radio_role3:
                uncheckOtherRoles(R.id.radio_role3);
                mRadioRoleAfter.toggle();
                mRadioTreatRepair.toggle();
                mRadioTreatTesting.toggle();
                mRoleComments.setText(getString(R.string.role3_commends));
                break;
            // Role 5 is the only role that pre-checks the financial boxes, and the only one under
            // which they can be flipped by hand.
            case R.id.radio_role4:
                uncheckOtherRoles(R.id.radio_role4);
                mRadioRoleFinance.toggle();
                mRadiofinancialManageAccount.toggle();
                mRadiofinancialManageMoney.toggle();
                mRadiofinancialManageFinacial.toggle();
                mRoleComments.setText(getString(R.string.role4_commends));
                break;
            // Single permission boxes just flip, with no role check, except for the financial ones
            // below.
            case R.id.radio_order_receiver0:
                mRadioReciversee.toggle();
                break;
            case R.id.radio_order_receiver1:
                mRadioReciverRepair.toggle();
                break;
            case R.id.radio_order_receiver2:
                mRadioReciverTesting.toggle();
                break;
            case R.id.radio_order_treat0:
                mRadioTreatsee.toggle();
                break;
            case R.id.radio_order_treat1:
                mRadioTreatRepair.toggle();
                break;
            case R.id.radio_order_treat2:
                mRadioTreatTesting.toggle();
                break;
            case R.id.radio_serve_manage0:
                mRadioServeManageAction.toggle();
                break;
            case R.id.radio_serve_manage1:
                mRadioServeManagefavour.toggle();
                break;
            case R.id.radio_serve_manage2:
                mRadioServeManageCustomer.toggle();
                break;
            case R.id.radio_shop_message0:
                mRadioShopManageShop.toggle();
                break;
            case R.id.radio_shop_message1:
                mRadioShopManagePeople.toggle();
                break;
            case R.id.radio_shop_message2:
                mRadioShopManageCar.toggle();
                break;
            case R.id.radio_financial_management0:
                // getSelectedRole() == 5 means radio_role4 is checked. With any other role, or
                // none, the box stays as it is and a message explains the restriction.
                if (getSelectedRole() == 5) {
                    mRadiofinancialManageFinacial.toggle();
                } else {
                    showMessage(getString(R.string.finace_setting_control));
                }
                break;
            case R.id.radio_financial_management1:
                if (getSelectedRole() == 5) {
                    mRadiofinancialManageAccount.toggle();
                } else {
                    showMessage(getString(R.string.finace_setting_control));
                }
                break;
            case R.id.radio_financial_management2:
                if (getSelectedRole() == 5) {
                    mRadiofinancialManageMoney.toggle();
                } else {
                    showMessage(getString(R.string.finace_setting_control));
                }
                break;
        }
    }

    public void callStaff() {
        // Asks for confirmation before dialling the number currently in the phone field. The
        // number is read again when Yes is pressed.
        YesNoDialog dialog = YesNoDialog.newInstance(this, getString(
                        R.string.call_dialog_titile),
                mStaffsPhone.getText().toString(),
                getString(R.string.no),
                getString(R.string.call_dialog_yes),
                new YesNoDialog.OnYesNoListener() {

                    @Override
                    public boolean onYes(YesNoDialog dialog) {
                        Intent intent = new Intent();
                        // ACTION_CALL places the call directly rather than opening the dialler,
                        // and Android only allows it when the app holds the CALL_PHONE permission.
                        intent.setAction(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + mStaffsPhone.getText().toString());
                        intent.setData(data);
                        startActivity(intent);
                        return false;
                    }

                    @Override
                    public boolean onNo(YesNoDialog dialog) {
                        dialog.dismiss();
                        return false;
                    }
                });
        // Shown only if newInstance returned a dialog.
        if (dialog != null) {
            dialog.show(getSupportFragmentManager(), "call Dialog");
            dialog.setShowsDialog(true);
        }
    }

    public void showPhotoDialog() {
        ArrayList<String> items = new ArrayList<>();
        items.add(getString(R.string.pick_picture_from_local));
        items.add(getString(R.string.take_new_photo));
        ListDialogFragment dialogFragment = ListDialogFragment.newInstance(this, items, new ListDialogFragment.ListItemListener() {

            @Override
            public void onItemSelected(String text) {
                // The choice is matched by its label text, and any item other than the gallery
                // label opens the camera.
                if (getString(R.string.pick_picture_from_local).equals(text)) {
                    openGallery();
                } else {
                    openCamera();
                }
            }

            @Override
            public void onCancel() {

            }
        });

        if (dialogFragment != null) {
            dialogFragment.show(getFragmentManager(), "Photo Dialog");
        }
    }

    /**
     * Unchecks every other role box that is checked, and for each one found clears all permission
     * boxes. If no other role was checked, the permissions are left alone, so boxes picked by hand
     * survive the first role choice.
     */
    public void uncheckOtherRoles(int checkedRole) {
        for (int i = 0; i < roleIds.length; i++) {
            if (roleIds[i] != checkedRole) {
                CheckedTextView view = (CheckedTextView) findViewById(roleIds[i]);
                if (view.getIsChecked()) {
                    view.setNOChecked();
                    clearPermissions(roleIds[i]);
                }
            }
        }
    }

    /**
     * Returns the 1-based position of the checked role box, or 0 when none is checked; if several
     * are checked, the last one wins. For example, only radio_role2 checked gives 3.
     */
    public int getSelectedRole() {
        int role = 0;
        for (int i = 0; i < roleIds.length; i++) {
            if (((CheckedTextView) findViewById(roleIds[i])).getIsChecked()) {
                role = i + 1;
            }
        }
        return role;
    }

    /**
     * Builds the string sent to the server from the permission table. With the boxes at indexes 0,
     * 6 and 12 checked it returns "1|7|13|", trailing '|' included, and it returns "" when nothing
     * is checked.
     */
    public String getCheckedPermissions() {
        String permission = "";
        for (int i = 0; i < permissionIds.length; i++) {
            if (((CheckedTextView) findViewById(permissionIds[i])).getIsChecked()) {
                permission += (i + 1) + "|";
            }
        }
        return permission;
    }

    /**
     * Unchecks all fifteen permission boxes, whatever role ID is passed.
     */
    public void clearPermissions(int roleID) {
        mRadioTreatRepair.setNOChecked();
        mRadioTreatsee.setNOChecked();
        mRadioTreatTesting.setNOChecked();

        mRadioShopManageCar.setNOChecked();

        mRadioShopManagePeople.setNOChecked();

        mRadioShopManageShop.setNOChecked();

        mRadioServeManageAction.setNOChecked();

        mRadioServeManageCustomer.setNOChecked();
        mRadioServeManagefavour.setNOChecked();
        mRadioReciversee.setNOChecked();
        mRadioReciverRepair.setNOChecked();
        mRadioReciverTesting.setNOChecked();

        mRadiofinancialManageAccount.setNOChecked();
        mRadiofinancialManageMoney.setNOChecked();
        mRadiofinancialManageFinacial.setNOChecked();
    }

    /**
     * Requires a selected role, a non-empty name and phone, and an avatarPath that is not the
     * empty string; a null avatarPath passes this test because "".equals(null) is false.
     */
    public void submit() {
        if (getSelectedRole() != 0 && !"".equals(mStaffsName.getText().toString()) && !"".equals(mStaffsPhone.getText().toString())
                && !"".equals(avatarPath)) {
            // The phone must be exactly 11 ASCII digits. The check runs on the untrimmed text, so
            // leading or trailing spaces fail it, as do 10 digits or a '+' prefix.
            if (mStaffsPhone.getText().toString().matches("^\\d{11}$")) {
                String name = mStaffsName.getText().toString().trim();
                String phone = mStaffsPhone.getText().toString().trim();
                String permissions = getCheckedPermissions();
                int role = getSelectedRole();
                // Adding and editing go through the same addStaff call; staffUser changes only
                // which error message is shown. On success the caller gets RESULT_OK and the
                // screen closes.
                addSubscription(ApiImpl.instance().addStaff(name, phone, permissions, role, -1, avatarPath, new ProgressSubscriber<Object>(MasterShopAddStaffsActivity.this, true) {
                    @Override
                    protected void _onNext(Object data) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void _onError(int err, String msg) {
                        if (staffUser != null) {// modify
                            showMessage(getString(R.string.edit_staff_failed));
                        } else {
                            showMessage(getString(R.string.add_staff_failed));
                        }
                    }
                }));
            } else {
                showMessage(getString(R.string.phone_number_notright));
            }
        } else {
            showMessage(getString(R.string.information_not_whole));
        }
    }

    public void openCamera() {
        // Needs mounted external storage. The photo file is named from a 14-digit local timestamp.
        // avatarPath is set before the camera starts because the result for request 10 carries no
        // path; onActivityResult reads the path back from the field to crop it.
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            String dateValue = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
            final String defPhotoName_PNG = "viro_" + dateValue + ".png";
            File rootPath = CommonUtils.getStorageDir(this);
            if (!rootPath.exists()) {
                rootPath.mkdirs();
            }
            File picFile = new File(rootPath, defPhotoName_PNG);
            avatarPath = picFile.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));

            try {
                startActivityForResult(intent, 10);
            } catch (ActivityNotFoundException e) {
                showMessage(getString(R.string.camera_not_prepared));
            }
        } else {
            showMessage(getString(R.string.sdcard_not_exist_toast));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, pick or crop ends the flow here, before any request code is
        // examined.
        if (resultCode == RESULT_CANCELED) return;
        // The request codes form a chain: 10 (camera) and 11 (gallery) both lead to cropImage,
        // whose result returns as 12 and is written to a file and uploaded.
        if (requestCode == 10) {
            if (null == avatarPath) {
                return;
            }
            cropImage(avatarPath);
        } else if (requestCode == 11) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        String orginPath = cursor.getString(cursor.getColumnIndex("_data"));
                        if (orginPath != null && !new File(orginPath).exists()) {
                            showMessage(getString(R.string.picture_not_found));
                            return;
                        }
                        cursor.close();
                        cropImage(orginPath);
                    } else
                        showMessage(getString(R.string.picture_not_found));
                }
            }
        } else if (requestCode == 12) {
            String dateValue = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
            FileOutputStream fileOutputStream = null;
            // cropImage asks for return-data, so the cropped bitmap arrives in the "data" extra
            // rather than as a file.
            Bitmap cropBitmap = data.getParcelableExtra("data");
            final String defCropName_PNG = "avatar_" + dateValue + ".png";
            File rootPath = CommonUtils.getStorageDir(this);
            if (!rootPath.exists()) rootPath.mkdirs();
            File cacheAvatarFile = new File(rootPath, defCropName_PNG);
            try {
                fileOutputStream = new FileOutputStream(cacheAvatarFile);
                // PNG is lossless, so compress ignores the quality argument of 100.
                cropBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The upload starts only after finally has closed the stream, so the file has been
            // fully written when it is read.
            uploadAvatar(cacheAvatarFile.getAbsolutePath());
        }
    }

    protected void uploadAvatar(String filepath) {
        Logger.debug(TAG, "onPictureToken filepath:" + filepath);
        File file = new File(filepath);
        // If the file does not exist, the method ends with no upload and no message.
        if (file.exists()) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The multipart part is named "image" and carries the file's own name.
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
            // Recorded before the request so the success callback knows which local file to
            // preview.
            uploadingAvatarPath = file.getAbsolutePath();
            // The request runs on the IO scheduler and the callback on the main thread, because
            // onAvatarUploaded updates the ImageView.
            addSubscription(ApiClient.getApiService().uploadAvatar(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<>(this::onAvatarUploaded, AvatarResponse.class)));
        }
    }

    void onAvatarUploaded(AvatarResponse rsp) {
        Logger.info(TAG, "rsp data back :" + rsp.toString());
        // On success the preview shows the local cropped file while avatarPath takes the server's
        // avatar value, which submit then sends. On failure avatarPath keeps its previous value
        // and the server's message is shown.
        if (ErrorCodeChecker.isSuccess(rsp.error_code)) {
            Uri avatar = Uri.fromFile(new File(uploadingAvatarPath));
            mAddStaffsIcon.setImageURI(avatar);
            avatarPath = rsp.avatar;
        } else {
            showMessage(rsp.error_msg);
        }
    }

    public void cropImage(String filePath) {
        // Square crop at the avatar_size dimension in pixels: if that dimension resolves to 180
        // px, the crop returns a 180×180 bitmap in the result extras.
        final int size = getResources().getDimensionPixelSize(R.dimen.avatar_size);
        // filePath arrives as a plain filesystem path, either the camera file or the gallery's
        // _data value, so the file scheme is added here before parsing.
        filePath = "file://" + filePath;
        Intent intent = new Intent();
        Uri uri = Uri.parse(filePath);
        // The crop is requested through this intent action string, and its result comes back as
        // request 12.
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, 12);
    }

    //从文件系统获取图片
    public void openGallery() {
        // Before KitKat a GET_CONTENT picker typed to images is used; from KitKat on, a MediaStore
        // pick is used. Both return as request 11, whose handler queries the returned URI for its
        // _data column.
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(intent, 11);
        } else {
            showMessage(getString(R.string.sdcard_not_exist_toast));
        }
    }
}
