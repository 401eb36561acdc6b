/*
 * Builds the shop's pay QR code off the main thread when the screen opens, then displays it. The
 * print button does one of three things: sends the user to printer settings, prepares the shared
 * printer's logo and QR image first, or prints the bill at once. Amounts come from the
 * PayScanRequest extra and the shop from AccountManager's current shop. The printer is the
 * application's single PrintManager, so the images stored on it here remain there after this
 * screen closes.
 */
package com.ellavia.s4s.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.MyApp;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.databinding.ActivityForwardPayBinding;
import com.ellavia.s4s.entity.CarShop;
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.model.req.PayScanRequest;
import com.ellavia.s4s.print.PrintJobBuilder;
import com.ellavia.s4s.print.PrintManager;
import com.ellavia.s4s.zxing.encode.QrCodeEncoder;
import com.ellavia.sloth.util.Logger;
import com.google.zxing.WriterException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 扫码付款: shows the shop's pay code for the amount in "param" for the customer to scan, and
 * prints the bill with the shop's code.
 */
public class ForwardPayActivity extends BaseActivity {

    ActivityForwardPayBinding binding;
    PrintManager printManager;
    PayScanRequest payRequest;
    CarShop carShop;
    int qrSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = View.inflate(this, R.layout.activity_forward_pay, null);
        setContentView(root);
        // The layout is inflated plainly and bound afterwards. DataBindingUtil.bind finds the
        // binding class from the root view's tag.
        binding = DataBindingUtil.bind(root);
        setTitleText(getString(R.string.forward_pay_title));
        printManager = MyApp.getAppComponent();
        // Read later by buildAliQrObservable and printBill, which both assume it is present.
        payRequest = (PayScanRequest) getIntent().getSerializableExtra("param");
        carShop = AccountManager.getInstance().getCurrentShop();
        binding.setCarShop(carShop);
        binding.printBtn.setOnClickListener(this::onPrintClick);
        binding.backHomeBtn.setOnClickListener(this::onBackHomeClick);
        qrSize = getResources().getDimensionPixelSize(R.dimen.share_qrcode_width);
        // Without a current shop no pay code is built, and the image stays empty.
        if (carShop != null) {
            // defer postpones building the observable until subscription, so that work runs on the
            // io scheduler; the bitmap is then delivered on the main thread.
            addSubscription(Observable.defer(ForwardPayCarShopCallable.create(this, carShop, qrSize))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ForwardPayImageAction.create(this)));
        }
    }

    /**
     * The code the customer scans: the shop's pay address with the amount in cents.
     */
    final Observable<Bitmap> buildAliQrObservable(CarShop shop, int size) {
        // Stays null if encoding fails, so the subscriber gets a null bitmap rather than an error.
        Bitmap bitmap = null;
        try {
            bitmap = new QrCodeEncoder(this, "http://shop-pay.example/pay/" + shop.getId()
                    + "?price=" + payRequest.getPayPrice(), size).encodeAsBitmap();
        } catch (WriterException e) {
            Logger.error(TAG, "WriterException:" + e.getMessage());
        }
        return Observable.just(bitmap);
    }

    /**
     * Builds the printer's logo and QR code data once, as the other print screens do.
     */
    final Observable<Bitmap> buildPayQrObservable(String content, int size) {
        PrintJobBuilder builder = new PrintJobBuilder();
        // The logo is decoded and stored once per PrintManager; later calls find it set and skip
        // the decode.
        if (printManager.getLogo() == null) {
            builder.addImage(300, BitmapFactory.decodeResource(getResources(), R.drawable.print_logo));
            printManager.setLogo(builder.build());
        }
        Bitmap bitmap = null;
        try {
            bitmap = new QrCodeEncoder(this, content, size).encodeAsBitmap();
            // Added only after a successful encode. A failure leaves the printer's QR code unset,
            // so the next print press takes the build branch again.
            builder.addImage(260, bitmap);
            printManager.setQrCode(builder.build());
        } catch (WriterException e) {
            Logger.error(TAG, "WriterException:" + e.getMessage());
        }
        return Observable.just(bitmap);
    }

    final void showQrCode(Bitmap bitmap) {
        binding.verifyCodeImg.setImageBitmap(bitmap);
    }

    /**
     * Builds the order from the request's price strings. Long.parseLong turns "1250" into 1250 but
     * throws NumberFormatException for a value such as "12.50" or an empty string.
     */
    final void printBill(Bitmap bitmap) {
        MyOrder order = new MyOrder();
        order.setShop(carShop);
        order.setPrice(Long.parseLong(payRequest.getPrice()));
        order.setPayPrice(Long.parseLong(payRequest.getPayPrice()));
        order.setRemark(payRequest.getRemark());
        printManager.printOrder(order);
        // Re-enables the button that onPrintClick disabled while the QR code was being prepared.
        binding.printBtn.setEnabled(true);
    }

    /**
     * If no printer is connected, this opens PrinterSettingActivity. If the connected printer has
     * no stored QR code, it builds one in the background and keeps the button disabled meanwhile.
     * Otherwise the bill prints at once.
     */
    void onPrintClick(View v) {
        if (printManager.getState() != PrintManager.STATE_CONNECTED) {
            startActivity(new Intent(this, PrinterSettingActivity.class));
        } else if (printManager.getQrCode() == null && carShop != null) {
            binding.printBtn.setEnabled(false);
            addSubscription(Observable.defer(ForwardPayStringCallable.create(this,
                    "http://shop-pay.example/pay/" + carShop.getId(), qrSize))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ForwardPayBitmapAction.create(this)));
        } else {
            printBill(null);
        }
    }

    /**
     * Finishing removes this screen, so pressing back on the home screen does not return here.
     */
    void onBackHomeClick(View v) {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
