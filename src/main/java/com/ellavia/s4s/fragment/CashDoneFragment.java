/*
 * Final screen after a cash payment: it binds the "order" argument into the layout and lets the
 * user print a receipt or return home. Printing goes through the PrintManager from
 * MyApp.getAppComponent. When the printer is connected but no logo or QR job is stored yet,
 * generateQrCode builds them off the main thread, stores them and only then prints. With both
 * stored, it prints at once. When not connected, it opens printer settings instead.
 */
package com.ellavia.s4s.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.MyApp;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.activity.HomeActivity;
import com.ellavia.s4s.activity.PrinterSettingActivity;
import com.ellavia.s4s.databinding.FragCashDoneBinding;
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.print.PrintJobBuilder;
import com.ellavia.s4s.print.PrintManager;
import com.ellavia.s4s.zxing.encode.QrCodeEncoder;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.sloth.util.Logger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CashDoneFragment extends BaseFragment {

    @Bind(R.id.print_btn)
    TextView mPrintTxt;

    FragCashDoneBinding mBinding;

    /**
     * Assigned in onViewCreated after init. click reads it, so the print path needs the view to
     * have been created first.
     */
    PrintManager mService;

    @OnClick({R.id.print_btn, R.id.back_home_btn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.print_btn:
                // With no order argument the tap does nothing and the button stays enabled.
                if (getArguments() != null && getArguments().getSerializable("order") != null) {
                    // The button stays disabled until the print, the QR code path or the switch to
                    // printer settings completes.
                    mPrintTxt.setEnabled(false);
                    if (mService.getState() == PrintManager.STATE_CONNECTED) {
                        if (mService.getState() == PrintManager.STATE_CONNECTED) {
                            // Either cached job missing sends the tap through generateQrCode,
                            // which re-enables the button after printing, or at once when no shop
                            // id exists.
                            if (mService.getLogo()==null || mService.getQrCode() == null)
                            {
                                generateQrCode();
                            } else {
                                mService.printOrder((MyOrder) getArguments().getSerializable("order"));
                                mPrintTxt.setEnabled(true);
                            }
                        } else {
                            startActivity(new Intent(getActivity(), PrinterSettingActivity.class));
                        }
                    } else {
                        // Re-enabled before leaving, so the button works again on return from
                        // printer settings.
                        mPrintTxt.setEnabled(true);
                        startActivity(new Intent(getActivity(), PrinterSettingActivity.class));
                    }
                }
                break;
            case R.id.back_home_btn:
                Intent it = new Intent(getContext(), HomeActivity.class);
                startActivity(it);
                break;
        }
    }

    public static CashDoneFragment newInstance(final Bundle argument) {
        CashDoneFragment fragment = new CashDoneFragment();
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_cash_done, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        // Set after init, which does not read it.
        mService = MyApp.getAppComponent();
    }

    private void init() {
        // Like CardFragment, binds to the activity's frag_root view rather than the view passed
        // in.
        mBinding = (FragCashDoneBinding) android.databinding.DataBindingUtil.bind(getActivity().findViewById(R.id.frag_root));
        if (getArguments() != null && getArguments().getSerializable("order") != null) {
            MyOrder order = (MyOrder) getArguments().getSerializable("order");
            mBinding.setOrder(order);
        }
    }

    private void generateQrCode() {
        Logger.debug(LOG_TAG, "generateQrCode");
        // QR side length in pixels, read from a dimension resource in io.rong.imkit's R.
        int qrWidth = getResources().getDimensionPixelSize(io.rong.imkit.R.dimen.share_qrcode_width);
        int sid = getSid();
        // With no shop id (-1) nothing is generated or printed; the button is simply re-enabled.
        if (sid != -1) {
            // defer runs createQrCode on an io thread at subscription time, and the result is
            // delivered on the main thread because onQrCodeReady touches views.
            addRxSubscription(
                    Observable.defer(() -> createQrCode("http://shop-pay.example/pay/" + sid, qrWidth))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bitmap -> onQrCodeReady((Bitmap) bitmap)));
        } else {
            mPrintTxt.setEnabled(true);
        }
    }

    private int getSid() {
        // The saved default-shop preference wins. The logged-in user's shop id is used only when
        // that preference is absent. For example, pref 7 gives 7; no pref and a user with shop 12
        // gives 12; neither gives -1.
        int sid = SharedPrefsHelper.getInstance(getContext()).getInt("pref_id_default_shop", -1);
        if (sid == -1 && AccountManager.getInstance().isLoggedIn()) {
            sid = AccountManager.getInstance().getUser().getShopId();
        }
        Logger.debug(LOG_TAG, "generateQrCode sid:" + sid);
        return sid;
    }

    final Observable createQrCode(final String qrInfo, int widthPixels) {
        PrintJobBuilder builder = new PrintJobBuilder();
        // The logo job is built only when none is stored on the PrintManager, so later taps skip
        // decoding it.
        if (mService.getLogo()==null)
        {
            builder.addImage(300, BitmapFactory.decodeResource(getResources(), R.drawable.print_logo));
            mService.setLogo(builder.build());
        }
        Logger.debug(LOG_TAG, "generateQrCode qrInfo:" + qrInfo);
        Bitmap qrBmp = null;
        try {
            QrCodeEncoder encoder = new QrCodeEncoder(getContext(), qrInfo, widthPixels);
            qrBmp = encoder.encodeAsBitmap();
            builder.addImage(260, qrBmp);
            mService.setQrCode(builder.build());
        } catch (WriterException e) {
            Logger.error(LOG_TAG, "WriterException:" + e.getMessage());
        }
        return Observable.just(qrBmp);

    }

    /**
     * Prints the order argument and re-enables the button that click disabled.
     */
    final void onQrCodeReady(Bitmap bmp) {
        mService.printOrder((MyOrder) getArguments().getSerializable("order"));
        mPrintTxt.setEnabled(true);
    }
}
