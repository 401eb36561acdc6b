/*
 * Screen for registering a staff member's car: the user fills in name, car type, plate number, VIN
 * and a description, and the add button sends them to the server. Each input has a companion label
 * that text watchers hide once the input has text and show again when it empties. Car types are
 * fetched at startup, the first one is preselected, and the list goes to a picker screen whose
 * result fills the type field. Submission checks three required fields in order, flags the first
 * empty one, and otherwise records an analytics event and calls the API, closing with RESULT_OK on
 * success.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.fragment.CarTypesFragment;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddStaffCarAcitivity extends BaseActivity {
    /**
     * The generated view binder assigns these fields during ButterKnife.bind; they are null before
     * that and after unbind. Each edit's companion TextView serves as its hint or warning label.
     */
    @Bind(R.id.name_edit)
    EditText mNameEdit;
    @Bind(R.id.name_edit_behind)
    TextView mNameEditBehind;
    @Bind(R.id.car_type_edit)
    EditText mCarTypeEdit;
    @Bind(R.id.car_type_edit_behind)
    TextView mCarTypeEditBehind;
    @Bind(R.id.car_no_edit)
    EditText mCarNoEdit;
    @Bind(R.id.car_no_edit_behind)
    TextView mCarNoEditBehind;
    @Bind(R.id.car_vin_edit)
    EditText mCarVinEdit;
    @Bind(R.id.car_vin_edit_behind)
    TextView mCarVinEditBehind;
    @Bind(R.id.desc_edit)
    EditText mDescEdit;
    @Bind(R.id.desc_edit_behind)
    TextView mDescBehind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("PassCardDetailAcitivity", "onCreate");
        setContentView(R.layout.activity_add_staff_car);
        ButterKnife.bind(this);
        mNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing "A" gives length 1, so the label hides. Deleting back to empty
                // shows it again and resets it from the warning style a failed submit may have
                // left.
                if (editable.toString().length() > 0) {
                    mNameEditBehind.setVisibility(View.GONE);
                } else {
                    mNameEditBehind.setVisibility(View.VISIBLE);
                    setWarningState(mNameEditBehind, false);
                }
            }
        });

        mCarTypeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    mCarTypeEditBehind.setVisibility(View.GONE);
                } else {
                    mCarTypeEditBehind.setVisibility(View.VISIBLE);
                    setWarningState(mCarTypeEditBehind, false);
                }
            }
        });

        mCarNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    mCarNoEditBehind.setVisibility(View.GONE);
                } else {
                    mCarNoEditBehind.setVisibility(View.VISIBLE);
                    setWarningState(mCarNoEditBehind, false);
                }
            }
        });

        // The VIN and description watchers only toggle visibility, because addStaffCar never puts
        // a warning on these labels; both fields are optional.
        mCarVinEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    mCarVinEditBehind.setVisibility(View.GONE);
                } else {
                    mCarVinEditBehind.setVisibility(View.VISIBLE);
                }
            }
        });

        mDescEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    mDescBehind.setVisibility(View.GONE);
                } else {
                    mDescBehind.setVisibility(View.VISIBLE);
                }
            }
        });

        // Started last, so the type field's watcher is already attached when the preselected text
        // is set.
        loadCarTypes();
    }

    @OnClick({R.id.car_type_choose, R.id.add_staff_car})
    public void click(View v) {
        // Both bound views share this handler and are told apart by id.
        switch (v.getId()) {
            case R.id.car_type_choose:
                Intent i = new Intent(this, WrapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "选择车辆类别");
                bundle.putString("class", CarTypesFragment.class.getCanonicalName());
                // carTypes stays null until loadCarTypes succeeds, and in that case the picker
                // receives a null list.
                bundle.putStringArrayList("types", (ArrayList) carTypes);
                i.putExtras(bundle);
                // onActivityResult does not check request code 0; it acts on any OK result that
                // carries a "type" extra.
                startActivityForResult(i, 0);
                break;
            case R.id.add_staff_car:
                addStaffCar();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without "type", leaves the current selection. setText
        // already fires the watcher that hides the label, and the explicit hide repeats that.
        if (resultCode == RESULT_OK && data != null && data.getStringExtra("type") != null) {
            mCarTypeEdit.setText(data.getStringExtra("type"));
            mCarTypeEditBehind.setVisibility(View.GONE);
        }
    }

    public void addStaffCar() {
        Logger.log(logTag, "addStaffCar");
        // Validation stops at the first empty field in the order name, type, plate, so only one
        // label is flagged per tap, and whitespace-only input counts as empty after trim. Example:
        // with name "  " and an empty plate, only the name label is flagged.
        if (TextUtils.isEmpty(mNameEdit.getText().toString().trim())) {
            mNameEditBehind.setVisibility(View.VISIBLE);
            setWarningState(mNameEditBehind, true);
            return;
        } else if (TextUtils.isEmpty(mCarTypeEdit.getText().toString().trim())) {
            mCarTypeEditBehind.setVisibility(View.VISIBLE);
            setWarningState(mCarTypeEditBehind, true);
            return;
        } else if (TextUtils.isEmpty(mCarNoEdit.getText().toString().trim())) {
            mCarNoEditBehind.setVisibility(View.VISIBLE);
            setWarningState(mCarNoEditBehind, true);
            return;
        }

        // The event carries the shop id as "sid" only when a user is logged in; otherwise it is
        // sent with an empty map.
        Map<String, String> event = new HashMap<>();
        if (accountManager.isLoggedIn() && accountManager.getUser() != null) {
            event.put("sid", accountManager.getUser().getShopId() + "");
        }
        MobclickAgent.onEvent(this, "entry_add_car", event);

        final String name = mNameEdit.getText().toString().trim();
        // carNo is final so the success callback can show it in its toast.
        final String carNo = mCarNoEdit.getText().toString().trim();
        String carType = mCarTypeEdit.getText().toString().trim();
        String carVin = mCarVinEdit.getText().toString().trim();
        String desc = mDescEdit.getText().toString().trim();
        // The API takes plate number before car type, unlike the screen order. VIN and description
        // may be sent as empty strings.
        addSubscription(ApiImpl.instance().addStaffCar(name, carNo, carType, carVin, desc,
                new ProgressSubscriber<Object>(this, false) {
                    @Override
                    protected void _onNext(Object object) {
                        AddStaffCarAcitivity.this.showToast("已成功添加车辆" + carNo);

                        // RESULT_OK tells the launching screen that a car was added before this
                        // one closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // On failure the screen stays open with its input intact, so the user can
                        // submit again.
                        AddStaffCarAcitivity.this.showToast(message);
                    }
                }));
    }

    /**
     * With warning false, the label gets the hint colour and loses any icon. With true, both the
     * icon and the text take the warning colour.
     */
    private void setWarningState(TextView v, boolean warning) {
        if (!warning) {
            v.setTextColor(getResources().getColor(io.rong.imkit.R.color.edit_text_hint_color));
            v.setCompoundDrawables(null, null, null, null);
        } else {
            int color = getResources().getColor(io.rong.imkit.R.color.warnning_color);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_warning);
            // SRC_ATOP paints the colour over the icon's opaque pixels only, so its shape is kept.
            drawable.setColorFilter(color,
                    PorterDuff.Mode.SRC_ATOP);
            v.setTextColor(color);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            v.setCompoundDrawables(drawable, null, null, null);
            v.setCompoundDrawablePadding(getResources().getDimensionPixelSize(io.rong.imkit.R.dimen.drawable_padding_mini));
        }
    }

    /**
     * Holds the server's list of type names for the picker; it is null until loadCarTypes
     * succeeds.
     */
    private List<String> carTypes;

    private void loadCarTypes() {
        addSubscription(ApiImpl.instance().getCarTypes(
                new ProgressSubscriber<List<String>>(this, false) {
                    @Override
                    protected void _onNext(List<String> types) {
                        handleCarTypes(types);
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                }));
    }

    // Preselects the first available car type
    protected void handleCarTypes(List<String> types) {
        // The list is stored even when it is null or empty. Only a non-empty list changes the
        // field, and its setText fires the watcher that also hides the label.
        carTypes = types;
        if (carTypes != null && !carTypes.isEmpty()) {
            mCarTypeEdit.setText(carTypes.get(0));
            mCarTypeEditBehind.setVisibility(View.GONE);
        }
    }
}
