/*
 * Confirms a login identified by a scanned barcode, then closes the hosting activity with a result
 * code. onCreateView reads the barcode from the arguments. Tapping login sends the shop id and
 * barcode to the server, and tapping cancel finishes at once. The caller can tell the outcomes
 * apart by result code: RESULT_OK for cancel, LOGIN_SUC on success, and LOGIN_EORROR on any error.
 */
package com.ellavia.s4s.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QrcodeLoginFragment extends BaseFragment {

    /**
     * Result codes passed to setResult; 2 and 3 differ from RESULT_OK (-1), which cancel uses.
     */
    private static final int LOGIN_SUC = 2;
    private static final int LOGIN_EORROR = 3;
    private String barcode;

    @OnClick({R.id.login, R.id.cancel})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.login:
                confirmLogin(barcode);
                break;
            case R.id.cancel:
                BaseActivity activity = (BaseActivity) getActivity();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
        }
    }


    public static QrcodeLoginFragment newInstance(Bundle args) {
        QrcodeLoginFragment fragment = new QrcodeLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        final View fragmentRootView = inflater.inflate(R.layout.fragment_qrcode_login, parent, false);
        ButterKnife.bind(this, fragmentRootView);
        // The arguments must hold a "barcode" string before the view is created; if getArguments()
        // returns null, this line throws.
        barcode = getArguments().getString("barcode");
        return fragmentRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void confirmLogin(String barcode) {
        Map<String, String> map = new HashMap<String, String>();
        // Records the login_qrcode analytics event with Umeng, with no attributes.
        MobclickAgent.onEvent(getActivity(), "login_qrcode", map);

        Logger.debug(LOG_TAG, "login " + barcode);
        final BaseActivity activity = (BaseActivity) getActivity();
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("qrcode", barcode);
        // The request body is this map as JSON: the shop id under sid and the barcode under
        // qrcode.
        RequestBody requestBody = HttpManager.getRequestParamJson(param);

        ProgressSubscriber subscriber = new ProgressSubscriber<Object>(getContext(), true) {
            @Override
            protected void _onNext(Object obj) {
                activity.setResult(LOGIN_SUC);
                activity.finish();
            }

            @Override
            protected void _onError(int code, String message) {
                activity.setResult(LOGIN_EORROR);
                activity.finish();
            }
        };

        // The call runs on the IO scheduler and delivers on the main thread, so both callbacks can
        // set the activity result and finish it.
        addRxSubscription(ApiClient
                .getApiService()
                .confirmLoginQrCode(requestBody)
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
        );
    }
}
