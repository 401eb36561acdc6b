/*
 * Lists the current shop's entry devices in one of two modes, chosen by the "just_entry" intent
 * extra: a door list whose rows can send an open command, or a management list with an add-by-scan
 * button. setupViews picks the row layout and schedules a pull-to-refresh. Each refresh calls
 * loadDevices, whose response goes through handleListData into the adapter and the load indicator.
 * The add button and the row clicks all start activities with request code 0, so onActivityResult
 * reloads the list after any of them returns and binds a device when a scan result comes back.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.adapter.BindingListAdapter;
import com.ellavia.s4s.databinding.ItemEntryDeviceBinding;
import com.ellavia.s4s.databinding.ItemEntryDoorBinding;
import com.ellavia.s4s.entity.MyEntryDevice;
import com.ellavia.s4s.model.JsonDataRsp;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.network.ResponseSubscriber;
import com.ellavia.s4s.zxing.CaptureActivity;
import com.ellavia.sloth.common.status.ErrorCodeChecker;
import com.ellavia.sloth.app.widget.LoadIndicatorFrame;
import com.ellavia.sloth.app.widget.MyPtrFrameLayout;
import com.ellavia.sloth.app.widget.fragment.YesNoDialog;
import com.ellavia.sloth.app.widget.listview.AutoLoadMoreListView;
import com.ellavia.sloth.util.Logger;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EntrysDeviceActivity extends BaseActivity {
    /**
     * Filled by the generated ViewBinder in onCreate, so these views are null until
     * ButterKnife.bind has run.
     */
    @Bind(R.id.device_lv)
    AutoLoadMoreListView mListView;
    @Bind(R.id.ptr_frame) MyPtrFrameLayout mPtrFrame;
    @Bind(R.id.load_ind_frame) LoadIndicatorFrame mLoadIndicatorFrame;

    /**
     * Created in setupViews with no items; the row layout it is given decides which binding class
     * a row's tag holds, and so which click handlers below can cast it.
     */
    private BindingListAdapter<MyEntryDevice, EntrysDeviceActivity> entryAdapter;

    /**
     * Read once in setupViews; it selects the row layout, the list endpoint in loadDevices and the
     * device-type filter in handleListData.
     */
    private boolean justEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entrys_device_manage);
        // Must follow setContentView so the ids resolve, and precede setupViews, which uses the
        // bound views.
        ButterKnife.bind(this);

        setupViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads on every result, including a cancelled one, because the scanner, detail and edit
        // screens all return here under request code 0.
        loadDevices(); //刷新数据

        // Binding runs only for an OK result that carries data; getStringExtra returns null if
        // "scancode" is absent.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            bindDevice(data.getStringExtra("scancode"));
        }
    }

    private void setupViews() {
        // A missing extra defaults to false, which gives the management mode.
        justEntry = getIntent().getBooleanExtra("just_entry", false);
        if (justEntry) {
            entryAdapter = new BindingListAdapter<>(null, this, R.layout.item_entry_door);
            setTitleText("开门");
        } else {
            entryAdapter = new BindingListAdapter<>(null, this, R.layout.item_entry_device);
            // Only the management mode gets the add button; the door mode only changes the title.
            setRightButton("添加设备", this::onAddDeviceClick);
        }
        mListView.setAdapter(entryAdapter);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                EntrysDeviceActivity.this.refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows pulling only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The first load is not called directly: autoRefresh, posted 100 ms later, opens the
        // header and fires onRefreshBegin, which calls refresh and then loadDevices.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
    }

    void onAddDeviceClick(View v) {
        // The analytics event is always sent; "sid" is added only when logged in with a current
        // shop.
        Map<String, String> map = new HashMap<>();
        if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getCurrentShop() != null)
            map.put("sid", (AccountManager.getInstance().getCurrentShop().getId()) + "");
        MobclickAgent.onEvent(this, "entry_add_entry_device", map);

        // Without a current shop the scanner is not opened; request code 0 routes its result to
        // onActivityResult.
        if (AccountManager.getInstance().getCurrentShop() != null) {
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("entry_add_entry_device", true);
            startActivityForResult(intent, 0);
        }
    }

    private void refresh() {
        loadDevices();
    }

    private void loadDevices() {
        // When not logged in no request is made, so handleListData and its refreshComplete call
        // are not reached.
        if (AccountManager.getInstance().isLoggedIn()) {
            // The door mode calls getDeviceList and the management mode calls getMyDeviceList,
            // both with the shop request; work runs on the io scheduler and the callback on the
            // main thread, because handleListData updates views.
            addSubscription(justEntry ?
                    ApiClient.getApiService().getDeviceList(ApiImpl.instance().getShopRequest())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResponseSubscriber<>(this::onListSuccess, JsonDataRsp.class))
                    :
                    ApiClient.getApiService().getMyDeviceList(ApiImpl.instance().getShopRequest())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResponseSubscriber<>(this::onListResponse, JsonDataRsp.class))
            );
        }
    }

    private void onListSuccess(JsonDataRsp rsp) {
        handleListData(rsp);
    }

    void onListResponse(JsonDataRsp rsp) {
        handleListData(rsp);
    }

    /**
     * Common handler for both endpoints; onListSuccess and onListResponse only forward here.
     */
    void handleListData(JsonDataRsp rsp) {
        Logger.debug(TAG, rsp.toString());

        // Runs before the error-code check, so the refresh header closes on success and on error
        // alike.
        mPtrFrame.refreshComplete();
        if (ErrorCodeChecker.isSuccess(rsp.getErrorCode())) {
            List<MyEntryDevice> list = null;
            // The list is parsed only when data is a JSON array; otherwise it stays null.
            if (rsp.data != null && rsp.data.isJsonArray()) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<MyEntryDevice>>() {
                }.getType();
                list = gson.fromJson(rsp.data, type);
            }
            // The door mode keeps only devices whose deviceType is 0: types [0, 1, 0] give two
            // rows, and a null list gives an empty one.
            if (justEntry) {
                List<MyEntryDevice> conList = new ArrayList<>();
                if (list != null) {
                    for (MyEntryDevice e : list) {
                        if (e.getEntryDevice().getDeviceType() == 0)
                            conList.add(e);
                    }
                }
                entryAdapter.setItems(conList);
            } else {
                entryAdapter.setItems(list);
            }
            if (entryAdapter.getCount() == 0)
                mLoadIndicatorFrame.showEmpty();
            else
                mLoadIndicatorFrame.showContent();
        } else {
            // A failed error code shows the error view, whose retry action reloads through
            // onRetry.
            mLoadIndicatorFrame.showError(this::onRetry);
        }
    }

    void onRetry(View v) {
        loadDevices();
    }

    public void bindDevice(String scancode) {
        String deviceId = null, verifyCode = null;

        // Each callback below calls hideLoading, so the indicator closes on success and on error.
        showLoading();
        //从扫码结果中获取设备ID号
        String[] sc = scancode.split("\\|");
        if (sc != null && sc.length > 0) {
            String[] s = sc[0].split("_");
            // With no "_" both values stay null and are still sent; parts after the second "_" are
            // ignored.
            if (s != null && s.length > 1) {
                deviceId = s[0];
                verifyCode = s[1];
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("sid", AccountManager.getInstance().getShopId());
        map.put("device_id", deviceId);
        map.put("verify_code", verifyCode);
        // The shop id, device id and verify code go into a JSON request body built by HttpManager.
        RequestBody body = HttpManager.getRequestParamJson(map);
        ApiClient.getApiService().bindDevice(body)
                .compose(HttpManager.<JsonElement>observerTransform())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<JsonElement>(this, false) {
                    @Override
                    protected void _onNext(JsonElement data) {
                        handleResult(data);
                    }

                    protected void handleResult(JsonElement data) {
                        EntrysDeviceActivity.this.hideLoading();
                        EntrysDeviceActivity.this.showToast("成功绑定设备");
                        // Reloads again, after the reload that onActivityResult already started,
                        // so the newly bound device can appear.
                        EntrysDeviceActivity.this.refresh();
                    }

                    @Override
                    protected void _onError(int errorCode, String errorMsg) {
                        EntrysDeviceActivity.this.hideLoading();
                        EntrysDeviceActivity.this.showToast(errorMsg);
                    }
                });
    }

    //点击设备项，打开设备详情
    public void onEntryDeviceClick(View v) {
        // The tag must be an ItemEntryDeviceBinding, which holds only in the management layout; a
        // door row's tag would fail this cast.
        MyEntryDevice item = ((ItemEntryDeviceBinding) v.getTag()).getDevice();
        if (item != null) {
            if (AccountManager.getInstance().getCurrentShop() != null) {
                Intent intent = new Intent(this, EntrysDeviceDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("device", item);
                intent.putExtras(bundle);
                // Request code 0 makes onActivityResult reload the list when the detail screen
                // returns.
                startActivityForResult(intent, 0);
            }
        }
    }

    //编辑设备
    public void onEditDeviceClick(View v) {
        // Same pattern as onEntryDeviceClick, but it opens the edit screen; the list reloads on
        // return.
        MyEntryDevice item = ((ItemEntryDeviceBinding) v.getTag()).getDevice();
        if (item != null) {
            if (AccountManager.getInstance().getCurrentShop() != null) {
                Intent intent = new Intent(this, EntrysDeviceEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("device", item);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            }
        }
    }

    //查看设备详情
    public void onDeviceDetailClick(View v) {
        // Does the same as onEntryDeviceClick and opens the same detail screen.
        MyEntryDevice item = ((ItemEntryDeviceBinding) v.getTag()).getDevice();
        if (item != null) {
            if (AccountManager.getInstance().getCurrentShop() != null) {
                Intent intent = new Intent(this, EntrysDeviceDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("device", item);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            }
        }
    }


    //确认后发送开门命令
    public void onOpenEntryClick(View v) {
        // Door rows carry an ItemEntryDoorBinding tag, so this handler belongs to the door mode
        // only.
        final MyEntryDevice device = ((ItemEntryDoorBinding) v.getTag()).getDevice();
        if (device != null) {
            YesNoDialog d = YesNoDialog.newInstance(this, null,
                    "是否立即抬杠开门？",
                    "取消",
                    "确定",
                    new YesNoDialog.OnYesNoListener() {
                        @Override
                        public boolean onYes(YesNoDialog dialog) {
                            // Sends an empty command with action 1, so the dialog branch in
                            // sendEntryCommand, which needs action 3, is not reached from here.
                            EntrysDeviceActivity.this.sendEntryCommand(device.getEntryDevice().getId(), "", 1);
                            return true;
                        }

                        @Override
                        public boolean onNo(YesNoDialog dialog) {
                            return true;
                        }
                    });
            // The dialog is shown only if newInstance returned one.
            if (d != null) {
                d.show(this.getSupportFragmentManager(), "raise dialog");
            }
        }
    }

    //发送开启命令
    //@param deviceId - 设备id
    //@param cmd - 命令语句
    //@param action - 为3时弹窗显示返回的数据
    private void sendEntryCommand(final int deviceId, String cmd, final int action) {
        //友盟自定义事件统计
        Map<String, String> map = new HashMap<>();
        // The analytics event is recorded before the request is sent, whatever its outcome.
        map.put("sid", AccountManager.getInstance().getShopId() + "");
        MobclickAgent.onEvent(this, "entry_device_cmd", map);
        showLoading();
        // The request is registered through addSubscription, like the list loads.
        addSubscription(ApiImpl.instance().entrySendCmd(deviceId, action, cmd,
                new ProgressSubscriber<JsonElement>(this, true) {
                    @Override
                    protected void _onNext(JsonElement data) {
                        handleResult(data);
                    }

                    protected void handleResult(JsonElement data) {
                        EntrysDeviceActivity.this.hideLoading();
                        EntrysDeviceActivity.this.showToast("已开门");
                        // Only a JSON object reply to action 3 opens the detail screen's dialog,
                        // which shows the string in its "Data" member.
                        if (data != null && data.isJsonObject() && action == 3) {
                            EntrysDeviceDetailActivity.MyDialogFragment fragment = EntrysDeviceDetailActivity.MyDialogFragment.newInstance(((JsonObject) data).get("Data").getAsString());
                            fragment.show(EntrysDeviceActivity.this.getSupportFragmentManager(), "my dialog");
                        }
                    }

                    @Override
                    protected void _onError(int errorCode, String errorMsg) {
                        // On error only the loading indicator is closed; unlike bindDevice, no
                        // message is shown here.
                        EntrysDeviceActivity.this.hideLoading();
                    }
                }));
    }


}
