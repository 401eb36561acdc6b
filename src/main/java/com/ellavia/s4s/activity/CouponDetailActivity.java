/*
 * Shows a coupon received in the launching intent and lets staff verify it, read its use tips,
 * resend its verify code or print it. onCreate binds the intent coupon to a data-binding layout,
 * runs the status check that may add a print button, then reloads the coupon from the server and
 * rebinds it, which repeats the status check. Printing goes from the right button to a confirm
 * dialog: a connected printer with cached logo and QR images prints at once, a connected printer
 * missing either image first builds them on an IO thread, and no connection opens printer
 * settings. Every request is registered through addSubscription.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.MyApp;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.databinding.ActivityCouponDetailBinding;
import com.ellavia.s4s.entity.Coupon;
import com.ellavia.s4s.entity.Department;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.print.PrintJobBuilder;
import com.ellavia.s4s.print.PrintManager;
import com.ellavia.s4s.zxing.encode.QrCodeEncoder;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.sloth.app.widget.fragment.YesNoDialog;
import com.ellavia.sloth.util.Logger;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponDetailActivity extends BaseActivity {

    /**
     * Spinner shown while sendVerifyCode runs; filled in by the generated view binder.
     */
    @Bind(R.id.dialog_progress_img)
    ImageView mProgressView;

    /**
     * Starts as the intent's coupon and is replaced by each server reload, so later actions use
     * the latest copy.
     */
    Coupon coupon;

    ActivityCouponDetailBinding binding;
    PrintManager printManager;

    /**
     * The id set here matches the four views wired in the view binder; each tap is dispatched by
     * view id.
     */
    @OnClick({com.ellavia.S4SFinancialClient.R.id.btn_verify, R.id.custom_actionbar_back, com.ellavia.S4SFinancialClient.R.id.linear_use_tips, com.ellavia.S4SFinancialClient.R.id.send_verify_code})
    public void click(View view) {
        switch (view.getId()) {
            case com.ellavia.S4SFinancialClient.R.id.btn_verify:
                // 20: permission to verify coupons
                if (AccountManager.getInstance().hasPermission(20)) {
                    // getExtras is non-null here because onCreate finished the activity when the
                    // coupon extra was missing. The "coupon" entry is overwritten with the
                    // current, possibly reloaded, coupon, and request code 0 makes
                    // onActivityResult reload the coupon after a successful verify.
                    Intent verify = new Intent(this, CouponVerifyActivity.class);
                    Bundle bundle = getIntent().getExtras();
                    bundle.putSerializable("coupon", coupon);
                    verify.putExtras(bundle);
                    startActivityForResult(verify, 0);
                } else {
                    showToast("您没有核销优惠券权限");
                }
                break;
            case R.id.custom_actionbar_back:
                finish();
                break;
            case com.ellavia.S4SFinancialClient.R.id.linear_use_tips:
                Intent tips = new Intent(this, CouponUseTipsActivity.class);
                tips.putExtra("couponTemplate",coupon.getDiscountInfo());
                startActivity(tips);
                break;
            case com.ellavia.S4SFinancialClient.R.id.send_verify_code:
                sendVerifyCode(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data binding is made from the coupon_root view after setContentView, and ButterKnife
        // runs after the layout exists so mProgressView can be found.
        setContentView(com.ellavia.S4SFinancialClient.R.layout.activity_coupon_detail);
        View root = findViewById(com.ellavia.S4SFinancialClient.R.id.coupon_root);
        binding = DataBindingUtil.bind(root);
        ButterKnife.bind(this);
        coupon = (Coupon) getIntent().getSerializableExtra("coupon");
        // Without a coupon nothing else can work, so the activity closes before the printer or any
        // request is set up.
        if (coupon == null) {
            finish();
            return;
        }
        // The current shop is attached before the first setCoupon, so the layout sees it on the
        // first draw.
        if (coupon.getDiscountInfo() != null) {
            coupon.getDiscountInfo().setShop(AccountManager.getInstance().getCurrentShop());
        }
        binding.setCoupon(coupon);

        initPrinter();
        loadCouponDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful verify the coupon is fetched again to show its new status.
        if (resultCode == RESULT_OK) {
            loadCouponDetail();
        }
    }

    private void initPrinter() {
        printManager = MyApp.getAppComponent();
        // The status check here sees only the intent's coupon; onCouponLoaded repeats it with the
        // server copy.
        checkStatusAndPrint();
    }

    private void checkStatusAndPrint() {
        // Only a coupon with status 1 gets the print button. When the confirming user is not known
        // to AccountManager, the shop's staff list is requested.
        if (coupon.getStatus() == 1) {
            ShopUser user = AccountManager.getInstance().getShopUserById(coupon.getConfirmUserId());
            if (user == null) {
                loadShopStaffs();
            }

            setRightButton("打印优惠券", this::onPrintClicked);
        }
    }

    void onPrintClicked(View view) {
        Map<String, String> params = new HashMap<String,String>();
        if (accountManager.isLoggedIn() && accountManager.getUser() != null) {
            params.put("sid", "" + accountManager.getUser().getShopId());
        }
        MobclickAgent.onEvent(this, "coupon_print", params);

        showPrintConfirmDialog();
    }

    private void createPayQrCode() {
        Logger.debug(TAG, "generateQrCode");
        final int imageSize = getResources().getDimensionPixelSize(R.dimen.share_qrcode_width);
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(this);
        // The shop id comes from preferences and falls back to the logged-in user's shop. For
        // example, no stored preference gives -1, and a logged-in user of shop 12 then gives sid
        // 12.
        int sid = prefs.getInt("pref_id_default_shop", -1);
        if (sid == -1 && AccountManager.getInstance().isLoggedIn()) {
            sid = AccountManager.getInstance().getUser().getShopId();
        }
        Logger.debug(TAG, "generateQrCode sid:" + sid);
        if (sid != -1) {
            // The QR payload is the fixed pay address followed by "/pay/" and the shop id.
            final String qrInfo = "http://shop-pay.example" + "/pay/" + sid;
            // defer makes the encoding run on the IO thread when subscribed; the result arrives on
            // the main thread and triggers the print.
            Subscription subscription = Observable.defer(() -> createQrCodeObservable(qrInfo, imageSize))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> printCouponBitmap(bitmap));
            addSubscription(subscription);
        } else {
            // With no shop id no QR code can be made, so the print button stays disabled.
            setRightEnabled(false);
        }
    }

    Observable<Bitmap> createQrCodeObservable(String qrInfo,  int imageSize) {
        PrintJobBuilder builder = new PrintJobBuilder();
        // The logo image is built only once per printManager and then reused across prints.
        if (printManager.getLogo() == null) {
            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), com.ellavia.S4SFinancialClient.R.drawable.print_logo);
            builder.addImage(300,logoBitmap);
            printManager.setLogo(builder.build());
        }
        Logger.debug(TAG, "generateQrCode qrInfo:" + qrInfo);
        Bitmap qrCathedJsonBitmap = null;
        // If encoding fails, no QR image is stored, so the next confirmed print takes the
        // createPayQrCode path again.
        try {
            QrCodeEncoder qrCodeEncoder = new QrCodeEncoder(this, qrInfo, imageSize);
            qrCathedJsonBitmap = qrCodeEncoder.encodeAsBitmap();
            builder.addImage(260,qrCathedJsonBitmap);
            printManager.setQrCode(builder.build());
        } catch (WriterException e) {
            Logger.error(TAG, "WriterException:" + e.getMessage());
        }
        return Observable.just(qrCathedJsonBitmap);
    }

    void printCouponBitmap(Bitmap data) {
        Map<String, String> params = new HashMap<String, String>();
        if (accountManager.isLoggedIn() && accountManager.getUser() != null) {
            params.put("sid", "" + accountManager.getUser().getShopId());
        }
        MobclickAgent.onEvent(this, "coupon_print", params);
        // Printing uses the coupon and the images held by printManager. Re-enabling undoes the
        // disable done in the dialog's onYes.
        printManager.printCoupon(coupon, getBaseContext());
        setRightEnabled(true);
    }

    private void loadCouponDetail() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The detail request is keyed by the coupon's shop id and coupon id.
        params.put("sid", coupon.getShopId());
        params.put("cid", coupon.getId());
        RequestBody body = HttpManager.getRequestParamJson(params);
        Subscription subscription = ApiClient.getApiService().getCouponDetail(body)
                .compose(HttpManager.<Coupon>observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Coupon>(this, true) {
                    @Override
                    protected void _onError(int code, String errMsg) {

                    }

                    @Override
                    protected void _onNext(Coupon value) {
                        onCouponLoaded(value);
                    }

                    protected void onCouponLoaded(Coupon value) {
                        coupon = value;
                        coupon.getDiscountInfo().setShop(AccountManager.getInstance().getCurrentShop());
                        binding.setCoupon(coupon);
                        // The status is checked again after the reload, so a coupon that reached
                        // status 1 after verifying also gets the print button.
                        loadDepartments();
                        if (coupon.getStatus() == 1) {
                            checkStatusAndPrint();
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * With showProgress set, the spinner is made visible and animated, and it is hidden on either
     * success or error.
     */
    private void sendVerifyCode(final boolean showProgress) {
        if (showProgress) {
            mProgressView.setVisibility(View.VISIBLE);
            ((Animatable) mProgressView.getDrawable()).start();
        }

        if (showProgress) {
            mProgressView.setVisibility(View.VISIBLE);
            ((Animatable) mProgressView.getDrawable()).start();
        }

        // Asks the server to resend the verify code for this coupon; a toast confirms success.
        Subscription apply = ApiImpl.instance().sendCouponVerify(coupon.getId(), new ProgressSubscriber<Object>(this, true) {
            @Override
            protected void _onNext(Object value) {
                showToast("核销码已重新发送到用户手机，请提醒用户查收。");
                if (showProgress) {
                    mProgressView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(int code, String errMsg) {
                if (showProgress) {
                    mProgressView.setVisibility(View.GONE);
                }
            }
        });
        addSubscription(apply);
    }

    /**
     * A request goes out only when getDepartments returns null.
     */
    public void loadDepartments() {
        List<Department> departments = accountManager.getDepartments();
        if (departments == null) {
            Subscription dept = accountManager.loadDepartments(new ProgressSubscriber<List<Department>>(this, true) {
                @Override
                protected void _onNext(List<Department> value) {
                    onDepartmentsLoaded(value);
                }

                protected void onDepartmentsLoaded(List<Department> values) {

                }

                @Override
                protected void _onError(int code, String errMsg) {

                }
            });
            addSubscription(dept);
        }
    }


    /**
     * The three outcomes of onYes are a direct print, building the images and then printing, or
     * opening printer settings.
     */
    public void showPrintConfirmDialog() {
        final YesNoDialog dialog = YesNoDialog.newInstance(this, null, "是否确认打印",
                getString(R.string.cancel), "确认", new YesNoDialog.OnYesNoListener() {
                    @Override
                    public boolean onYes(YesNoDialog dialog) {
                        if (printManager.getState() == PrintManager.STATE_CONNECTED) {
                            // The print button is disabled until a print finishes, which keeps a
                            // second print from starting while the images are being built.
                            setRightEnabled(false);
                            if (printManager.getLogo() != null && printManager.getQrCode() != null) {
                                Map<String, String> params = new HashMap<String, String>();
                                if (accountManager.isLoggedIn() && accountManager.getUser() != null) {
                                    params.put("sid", "" + accountManager.getUser().getShopId());
                                }
                                MobclickAgent.onEvent(CouponDetailActivity.this, "coupon_print", params);
                                printManager.printCoupon(coupon, getBaseContext());
                                setRightEnabled(true);
                            } else {
                                createPayQrCode();
                            }

                        } else {
                                // When the printer is not in STATE_CONNECTED, the user is sent to
                                // connect one instead of printing.
                                Intent intent = new Intent(CouponDetailActivity.this, PrinterSettingActivity.class);
                                startActivity(intent);
                        }
                        return true;
                    }

                    @Override
                    public boolean onNo(YesNoDialog dialog) {

                        return true;
                    }
                });
        // The dialog is shown only when newInstance returned one.
        if (dialog != null) {
            dialog.show(getSupportFragmentManager(), "print passcard Dialog");
        }
    }

    /**
     * Called from checkStatusAndPrint when the user who confirmed the coupon is not found locally.
     */
    public void loadShopStaffs() {
        Subscription subscription = ApiImpl.instance().shopStaffs(new ProgressSubscriber<List<ShopUser>>(this, false) {
            @Override
            protected void _onNext(List<ShopUser> value) {
                onShopStaffsLoaded(value);
            }

            protected void onShopStaffsLoaded(List<ShopUser> shopUsers) {

            }

            @Override
            protected void _onError(int code, String errMsg) {
            }
        });
        addSubscription(subscription);
    }
}
