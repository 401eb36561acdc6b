/*
 * Shows the splash screen and then routes the user. On first run it opens the guide at once;
 * otherwise it starts an init request and, after two seconds, opens HomeActivity or the login
 * screen depending on the account state. The splash image comes first from the init data cached by
 * the previous launch and is swapped when the server returns a different URL. Each loaded image
 * resizes the view to its aspect ratio.
 */
package com.ellavia.s4s;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.activity.GuideActivity;
import com.ellavia.s4s.activity.HomeActivity;
import com.ellavia.s4s.activity.MyLoginActivity;
import com.ellavia.s4s.entity.MainInterfaceData;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.util.Utility;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.sloth.util.Logger;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {

    private SimpleDraweeView splashView;
    private boolean exiting;
    private String splashUrl;
    //Resizes the splash view once Fresco has set an image
    ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
            onImageSet(id, imageInfo, anim);
        }

        @Override
        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            onImageSet(id, imageInfo);
        }

        // Both intermediate and final images resize the view, so its height follows a progressive
        // image as it loads.
        public void onImageSet(String id, ImageInfo imageInfo) {
            updateViewSize(imageInfo);
        }

        public void onImageSet(String id, ImageInfo imageInfo, Animatable anim) {
            updateViewSize(imageInfo);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // When the launch only brings an existing task to the front, the splash closes without
        // routing; super.onCreate still runs first, as an Activity requires.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
            super.onCreate(savedInstanceState);
            finish();
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);

            // Routing starts before splashView is found, which works because the init callback
            // reaches splashView only later, on the main thread, after onCreate returns.
            navigateNext();
            splashView = (SimpleDraweeView) findViewById(R.id.drawee);
            //从SP中取出来的JSON中有开机页的图片URL，就加载网络图片
            loadSplashImage();
        }
    }

    private void loadSplashImage() {
        // Reads the init data saved under main_interface by an earlier launch; with no cache, no
        // image is set here.
        MainInterfaceData main = SharedPrefsHelper.getInstance(this).getObject("main_interface", MainInterfaceData.class);

        //有缓存且splash不为空
        if (main != null && main.getSplash() != null) {
            // Remembered so that the later server response reloads the image only when its URL
            // differs.
            splashUrl = main.getSplash();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(main.getSplash())
                    .setControllerListener(controllerListener)
                    .build();
            splashView.setController(controller);

        }
    }

    public void navigateNext() {
        // First run opens the guide and finishes without the init request or the timer.
        if (Utility.isFirstRun(this)) {
            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
            finish();
        } else {
            // Starts the init request, then a two-second timer routes on login state; the request
            // runs alongside and does not delay the timer.
            loadInitData();
            //判断是进行登录，还是直接进入HomeActivity
            add(Observable.timer(2, TimeUnit.SECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // exiting is set by a back press, so the timer then opens nothing, but
                            // it still finishes the splash.
                            if (!exiting) {
                                if (AccountManager.getInstance().isLoggedIn()) {
                                    Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                } else {
                                    //---进入登陆界面---
                                    Intent loginIntent = new Intent(SplashActivity.this, MyLoginActivity.class);
                                    startActivity(loginIntent);
                                }

                            }
                            finish();
                        }
                    }));
        }
    }


    @Override
    public void onBackPressed() {
        exiting = true;
        super.onBackPressed();
    }

    private void loadInitData() {
        Logger.debug(TAG, "loadInitData");
        // Runs before the two-second timer checks isLoggedIn.
        if (!AccountManager.getInstance().isLoggedIn())
            AccountManager.getInstance().restoreUser(this);
        HashMap<String, String> map = new HashMap<>();
        // The init request sends an empty parameter map.
        RequestBody initParam = HttpManager.getRequestParamJson(map);
        add(ApiClient.getApiService().initApp(initParam)
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<MainInterfaceData>(this, false) {
                    @Override
                    protected void _onNext(MainInterfaceData mainInterfaceData) {
                        onSplashData(mainInterfaceData);
                    }

                    // Errors are ignored, so the cached image, if any, stays.
                    @Override
                    protected void _onError(int code, String msg) {
                    }

                    // Saves the response for loadSplashImage on the next launch, then swaps the
                    // image only when the URL has changed.
                    protected void onSplashData(MainInterfaceData main) {
                        //把返回的JSON数据保存到SP中
                        SharedPrefsHelper.getInstance(SplashActivity.this).putObject("main_interface", main);
                        //如果服务器返回的图片地址与当前的URL不同，则从网络上加载图片
                        if (main != null && main.getSplash() != null && !TextUtils.equals(main.getSplash(), splashUrl)) {
                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(main.getSplash())
                                    .setControllerListener(controllerListener)
                                    .build();
                            splashView.setController(controller);
                        }
                    }
                }));
    }

    void updateViewSize(ImageInfo imageInfo) {
        if (imageInfo != null) {
            Logger.debug(TAG, "updateViewSize " + imageInfo.getWidth() + "," + imageInfo.getHeight());
            splashView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            splashView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Width fills the parent and height follows the ratio: a 1080 by 1920 image gives
            // 1080/1920 = 0.5625.
            splashView.setAspectRatio((float) imageInfo.getWidth() / (float) imageInfo.getHeight());
        }
    }

}
