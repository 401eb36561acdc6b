/*
 * Shows one entry device, passed in the intent extra "device", and runs actions on it. onCreate
 * binds the views and then calls loadDevice, which fills the text fields and shows the
 * more-operations view only for device type 0. click handles two ids. More operations opens a
 * three-item action sheet whose items reach sendCommand with type 1 (raise barrier), 3 (take
 * photo) or 2 (rename). Delete asks for confirmation and then calls deleteDevice, which posts a
 * CountHolder event after the server succeeds. The title button opens the edit screen with the
 * same device, and MyDialogFragment shows the image returned by the photo command.
 */
package com.ellavia.s4s.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.entity.EntryDevice;
import com.ellavia.s4s.entity.MyEntryDevice;
import com.ellavia.s4s.listener.CountHolder;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.util.Base64Util;
import com.ellavia.sloth.app.widget.ActionSheet;
import com.ellavia.sloth.app.widget.fragment.EditDialogFragment;
import com.ellavia.sloth.app.widget.fragment.YesNoDialog;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EntrysDeviceDetailActivity extends BaseActivity {
    @Bind(R.id.device_name)
    TextView deviceName;
    @Bind(R.id.device_id)
    TextView deviceId;
    @Bind(R.id.device_pos)
    TextView devicePos;
    @Bind(R.id.device_welcome)
    TextView deviceWelcome;
    @Bind(R.id.lastVisitTime)
    TextView lastVisitTime;
    @Bind(R.id.delete_device)
    TextView deleteDevice;

    @Bind(R.id.device_type)
    TextView deviceType;
    /**
     * Inner device of myEntryDevice; it supplies the displayed values, and its id is the one
     * sendCommand uses.
     */
    private EntryDevice entryDevice;
    /**
     * Read from the intent in loadDevice; its own id is used for deletion, and the whole object is
     * passed on to the edit screen.
     */
    private MyEntryDevice myEntryDevice;
    @Bind(R.id.more_operations)
    View mMoreOpreations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entrys_device_detail);
        ButterKnife.bind(this);

        // Must run after ButterKnife.bind, because it writes into the bound views.
        loadDevice();
    }

    @Nullable
    @OnClick({R.id.more_operations, R.id.delete_device})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.more_operations: {
                // Without a current shop the tap does nothing.
                if (AccountManager.getInstance().getCurrentShop() != null) {
                    final String[] array = {"", "", ""};
                    List<String> list = new ArrayList<>(Array.getLength(array));
                    Collections.addAll(list, array);
                    ActionSheet actionsheet = new ActionSheet(v, EntrysDeviceDetailActivity.this,
                            "",
                            list,
                            new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onItemSelected(int which, String key) {
                                    // Index mapping: 0 confirms and sends type 1, 1 confirms and
                                    // sends type 3, and any other index opens the rename dialog,
                                    // which sends type 2.
                                    if (which == 0) {
                                        showRaiseBarrierConfirm();
                                    } else if (which == 1) {
                                        showTakePhotoConfirm();
                                    } else {
                                        //重命名...
                                        showEditNameDialog();
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    actionsheet.show();
                }
            }
            break;
            case R.id.delete_device: {
                if (AccountManager.getInstance().getCurrentShop() != null) {
                    YesNoDialog dialog = YesNoDialog.newInstance(this, null,
                            "", "", "",
                            new YesNoDialog.OnYesNoListener() {
                                @Override
                                public boolean onYes(YesNoDialog dialog) {
                                    // Deletion starts only from the yes branch; the no branch just
                                    // returns.
                                    EntrysDeviceDetailActivity.this.deleteDevice();
                                    return true;
                                }

                                @Override
                                public boolean onNo(YesNoDialog dialog) {
                                    return true;
                                }
                            });
                    // Guards against newInstance returning null, in which case no dialog is shown.
                    if (dialog != null) {
                        dialog.show(getSupportFragmentManager(), "delete device dialog");
                    }
                }
            }
            break;
        }
    }

    //将修改名称做成一个Dialog。
    private void showEditNameDialog() {
        EditDialogFragment editDialog = EditDialogFragment.newInstance(this, "", "", "", "", new EditDialogFragment.EditDialogListener() {
            @Override
            public void onConfirm(String result) {
                Logger.log("[beck]EditNameDialog onDone result: " + result);
                // The name is trimmed before the check and before sending. For example, "  "
                // becomes empty and sends nothing, while " Gate " sends "Gate".
                if (!TextUtils.isEmpty(result.trim())) {
                    sendCommand(result.trim(), 2);
                }
            }

            @Override
            public void onCancel() {
                Logger.log("[beck]EditNameDialog onCancel");
            }
        });
        // Limits input to 20 characters and sets the message for overlong input.
        editDialog.setMaxLength(20);
        editDialog.setMaxLengthMessage(getString(io.rong.imkit.R.string.baby_info_nickname_too_long));
        editDialog.show(getFragmentManager(), "Relation edit etdialog");
    }

    //抬杆的操作
    private void showRaiseBarrierConfirm() {
        //确认框
        YesNoDialog dialog = YesNoDialog.newInstance(this, null, "是否立即抬杆？",
                getString(io.rong.imkit.R.string.no), getString(io.rong.imkit.R.string.yes),
                new YesNoDialog.OnYesNoListener() {
                    @Override
                    public boolean onYes(YesNoDialog dialog) {
                        sendCommand("", 1);
                        return true;
                    }

                    @Override
                    public boolean onNo(YesNoDialog dialog) {
                        return true;
                    }
                });
        if (dialog != null) {
            dialog.show(getSupportFragmentManager(), "raise dialog");
        }
    }

    //向设备发送命令
    private void sendCommand(String content, final int type) {
        // umeng 事件统计
        Map<String, String> map = new HashMap<>();
        String shopId = "" + AccountManager.getInstance().getShopId();
        map.put("", shopId);
        MobclickAgent.onEvent(this, "entry_device_cmd", map);
        // Every path through the subscriber below calls hideLoading, both on a result and on an
        // error.
        showLoading();
        // Sends the inner device id, the command type and the content, which is the new name for
        // type 2 and empty for types 1 and 3.
        addSubscription(ApiImpl.instance().entrySendCmd(myEntryDevice.getEntryDevice().getId(), type, content, new ProgressSubscriber(this, true) {
            @Override
            protected void _onNext(Object o) {
                handleResult((JsonElement) o);
            }

            protected void handleResult(JsonElement result) {
                if (type == 1) {
                    EntrysDeviceDetailActivity.this.showToast("");
                }
                EntrysDeviceDetailActivity.this.hideLoading();
                // Only a photo command (type 3) opens the image dialog; it reads the "Data" string
                // of the JSON object as Base64 image data.
                if (result != null && result.isJsonObject() && type == 3) {
                    MyDialogFragment.newInstance(((JsonObject) result).get("Data").getAsString()).show(EntrysDeviceDetailActivity.this.getSupportFragmentManager(), "my dialog");
                }
            }

            @Override
            protected void _onError(int msg, String errorMsg) {
                EntrysDeviceDetailActivity.this.hideLoading();
            }
        }));
    }

    //发送拍照命令的确认框
    private void showTakePhotoConfirm() {
        YesNoDialog dialog = YesNoDialog.newInstance(this, null, "是否立即拍照？",
                getString(io.rong.imkit.R.string.no), getString(io.rong.imkit.R.string.yes),
                new YesNoDialog.OnYesNoListener() {
                    @Override
                    public boolean onYes(YesNoDialog dialog) {
                        sendCommand("", 3);
                        return true;
                    }

                    @Override
                    public boolean onNo(YesNoDialog dialog) {
                        return true;
                    }
                });
        if (dialog != null) {
            dialog.show(getSupportFragmentManager(), "raise dialog");
        }
    }

    private void deleteDevice() {
        // Requires a logged-in user, while the menu taps that lead here check for a current shop.
        if (AccountManager.getInstance().getUser() != null) {
            Map<String, String> map = new HashMap<>();
            String shopId = "" + AccountManager.getInstance().getShopId();
            map.put("", shopId);
            MobclickAgent.onEvent(this, "entry_delete_entry_device", map);
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("", AccountManager.getInstance().getShopId());
            paramMap.put("device_id", myEntryDevice.getId());
            // The parameter map is turned into a JSON request body.
            RequestBody requestBody = HttpManager.getRequestParamJson(paramMap);
            // The request runs on the io scheduler, and the result is delivered on the main
            // thread.
            addSubscription(ApiClient.getApiService().unbindDevice(requestBody)
                    .compose(HttpManager.observerTransform())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<Object>(this, true) {
                        @Override
                        protected void _onNext(Object result) {
                            CountHolder holder = new CountHolder();
                            // Posts a CountHolder with count 3 to subscribers; this screen stays
                            // open afterwards.
                            holder.count = 3;
                            EventBus.post(holder);
                        }

                        @Override
                        protected void _onError(int code, String msg) {

                        }
                    }));
        }
    }

    private void loadDevice() {
        // Uses the same "device" key that openEditActivity puts into the edit screen's intent.
        myEntryDevice = (MyEntryDevice) getIntent().getSerializableExtra("device");
        entryDevice = myEntryDevice.getEntryDevice();

        // 标题栏按钮打开编辑页面
        setRightButton("", this::openEditActivity);

        //只有类型为 0 的设备显示更多操作部分
        if (myEntryDevice != null && myEntryDevice.getEntryDevice().getDeviceType() == 0) {
            mMoreOpreations.setVisibility(View.VISIBLE);
        } else {
            mMoreOpreations.setVisibility(View.GONE);
        }
        // Null fields are shown as empty text.
        deviceName.setText(entryDevice.getName() == null ? "" : entryDevice.getName());
        deviceId.setText(entryDevice.getDeviceId() == null ? "" : entryDevice.getDeviceId());
        deviceType.setText(entryDevice.getType() == null ? "" : entryDevice.getType());
        devicePos.setText(entryDevice.getPos() == null ? "" : entryDevice.getPos());
        deviceWelcome.setText(entryDevice.getWelcomeWord() == null ? "" : entryDevice.getWelcomeWord());
        lastVisitTime.setText(entryDevice.getLastVisitTime() == null ? "" : entryDevice.getLastVisitTime());
    }

    /**
     * Returns without doing anything when there is no current shop or no device, and otherwise
     * forwards the same device object under "device".
     */
    void openEditActivity(View v) {
        if (AccountManager.getInstance().getCurrentShop() != null) {
            if (myEntryDevice == null) {
                return;
            }
            Intent intent = new Intent(this, EntrysDeviceEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("device", myEntryDevice);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    //为了显示发送cmd以后的返回值做了这个dialog
    public static class MyDialogFragment extends DialogFragment {

        /**
         * Set by newInstance and decoded when the view is created.
         */
        String imageBase64;

        static MyDialogFragment newInstance(String imageBase64) {
            MyDialogFragment f = new MyDialogFragment();
            f.imageBase64 = imageBase64;
            return f;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.send_cmd_layout, container, false);
            ImageView pic = (ImageView) v.findViewById(R.id.pic);

            ImageView close = (ImageView) v.findViewById(io.rong.imkit.R.id.cancel);

            close.setOnClickListener(this::onCloseClick);
            // decodeBitmap returns null on failure, and setImageBitmap(null) then leaves the image
            // view empty.
            Bitmap result = decodeBitmap(imageBase64);
            pic.setImageBitmap(result);
            return v;
        }

        void onCloseClick(View v) {
            dismiss();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // width1 (1200) is used as the height of both the root layout and the window, while
            // the width matches the parent.
            int width1 = 1200;
            RelativeLayout locationLayout = new RelativeLayout(getActivity());
            locationLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width1));
            Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(locationLayout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, width1);
            // An alpha of 0.9 makes the black fullscreen window slightly see-through.
            dialog.getWindow().getAttributes().alpha = 0.9f;
            return dialog;
        }

        /**
         * Decodes the string with Base64Util and then BitmapFactory. Any exception is logged and
         * gives null, and BitmapFactory also returns null for bytes it cannot decode.
         */
        public Bitmap decodeBitmap(String baseStr) {
            Bitmap result = null;
            try {
                byte[] decoded = Base64Util.decode(baseStr);
                result = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("EntrysDevice", "string to bitmap e:" + e.getMessage());
            }
            return result;
        }
    }

}
