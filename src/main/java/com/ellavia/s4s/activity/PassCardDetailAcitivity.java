/*
 * Shows one car's details, read from the Intent, and lets the user act on its pass. onCreate
 * inflates the layout, binds the views and calls loadCarInfo. That method fills the header, then
 * either shows the pass section with a print action or hides it when the car has no pass. Button
 * taps reach click, which records an analytics event for some actions and then issues, cancels or
 * views the pass or confirms the car has left. Cancel and confirm-leave call the API and close the
 * screen on success. Printing goes through a confirm dialog and, if the printer lacks its cached
 * logo or QR job, builds them on a background thread before printing.
 */
package com.ellavia.s4s.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alfred.image_slider.ImageSlider;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.WriterException;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.MyApp;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.entity.OnlineCar;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.print.PrintJobBuilder;
import com.ellavia.s4s.print.PrintManager;
import com.ellavia.s4s.zxing.encode.QrCodeEncoder;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.sloth.app.widget.MyFlowLayoutManager;
import com.ellavia.sloth.app.widget.fragment.YesNoDialog;
import com.ellavia.sloth.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PassCardDetailAcitivity extends BaseActivity {

    /**
     * Car taken from the 'onlinecar' Intent extra. It is null when the extra is missing; then the
     * send, cancel and confirm-leave actions do nothing, and showImages shows a toast.
     */
    OnlineCar onlineCar;

    @Bind(R.id.car_no)
    TextView mCarNo;
    @Bind(R.id.car_type)
    TextView mCarType;
    @Bind(R.id.car_in_time)
    TextView mCarInTime;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.passcard_time)
    TextView mPassCardSendTime;
    @Bind(R.id.card_staff)
    TextView mPassCardStaff;
    @Bind(R.id.card_time_now)
    TextView mPassCardTimeNow;

    @Bind(R.id.cancel_passcard)
    TextView mCancelBtn;
    @Bind(R.id.have_left)
    TextView mHaveLeftBtn;
    @Bind(R.id.send_passcard)
    TextView mSendBtn;

    @Bind(R.id.send_time_linear)
    LinearLayout mSendTimeLinear;
    @Bind(R.id.left_time_linear)
    LinearLayout mLeftTimeLinear;
    @Bind(R.id.tips_linear)
    LinearLayout mTipsLinear;
    @Bind(R.id.send_staff_linear)
    LinearLayout mSendStaffLinear;

    @Bind(R.id.show_img)
    TextView mShopImg;

    @Bind(R.id.desc_linear)
    LinearLayout mDescLinear;
    @Bind(R.id.desc_txt)
    TextView mDescTxt;

    /**
     * Assigned only when the car has a pass card. The print dialog checks getPassCard() before
     * touching it, so it is not read while unset.
     */
    PrintManager printer;
    @OnClick({R.id.send_passcard, R.id.show_img, R.id.cancel_passcard, R.id.have_left})
    public void click(View v) {
        // The 'sid' attribute is added only when a user is logged in and a current shop exists;
        // otherwise the event is sent with an empty map. Only send and confirm-leave record events
        // here, while printing records its own.
        Map<String, String> map = new HashMap<>();
        if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getCurrentShop() != null) {
            map.put("sid", AccountManager.getInstance().getCurrentShop().getId() + "" );
        }
        switch (v.getId()) {
            case R.id.send_passcard:
                MobclickAgent.onEvent(this, "entry_send", map);
                sendPassCard();
                break;
            case R.id.show_img:
                showImages();
                break;
            case R.id.cancel_passcard:
                cancelPassCard();
                break;
            case R.id.have_left:
                MobclickAgent.onEvent(this, "entry_confirm_leave", map);
                confirmCarLeft();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("PassCardDetailAcitivity", "onCreate");
        // The layout must be inflated and bound before loadCarInfo runs, because that method
        // writes straight into the bound fields.
        setContentView(R.layout.activity_passcard_detail);
        ButterKnife.bind(this);

        loadCarInfo();
    }

    public void loadCarInfo() {
        onlineCar = (OnlineCar) getIntent().getSerializableExtra("onlinecar");
        if (onlineCar != null) {
            mCarNo.setText(onlineCar.getCarNo());
            mCarType.setText(onlineCar.getUserTypeText(this));
            mCarInTime.setText(onlineCar.getComeTime());

            //通行卡
            if (onlineCar.getPassCard() != null) {
                // A pass already exists, so the send button is hidden and the pass details are
                // filled in instead.
                mSendBtn.setVisibility(View.GONE);
                // split takes a regex, so the pipe is escaped: "A|B" gives two items. An empty
                // service string still yields one empty item, which is why the list is hidden
                // below instead of relying on an empty adapter.
                String str[] = onlineCar.getPassCard().getService().split("\\|");
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                MyFlowLayoutManager flmanager = new MyFlowLayoutManager();
                // Auto-measure lets the RecyclerView size itself to its items when its own height
                // depends on its content.
                flmanager.setAutoMeasureEnabled(true);
                recyclerView.setLayoutManager(flmanager);
                recyclerView.addItemDecoration(new ItemSpaceDecoration());
                ServiceAdapter adapter = new ServiceAdapter(str);
                recyclerView.setAdapter(adapter);
                if (TextUtils.isEmpty(onlineCar.getPassCard().getService())) {
                    recyclerView.setVisibility(View.GONE);
                } else
                    recyclerView.setVisibility(View.VISIBLE);
                mPassCardSendTime.setText(onlineCar.getPassCard().getStartTime());

                // The verifying staff name comes from the cached shop users when one matches.
                // Otherwise loadStaffName tries a second lookup and may fetch the staff list from
                // the server.
                ShopUser user = AccountManager.getInstance().getShopUserByUserId(onlineCar.getPassCard().verifyUserId);
                if (user == null || user.getUser() == null)
                    loadStaffName();
                else
                    mPassCardStaff.setText(user.getUser().getName());
                mPassCardTimeNow.setText(onlineCar.getPassCard().getMinBetween(this));

                // The note is written only when it is non-empty; otherwise the view keeps its
                // layout text.
                if (!TextUtils.isEmpty(onlineCar.getPassCard().getDesc()))
                    mDescTxt.setText(onlineCar.getPassCard().getDesc());
                // The print action appears only for cars that hold a pass. printer is obtained in
                // the same step, before any tap can reach it.
                setRightButton("打印出门单", v -> onPrintClick(v));
                printer = MyApp.getAppComponent();
            }
            else {
                // No pass yet, so the cancel button and every pass-related row are hidden, and the
                // send button stays as the main action.
                mCancelBtn.setVisibility(View.GONE);
                mTipsLinear.setVisibility(View.GONE);
                mSendTimeLinear.setVisibility(View.GONE);
                mSendStaffLinear.setVisibility(View.GONE);
                mLeftTimeLinear.setVisibility(View.GONE);
                mDescLinear.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Records the print event and opens the confirm dialog. A confirmed print that reaches the
     * printer records 'entry_print' a second time from the printing path.
     */
    void onPrintClick(View v) {
        Map<String, String> map = new HashMap<>();
        if (accountManager.isLoggedIn() && accountManager.getUser() != null) {
            map.put("sid", accountManager.getUser().getShopId() + "");
        }
        MobclickAgent.onEvent(this, "entry_print", map);
        showPrintDialog();
    }

    class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds 7 px above and below each service item and nothing at the sides; Rect offsets
            // are raw pixels, not dp.
            outRect.set(0, 7, 0, 7);
        }
    }
    /**
     * A raw RecyclerView.Adapter, so holders arrive untyped and are cast to ServiceViewHolder when
     * bound. The cast holds because createServiceHolder is the only place holders are made.
     */
    public class ServiceAdapter extends RecyclerView.Adapter{
        public String[] services = null;
        public ServiceAdapter(String[] services) {
            this.services = services;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createServiceHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindServiceText((ServiceViewHolder) holder, position);
        }

        public ServiceViewHolder createServiceHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_passcard_service, parent, false);
            return new ServiceViewHolder(view);
        }

        public void bindServiceText(ServiceViewHolder holder, int position) {
            // position runs from 0 to services.length - 1, since getItemCount reports the array
            // length.
            holder.serviceText.setText(services[position]);
        }

        @Override
        public int getItemCount() {
            return services.length;
        }
    }

    public static class ServiceViewHolder extends RecyclerView.ViewHolder {
        public TextView serviceText;

        public ServiceViewHolder(View v) {
            super(v);
            // The item layout must contain a TextView with id passcard_service; otherwise
            // serviceText is null and binding a row fails.
            serviceText = (TextView) v.findViewById(R.id.passcard_service);
        }
    }

    /**
     * Reached only from the cancel button, which is hidden when the car has no pass, so
     * getPassCard() is expected to be non-null here.
     */
    public void cancelPassCard() {
        if (onlineCar != null) {
            addSubscription(ApiImpl.instance().cancelLevelSheet( onlineCar.getPassCard().getId(),
                    new ProgressSubscriber<Object>(this, true){
                @Override
                protected void _onNext(Object o) {
                    // On success a toast is shown and the screen closes; on error the screen stays
                    // open.
                    PassCardDetailAcitivity.this.showToast("出门单已取消");
                    PassCardDetailAcitivity.this.finish();
                }

                @Override
                protected void _onError(int code, String msg) {

                }
            }));
        }
    }

    public void sendPassCard() {
        if (onlineCar != null) {
            // Opens the verify screen with only the plate number and starts it for a result with
            // request code 0.
            Intent intent = new Intent(this, PasscardVerifyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("carNo", onlineCar.getCarNo());
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
        }
    }

    public void confirmCarLeft() {
        if (onlineCar != null) {
            String strCancel = getString(io.rong.imkit.R.string.cancel);
            YesNoDialog diaglog = YesNoDialog.newInstance(this, null,
                    "是否确认车辆\"" + onlineCar.getCarNo() + "\"已出门？",
                    strCancel, "确认", new YesNoDialog.OnYesNoListener() {

                        @Override
                        public boolean onYes(YesNoDialog dialog) {
                            // On success the activity finishes and shows a toast; on failure the
                            // server's message is shown and the screen stays open.
                            addSubscription(ApiImpl.instance().remarkCarLeft(onlineCar.getId(), new ProgressSubscriber<Object>(PassCardDetailAcitivity.this, false){
                                @Override
                                protected void _onNext(Object o) {
                                    PassCardDetailAcitivity.this.finish();
                                    PassCardDetailAcitivity.this.showToast("已标记离开");
                                }
                                @Override
                                protected void _onError(int code, String msg) {
                                    PassCardDetailAcitivity.this.showToast(msg);
                                }
                            }));
                            return true;
                        }
                        @Override
                        public boolean onNo(YesNoDialog dialog) {
                            return true;
                        }
                    });
            if (diaglog != null) {
                diaglog.show(getSupportFragmentManager(), "Phone Call Dialog");
            }
        }
    }

    public void showPrintDialog() {
        YesNoDialog diaglog = YesNoDialog.newInstance(this, null,
                "是否确认打印出门单",
                getString(io.rong.imkit.R.string.cancel), "确认", new YesNoDialog.OnYesNoListener() {

                    @Override
                    public boolean onYes(YesNoDialog dialog) {
                        // printer is assigned only when a pass exists, so this check also keeps it
                        // from being read unset.
                        if (onlineCar != null && onlineCar.getPassCard() != null) {
                            if (printer.getState() == PrintManager.STATE_CONNECTED) {
                                // The print action is disabled while printing. Both paths
                                // re-enable it right after printing.
                                setRightEnabled(false);
                                // If either cached print job is missing, an asynchronous rebuild
                                // starts and printCarPass later prints and re-enables the action.
                                // When both exist, the pass prints at once on the main thread.
                                if (printer.getLogo() == null || printer.getQrCode() == null) {
                                    generateQrCode();
                                } else {
                                    Map<String, String> map = new HashMap<>();
                                    if (accountManager.isLoggedIn() && accountManager.getUser() != null) {
                                        map.put("sid", accountManager.getUser().getShopId() + "");
                                    }
                                    MobclickAgent.onEvent(PassCardDetailAcitivity.this, "entry_print", map);
                                    printer.printPassCard(onlineCar);
                                    setRightEnabled(true);
                                }
                            }
                            else {
                                // If the printer is not connected, the user is sent to printer
                                // settings instead; nothing prints and the action is never
                                // disabled.
                                startActivity(new Intent(PassCardDetailAcitivity.this, PrinterSettingActivity.class));
                            }
                        }
                        return true;
                    }
                    @Override
                    public boolean onNo(YesNoDialog dialog) {
                        return true;
                    }
                });
        if (diaglog != null) {
            diaglog.show(getSupportFragmentManager(), "print passcard Dialog");
        }
    }

    private void generateQrCode() {
        Logger.debug(TAG, "generateQrCode");
        // QR side length in pixels, read from a dimension resource.
        int qrSize = getResources().getDimensionPixelSize(io.rong.imkit.R.dimen.share_qrcode_width);
        // The shop id comes first from the saved default-shop preference, then from the logged-in
        // user; -1 means neither is known.
        int sid = SharedPrefsHelper.getInstance(this).getInt("pref_id_default_shop", -1);
        // getUser() is null-checked here, as at the other call sites.
        if (sid == -1 && AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getUser() != null) {
            sid = AccountManager.getInstance().getUser().getShopId();
        }
        Logger.debug(TAG, "generateQrCode sid:" + sid);
        // For example, sid 12 gives a url ending in /pay/12, which becomes the content of the
        // printed QR code.
        if (sid != -1) {
            String url = "http://shop-pay.example/pay/" + sid;
            // defer runs createQrObservable only at subscription time, so the QR encoding and
            // print-job building happen on the io scheduler. The result is delivered on the main
            // thread, where printCarPass prints and re-enables the action. The subscription is
            // handed to addSubscription.
            Subscription s =  Observable.defer(() -> createQrObservable(url, qrSize))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(qr -> printCarPass(qr));
            addSubscription(s);
        }
        else
            setRightEnabled(false);
    }

    /**
     * Builds and caches the printer's jobs: a logo job when none is cached, then a QR job, both
     * from one builder. On a WriterException the QR job is not stored, so the next print attempt
     * rebuilds it. In that case the emitted bitmap is null, which printCarPass does not read.
     */
    Observable<Bitmap> createQrObservable(String url, int qrSize) {
        PrintJobBuilder builder = new PrintJobBuilder();
        if (printer.getLogo() == null) {
            builder.addImage(300, BitmapFactory.decodeResource(getResources(), R.drawable.print_logo));
            printer.setLogo(builder.build());
        }
        Logger.debug(TAG, "generateQrCode qrInfo:" + url);
        Bitmap logo = null;
        try {
            logo = new QrCodeEncoder(this, url, qrSize).encodeAsBitmap();
            builder.addImage(260, logo);
            printer.setQrCode(builder.build());
        } catch (WriterException ex) {
            Logger.error(TAG, "WriterException:" + ex.getMessage());
        }
        return Observable.just(logo);
    }

    /**
     * Runs on the main thread after the QR step. The bitmap argument is not read, because
     * printPassCard takes only the car.
     */
    void printCarPass(Bitmap qr) {
        Map<String, String> map = new HashMap<>();
        if (accountManager.isLoggedIn() && accountManager.getUser() != null) {
            map.put("sid", accountManager.getUser().getShopId() + "");
        }
        MobclickAgent.onEvent(this, "entry_print", map);
        printer.printPassCard(onlineCar);
        setRightEnabled(true);
    }

    /**
     * Falls back to getShopUserById. If that also finds no user, it fetches the shop staff list
     * and repeats the same lookup once the list arrives.
     */
    public void loadStaffName() {
        ShopUser user = AccountManager.getInstance().getShopUserById(onlineCar.getPassCard().verifyUserId);
        if (user == null || user.getUser() == null) {
            addSubscription(ApiImpl.instance().shopStaffs( new ProgressSubscriber(this, false){
                        @Override
                        protected void _onNext(Object o) {
                            // The untyped subscriber delivers Object, so the result is cast to a
                            // staff list. The name is set only if the repeated lookup now
                            // succeeds; otherwise the staff view keeps its current text.
                            List<ShopUser> list = (List<ShopUser>)o;
                            setStaffName(list);
                        }

                        protected void setStaffName(List<ShopUser> staffs) {
                            ShopUser user = AccountManager.getInstance().getShopUserById(onlineCar.getPassCard().verifyUserId);
                            if (user != null && user.getUser() != null )
                                mPassCardStaff.setText(user.getUser().getName());
                        }

                        @Override
                        protected void _onError(int code, String msg) {
                        }
                    }));
        }
        else
            mPassCardStaff.setText(user.getUser().getName());
    }

    public void showImages() {
        // A non-empty image url is required, and the slider is given that single image.
        if (onlineCar != null && !TextUtils.isEmpty(onlineCar.getImage())) {
            ImageSlider image = new ImageSlider(this);
            List<String> images = new ArrayList<>();
            images.add(onlineCar.getImage());
            image.setImages(images);
            image.show();
        }
        else
            showToast("图片信息不存在");
    }
    /**
     * A full-screen black dialog that shows one picture from imageUrl and has a close button.
     */
    public static class MyDialogFragment extends DialogFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.send_cmd_layout, container, false);
            SimpleDraweeView picView = (SimpleDraweeView) v.findViewById(R.id.pic);
            ImageView cancel = (ImageView) v.findViewById(io.rong.imkit.R.id.cancel);
            cancel.setOnClickListener(view -> onCancelClick(view));
            // The picture is loaded only for a non-empty imageUrl; otherwise the view shows no
            // image.
            if (!TextUtils.isEmpty(imageUrl)) {
                picView.setImageURI(Uri.parse(imageUrl));
            }
            return v;
        }

        final void onCancelClick(View v) {
            dismiss();
        }
        String imageUrl;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A RelativeLayout 1200 px high is set as the dialog's first content. DialogFragment
            // replaces that content with the view from onCreateView whenever onCreateView returns
            // one.
            RelativeLayout view = new RelativeLayout(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1200);
            view.setLayoutParams(params);
            Dialog dialog = new Dialog(this.getActivity(),
                    android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.BLACK));
            // Full width, with the window height set to -200 + 1600 = 1400 px.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    -200 + 1600);

            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.alpha = 1.0f;
            return dialog;
        }
    }
}
