/*
 * Shows the logged-in user's shops and switches the active shop when a row is tapped.
 * setupActionBar fills the shop list once from the account's shop users and attaches it to the
 * adapter. switchShopClick takes the shop from the tapped row's binding, and switchShop posts its
 * id to the server. Only after the server accepts does the app store the new default shop, update
 * the user, clear the cached QR code, broadcast UserInfo2 and close the screen.
 */
package com.ellavia.s4s.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.MyApp;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.adapter.HeaderFooterAdapter;
import com.ellavia.s4s.databinding.ItemSwitchShopBinding;
import com.ellavia.s4s.entity.CarShop;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.listener.UserInfo2;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SwitchShopAcitivity extends BaseActivity {
    Boolean shopsLoaded = false;
    HeaderFooterAdapter<SwitchShopAcitivity, CarShop> shopAdapter;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Filled once in setupActionBar before the adapter is built, and left empty when no user is
     * logged in.
     */
    private ArrayList<CarShop> shops = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("SwitchShopAcitivity", "onCreate");
        setContentView(R.layout.activity_switch_shop);
        ButterKnife.bind(this);

        setupActionBar();
    }

    public void setupActionBar() {
        if (accountManager.isLoggedIn()) {
            // Each shop user contributes its CarShop in list order, so a user with three shop
            // users gets three rows.
            for (int i = 0; i < accountManager.getUser().getShopUsers().size(); i++) {
                shops.add(accountManager.getUser().getShopUsers().get(i).getShop());
            }
        }
        shopAdapter = new HeaderFooterAdapter<>(SwitchShopAcitivity.this, shops, R.layout.item_switch_shop);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A 1-pixel bottom offset separates the rows.
        recyclerView.addItemDecoration(new ThinDividerDecoration());
        recyclerView.setAdapter(shopAdapter);
    }

    /**
     * Two maps are built: an untyped one with the id as a string for the analytics event, and a
     * typed one with the numeric id that becomes the JSON request body.
     */
    private void switchShop(final CarShop shop) {
        Logger.log(logTag, "switchShop");
        Map map = new HashMap<>();
        map.put("sid", "" + shop.getId());
        MobclickAgent.onEvent(this, "home_change_shop", map);
        Map<String, Object> params = new HashMap<>();
        params.put("sid", shop.getId());
        RequestBody body = HttpManager.getRequestParamJson(params);
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the subscriber writes prefs, touches the activity and finishes it.
        addSubscription(ApiClient.getApiService().switchShop(body).compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<Object>(SwitchShopAcitivity.this, true) {
                    @Override
                    protected void _onNext(Object obj) {
                        // The new id is saved as pref_id_default_shop and on the in-memory user
                        // before the event is posted, so anything reading them after UserInfo2
                        // sees the switched shop.
                        SharedPrefsHelper.getInstance(SwitchShopAcitivity.this).putInt("pref_id_default_shop", shop.getId());
                        AccountManager.getInstance().getUser().setShopId(shop.getId());
                        MyApp.getAppComponent().setQrCode((byte[]) null);
                        EventBus.post(new UserInfo2());
                        finish();
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        // On failure two toasts appear, a fixed failure message and then the
                        // server message, and the screen stays open for another try.
                        showToast("切换店铺失败");
                        showToast(msg);
                    }
                }));
    }

    /**
     * The view's tag must hold the row's ItemSwitchShopBinding, from which the shop is read.
     */
    public void switchShopClick(View view) {
        final CarShop shop = ((ItemSwitchShopBinding) view.getTag()).getShop();
        switchShop(shop);
    }

    class ThinDividerDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }
    }
}
