/*
 * Edit form for the entry device received in the intent extra "device". onCreate fills the name,
 * position, welcome text and type label from the inner device, then wires the confirm button to
 * submit and the type row to a picker. submit copies the trimmed inputs into one request object
 * and sends it. onEditResult then shows a toast, posts a CountHolder with count 3 and closes the
 * screen on success, or shows the server's error message otherwise.
 */
package com.ellavia.s4s.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.entity.EntryDevice;
import com.ellavia.s4s.entity.MyEntryDevice;
import com.ellavia.s4s.listener.CountHolder;
import com.ellavia.s4s.model.BaseResponse;
import com.ellavia.s4s.model.req.EditEntryDeviceRequest;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ResponseSubscriber;
import com.ellavia.sloth.app.widget.ActionSheet;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.common.status.ErrorCodeChecker;
import com.ellavia.sloth.util.Logger;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EntrysDeviceEditActivity extends BaseActivity {
    @Nullable
    @Bind(R.id.device_name_edit)
    EditText nameEdit;
    @Nullable
    @Bind(R.id.device_pos_edit)
    EditText posEdit;
    @Bind(R.id.confirm)
    TextView confirm;
    //设备类型
    @Bind(R.id.device_type_text)
    TextView deviceTypeText;
    @Bind(R.id.device_type)
    LinearLayout deviceType;
    @Bind(R.id.device_welcome_edit)
    EditText welcomeWord;

    /**
     * Trimmed input values, filled in by submit.
     */
    private String name;
    private String pos;
    private String welcome;

    /**
     * Created once in onCreate and reused, so a value set by an earlier submit stays in the
     * request when the same field is blank on a later one.
     */
    private EditEntryDeviceRequest request;
    private MyEntryDevice myEntryDevice;
    private EntryDevice entryDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entrys_device_edit);
        ButterKnife.bind(this);

        request = new EditEntryDeviceRequest();

        myEntryDevice = (MyEntryDevice) getIntent().getSerializableExtra("device");
        entryDevice = myEntryDevice.getEntryDevice();

        nameEdit.setText(entryDevice.getName());
        // Moves the cursor to the end of the prefilled name.
        nameEdit.setSelection(nameEdit.getText().length());
        posEdit.setText(entryDevice.getPos());
        welcomeWord.setText(entryDevice.getWelcomeWord());
        deviceTypeText.setText(entryDevice.getType());

        confirm.setOnClickListener(this::onConfirmClick);
        deviceType.setOnClickListener(this::showDeviceTypePicker);
    }

    /**
     * Submits only while a current shop exists.
     */
    void onConfirmClick(View v) {
        if (AccountManager.getInstance().getCurrentShop() != null) {
            submit();
        }
    }

    void showDeviceTypePicker(View v) {
        if (AccountManager.getInstance().getCurrentShop() != null) {
            final String[] array = {"", ""};
            List<String> list = new ArrayList<>(Array.getLength(array));
            Collections.addAll(list, array);
            ActionSheet actionsheet = new ActionSheet(v, EntrysDeviceEditActivity.this,
                    "",
                    list,
                    new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemSelected(int which, String key) {
                            // The label set here is read again in submit to choose the type code.
                            if (which == 0) {
                                deviceTypeText.setText("");
                            } else {
                                deviceTypeText.setText("");
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
            actionsheet.show();
        }
    }

    private void submit() {
        name = nameEdit.getText().toString().trim();
        pos = posEdit.getText().toString().trim();
        welcome = welcomeWord.getText().toString().trim();

        // A blank field is not copied, so the request leaves that value as it was.
        if (!TextUtils.isEmpty(name)) {
            request.setName(name);
        }
        if (!TextUtils.isEmpty(pos)) {
            request.setPos(pos);
        }
        if (!TextUtils.isEmpty(welcome)) {
            request.setWelcome_word(welcome);
        }

        // Type code comes from the label: text that trims to empty sends "1", and anything else
        // sends "2".
        if (deviceTypeText.getText().toString().trim().equals("")) {
            request.setType("" + 1);
        } else {
            request.setType("" + 2);
        }

        // The shop id comes from the logged-in user, and the device id from the outer
        // MyEntryDevice.
        request.setShopId(AccountManager.getInstance().getUser().getShopId() + "");
        request.setDeviceId(myEntryDevice.getId() + "");
        addSubscription(ApiClient.getApiService().updateEntryDeviceConfig(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this::onEditResult, BaseResponse.class)));
    }

    void onEditResult(BaseResponse response) {
        Logger.log(TAG, "data callback");
        if (ErrorCodeChecker.isSuccess(response.error_code)) {
            showToast("");
            CountHolder holder = new CountHolder();
            holder.count = 3;
            // Posts the same CountHolder event, count 3, that the detail screen posts after a
            // delete.
            EventBus.post(holder);
            finish();
        } else {
            showToast(response.error_msg);
        }
    }

}
