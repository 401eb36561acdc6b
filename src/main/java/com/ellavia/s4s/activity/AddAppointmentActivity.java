/*
 * Edits or creates one time slot record (a Manhour) for a shop, depending on the number extra: 1
 * pre-fills the form from the caller's extras and starts read-only, while any other value starts a
 * blank, editable form. The right button toggles: while it reads the save text, a tap submits;
 * otherwise the tap re-enables editing. Taps on the count, discount and total rows open an
 * EditDialogFragment whose confirmed text lands in the matching field, and the delete text removes
 * the record by its mid extra. Submitting builds a Manhour from the form, then sends an edit or
 * add request, and on a successful reply returns the intent with result code 1 and finishes.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.entity.CarShop;
import com.ellavia.s4s.entity.DiscountInfo;
import com.ellavia.s4s.entity.Manhour;
import com.ellavia.s4s.model.BaseResponse;
import com.ellavia.s4s.model.JsonDataRsp;
import com.ellavia.s4s.model.req.AddManHourRequest;
import com.ellavia.s4s.model.req.EditManHourRequest;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.network.ResponseSubscriber;
import com.ellavia.sloth.app.widget.fragment.EditDialogFragment;
import com.ellavia.sloth.common.status.ErrorCodeChecker;
import com.ellavia.sloth.util.Logger;
import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddAppointmentActivity extends BaseActivity {

    @Bind(R.id.linearlayout_appoint_time)
    LinearLayout mLinearAppointTime;
    @Bind(R.id.appoint_time_fromtime)
    TextView mAppointFromTime;
    @Bind(R.id.appoint_time_totime)
    TextView mAppointTotime;
    @Bind(R.id.linearlayout_work_location)
    LinearLayout mLinearWorkLocation;
    @Bind(R.id.linearlayout_worklocation_number)
    TextView mWorkLocationNumber;
    @Bind(R.id.linearlayout_appoint_discount)
    LinearLayout mLinearAppointDiscount;
    @Bind(R.id.appointdiscount_number)
    TextView mAppointDiscoutNumber;
    @Bind(R.id.linearlayout_appoint_number)
    LinearLayout mLinearAppointNumber;
    @Bind(R.id.discount_total_number)
    TextView mDiscountTotalNumber;
    @Bind(R.id.delete_appointment)
    TextView mDeleteAppoint;

    /**
     * Read from the type extra; sent as the request type and copied into the Manhour and its
     * discount info.
     */
    int appointType = 0;
    /**
     * Read from the shopid extra; 0 when absent.
     */
    int shopId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.master_add_appointment);
        ButterKnife.bind(this);
        // Starts editable so the right button reads the save text; the pre-fill branch below
        // switches back to read-only.
        setEditable(true);
        setRightButton(getString(R.string.storge), this::onSubmitClick);
        appointType = getIntent().getIntExtra("type", 0);
        shopId = getIntent().getIntExtra("shopid", 0);
        // number == 1 marks an existing record, whose values are shown as text, with 0 for a
        // missing extra; for example, a missing discount shows "0.0" because it is read as a
        // float.
        if (getIntent().getIntExtra("number", 0)==1) {
            mAppointFromTime.setText(getIntent().getStringExtra("starttime"));
            mAppointTotime.setText(getIntent().getStringExtra("endtime"));
            mWorkLocationNumber.setText("" + getIntent().getIntExtra("count", 0));
            mAppointDiscoutNumber.setText("" + getIntent().getFloatExtra("discount", 0));
            mDiscountTotalNumber.setText("" + getIntent().getIntExtra("sendnum", 0));
            setEditable(false);
        }
    }

    void onSubmitClick(View v) {
        // The button's label serves as the mode flag: setEditable writes either the save or the
        // edit string, so comparing against the save string tells the two states apart.
        if (getString(R.string.storge).equals(getRightText().toString())) {
            submitAppointment();
        } else {
            setEditable(true);
        }
    }

    @OnClick({R.id.linearlayout_appoint_time, R.id.linearlayout_work_location, R.id.linearlayout_appoint_discount,
            R.id.linearlayout_appoint_number, R.id.delete_appointment})
    public void click(View v) {
        // Taps on the time row reach this method but have no case: the times are typed in their
        // own fields.
        switch (v.getId()) {
            case R.id.linearlayout_work_location:
                // The numbers 2, 3 and 4 are keys that onConfirm inside showPicker uses to choose
                // the target field.
                showPicker(2);
                break;

            case R.id.linearlayout_appoint_discount:
                showPicker(3);
                break;

            case R.id.linearlayout_appoint_number:
                showPicker(4);
                break;

            case R.id.delete_appointment:
                deleteAppointment();
                break;
        }
    }

    public void deleteAppointment() {
        // mid 0 is sent when the extra is missing.
        int mid = getIntent().getIntExtra("mid", 0);
        addSubscription(ApiImpl.instance().deleteManhour(mid, new ProgressSubscriber<Object>(this, true) {
            @Override
            protected void _onNext(Object data) {
                Toast.makeText(AddAppointmentActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                // Deletion reports RESULT_OK (-1), while the saves below report 1.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void _onError(int ret, String err) {

            }
        }));
    }

    public void setEditable(Boolean t) {
        if (t) {
            setRightText(getString(R.string.storge));
            mDeleteAppoint.setVisibility(View.VISIBLE);
        } else {
            setRightText(getString(R.string.edit));
            // INVISIBLE rather than GONE keeps the delete text's space in the layout.
            mDeleteAppoint.setVisibility(View.INVISIBLE);
        }
        // Disabled rows do not fire their click listener, so no picker opens in read-only mode.
        mLinearWorkLocation.setEnabled(t);
        mLinearAppointTime.setEnabled(t);
        mLinearAppointNumber.setEnabled(t);
        mLinearAppointDiscount.setEnabled(t);
    }

    public void showPicker(final int type) {
        EditDialogFragment dialogFragment = EditDialogFragment.newInstance(this, new EditDialogFragment.EditDialogListener() {
            @Override
            public void onConfirm(String result) {
                switch (type) {
                    case 2:
                        mWorkLocationNumber.setText(result);
                        break;
                    case 3:
                        mAppointDiscoutNumber.setText(result);
                        break;
                    case 4:
                        mDiscountTotalNumber.setText(result);
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialogFragment.init();
        // Uses the platform fragment manager, unlike the support manager used for the dialog in
        // AccountManageActivity.
        dialogFragment.show(getFragmentManager(), "editPicker");
    }

    /**
     * Builds the Manhour passed back to the caller as a result. The parses throw on empty or
     * non-numeric text.
     */
    public Manhour buildManhour() {
        Manhour manhour = new Manhour();
        manhour.setStartTime(mAppointFromTime.getText().toString());
        manhour.setEndTime(mAppointTotime.getText().toString());
        manhour.setCount(Integer.parseInt(mWorkLocationNumber.getText().toString()));
        manhour.setDiscountInfo(new DiscountInfo());
        manhour.getDiscountInfo().setRate(Float.parseFloat(mAppointDiscoutNumber.getText().toString()));
        // mid is 0 for a new record; the add path later replaces this object with the server's
        // copy.
        manhour.setId(getIntent().getIntExtra("mid", 0));
        manhour.setShop(new CarShop());
        manhour.getShop().setId(shopId);
        manhour.setType(appointType);
        // The same appointType is set on both the slot and its discount info.
        manhour.getDiscountInfo().setType(appointType);
        Toast.makeText(this, "" + manhour.getDiscountInfo().getType(), Toast.LENGTH_LONG).show();
        return manhour;
    }

    public void submitAppointment() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        try {
            // Building first also validates the form: for example, an empty count field makes
            // parseInt("") throw, the method returns here, and no request is sent.
            bundle.putSerializable("manhour", buildManhour());
        } catch (NumberFormatException e) {
            return;
        }
        intent.putExtras(bundle);
        // Same number flag as onCreate: 1 edits the existing record by mid, and any other value
        // adds a new one.
        if (getIntent().getIntExtra("number", 0) == 1) {
            EditManHourRequest manHourRequest = new EditManHourRequest("" + shopId);
            manHourRequest.setStartTime(mAppointFromTime.getText().toString());
            manHourRequest.setEndTime(mAppointTotime.getText().toString());
            // The count field goes to mCount, the total field to dCount and the discount field to
            // discount, all as raw text.
            manHourRequest.setmCount(mWorkLocationNumber.getText().toString());
            manHourRequest.setdCount(mDiscountTotalNumber.getText().toString());
            manHourRequest.setDiscount(mAppointDiscoutNumber.getText().toString());
            manHourRequest.setId("" + getIntent().getIntExtra("mid", 0));
            manHourRequest.setType("" + appointType);
            // spdays is always sent empty.
            manHourRequest.setSpdays("");
            // The reply reaches onEditResult on the main thread, together with the intent that
            // already holds the built Manhour.
            addSubscription(ApiClient.getApiService().editManHour(manHourRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse>(
                            response -> onEditResult(intent, response), BaseResponse.class)));

        } else {

            // Same fields as the edit request except id, which the server assigns.
            AddManHourRequest manHourRequest = new AddManHourRequest("" + shopId);
            manHourRequest.setStartTime(mAppointFromTime.getText().toString());
            manHourRequest.setEndTime(mAppointTotime.getText().toString());
            manHourRequest.setmCount(mWorkLocationNumber.getText().toString());
            manHourRequest.setdCount(mDiscountTotalNumber.getText().toString());
            manHourRequest.setDiscount(mAppointDiscoutNumber.getText().toString());
            manHourRequest.setType("" + appointType);
            manHourRequest.setSpdays("");
            addSubscription(ApiClient.getApiService().addManHour(manHourRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse>(
                            response -> onAddResult(intent, response), BaseResponse.class)));
        }
    }

    final void onEditResult(Intent intent, BaseResponse response) {
        Logger.debug(logTag, " join rsp:" + response.toString());
        // On success the intent still carries the Manhour built from the form, since an edit keeps
        // its mid.
        if (ErrorCodeChecker.isSuccess(response.error_code)) {
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            // Result code 1 is what the caller receives for both edits and adds.
            setResult(1, intent);
            finish();
        } else {
            Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
        }
    }

    void onAddResult(Intent intent, BaseResponse response) {
        Logger.debug(logTag, " join rsp:" + response.toString());
        if (ErrorCodeChecker.isSuccess(response.error_code)) {
            Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
            // The server's slot, with the id it gave it, goes back in place of the one built here.
            intent.putExtra("manhour", new Gson().fromJson(((JsonDataRsp) response).data, Manhour.class));
            setResult(1, intent);
            finish();
        } else {
            // On failure the activity stays open with the form intact, so the save can be tried
            // again.
            Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
        }
    }
}
