/*
 * Sends the shop app's requests to the backend as JSON and delivers typed results to progress
 * subscribers. Each request method follows one path: it fills a HashMap of parameters, usually
 * including the current shop id read from AccountManager at call time, and turns it into a
 * RequestBody with HttpManager.getRequestParamJson. It then calls the matching ApiClient service
 * method, applies HttpManager.observerTransform, runs the call on the IO scheduler and hands
 * results to the subscriber on the Android main thread. The register, third-party login and
 * staff-list requests also run a static or instance handler in doOnNext, which stores the session
 * or the staff cache before the subscriber sees the reply.
 */
package com.ellavia.s4s.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.MyApp;
import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.account.LoginEvent;
import com.ellavia.s4s.account.User;
import com.ellavia.s4s.entity.BillInfo;
import com.ellavia.s4s.entity.Card;
import com.ellavia.s4s.entity.CardTplData;
import com.ellavia.s4s.entity.ChatInfoData;
import com.ellavia.s4s.entity.Coupon;
import com.ellavia.s4s.entity.CouponPkg;
import com.ellavia.s4s.entity.DataTemplateList;
import com.ellavia.s4s.entity.DiscountInfo;
import com.ellavia.s4s.entity.LoginExplicitData;
import com.ellavia.s4s.entity.Manhour;
import com.ellavia.s4s.entity.MyOrder;
import com.ellavia.s4s.entity.PassCard;
import com.ellavia.s4s.entity.PersonCoupon;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.entity.StaffCar;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Has no fields, so the shared instance keeps no state of its own: each request's state lives in
 * its local parameter map, and session state is read from AccountManager when the request is
 * built. Each method returns the RxJava Subscription so the caller can unsubscribe, for example
 * when a screen goes away, which stops further callbacks to the subscriber.
 */
public class ApiImpl {

    /**
     * Private, so code outside this class can only reach the object through instance().
     */
    private ApiImpl() {}

    /**
     * Applies a successful register or login reply. It saves the phone number as the last account,
     * starts the session with the returned user and token, and resets the app component's QR code.
     * It then posts an explicit-login event and signs the user in to Umeng analytics under the
     * user id. A null payload changes nothing, and the subscriber still receives whatever the
     * stream emitted.
     */
    static void onRegisterResult(Context context, String tel, LoginExplicitData data) {
        if (data != null) {
            final SharedPrefsHelper sp = SharedPrefsHelper.getInstance(context);
            sp.putString("last_account", tel);
            User user = data.user;
            // The session is stored before the LoginEvent is posted, so listeners reacting to the
            // event already find the new user and token in AccountManager.
            AccountManager.getInstance().login(context, user, data.token);
            // Sets the QR code held by the app component to null when a new session begins.
            MyApp.getAppComponent().setQrCode((byte[]) null);
            EventBus.post(new LoginEvent(LoginEvent.EventType.explicitLogin));
            // Concatenating with an empty literal turns the numeric id into text, for example 42
            // becomes "42", because the analytics call takes a String.
            MobclickAgent.onProfileSignIn(user.getId() + "");
        }
    }

    /**
     * Handles the third-party login reply; the body is cast to JsonObject, so the reply must be a
     * JSON object. If either identity field is missing, the reply is read as LoginExplicitData and
     * the same session steps as onRegisterResult run, but with no analytics sign-in. In that case
     * the code given to login_third is what gets stored under last_account. If both fields are
     * present, nothing local changes and only the subscriber receives the element.
     */
    final void onLoginThirdResult(Context context, String loginCode, JsonElement body) {
        if (body != null) {
            JsonElement ele = body;
            JsonObject obj = (JsonObject) ele;
            Gson gson = new Gson();

            // a response carrying the third-party identity is not a completed login
            if (!obj.has("ThirdType") || !obj.has("ThirdUserId")) {
                // The anonymous TypeToken subclass captures the target type for Gson; for this
                // non-generic class it resolves to LoginExplicitData itself.
                LoginExplicitData data = gson.fromJson(ele, new TypeToken<LoginExplicitData>() {
                }.getType());
                final SharedPrefsHelper sp = SharedPrefsHelper.getInstance(context);
                sp.putString("last_account", loginCode);
                User user = data.user;
                AccountManager.getInstance().login(context, user, data.token);
                MyApp.getAppComponent().setQrCode((byte[]) null);
                EventBus.post(new LoginEvent(LoginEvent.EventType.explicitLogin));
            }
        }
    }

    /**
     * Caches the staff list in AccountManager only when it has at least one entry. A null or empty
     * reply keeps the list cached earlier, while the subscriber still receives the reply as
     * delivered.
     */
    static void onShopStaffsResult(List<ShopUser> users) {
        if (users != null && !users.isEmpty()) {
            AccountManager.getInstance().setShopUsers(users);
        }
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the singleton, only on
     * the first call to instance(). Class initialization is thread-safe, so no locking is needed.
     */
    private static class InstanceHolder {
        private static final ApiImpl singleton = new ApiImpl();
    }

    public static final ApiImpl instance() {
        return InstanceHolder.singleton;
    }

    /**
     * Builds a request body holding only the current shop id, without sending it, for service
     * calls that need nothing else. The id is read when this method runs, so a body built before a
     * shop change keeps the old id.
     */
    public RequestBody getShopRequest() {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        return HttpManager.getRequestParamJson(param);
    }

    /**
     * Fetches one coupon-package template of the current shop, identified by the template id tid.
     */
    public Subscription getCouponPkgDetail(int tid, ProgressSubscriber<CouponPkg> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("tid", tid);

        // The order of the chain matters: subscribeOn moves the network call onto the IO pool, and
        // observeOn moves the subscriber's callbacks to the main thread, where UI work is allowed.
        // Every request method below repeats this chain.
        return ApiClient.getApiService().getPkgTemplateDetail(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Lists the current shop's coupon templates, typed as DiscountInfo entries.
     */
    public Subscription getCouponTemplates(ProgressSubscriber<List<DiscountInfo>> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());

        return ApiClient.getApiService().getTemplateList(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Logs in or registers by phone number and verification code through the login endpoint.
     * bindType and thirdUserId are sent as bind_type and third_user_id next to the phone data.
     * These are the only third-party identity fields this class sends itself.
     */
    public Subscription register(final Context context, final String tel, String code, String bindType,
                                 String thirdUserId, ProgressSubscriber<LoginExplicitData> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("tel", tel);
        param.put("code", code);
        param.put("bind_type", bindType);
        param.put("third_user_id", thirdUserId);

        // doOnNext sits before observeOn, so onRegisterResult has already stored the session
        // before the subscriber's onNext runs on the main thread.
        return ApiClient.getApiService().login(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .doOnNext(data -> onRegisterResult(context, tel, data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Exchanges a code from a third-party client for a login; no shop id is sent. payType 0 sends
     * the code as auth_code with pay_channel alipayclient. Any other value, for example 1 or 2,
     * sends it as code with pay_channel wxpay.
     */
    public Subscription login_third(final Context context, final String code,int payType, ProgressSubscriber<JsonElement> subscriber) {
        Map<String, Object> param = new HashMap<>();
        if(payType==0){
            param.put("auth_code", code);
            param.put("pay_channel","alipayclient");
        }else{
            param.put("code", code);
            param.put("pay_channel","wxpay");
        }

        // onLoginThirdResult runs in doOnNext, ahead of the main-thread hop, so a completed login
        // is stored before the subscriber receives the raw element.
        return ApiClient.getApiService().loginThird(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .doOnNext(element -> onLoginThirdResult(context, code, element))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Asks the backend to send a verification code by SMS to tel. It reads nothing from
     * AccountManager, so it does not need a shop id.
     */
    public Subscription requestSms(String tel, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("tel", tel);

        return ApiClient.getApiService().sendVerifyCode(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * When no one is logged in, returns null without any request. The subscriber is then never
     * subscribed and gets no callback, not even an error, so callers must accept a null
     * Subscription.
     */
    public Subscription shopStaffs(ProgressSubscriber<List<ShopUser>> subscriber) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return null;
        }
        Logger.debug("request shopStaffs");
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());

        // Each non-empty reply refreshes the cached staff list through onShopStaffsResult before
        // it reaches the subscriber.
        return ApiClient.getApiService().getShopStaffList(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .doOnNext(users -> onShopStaffsResult(users))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches one card of the current shop; cardId is sent under key cid.
     */
    public Subscription getUserCardDetail(int cardId, ProgressSubscriber<Card> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("cid", cardId);

        return ApiClient.getApiService().getCard(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts the car number together with status, which is sent under key group, to
     * updateCarInShopGroup.
     */
    public Subscription updateCarInShopStatus(String carNo, int status, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("car_no", carNo);
        param.put("group", status);

        return ApiClient.getApiService().updateCarInShopGroup(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Lists the cards of customer userId in the current shop, wrapped in a DataTemplateList.
     */
    public Subscription customerCards(int userId, ProgressSubscriber<DataTemplateList<Card>> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("user_id", userId);

        return ApiClient.getApiService().getUserCards(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Parameter names differ from the keys they fill: tid goes out as department_id, params as
     * num, type as tplId and dispatchType as dispatch_id. startTime and endTime are passed as the
     * given strings.
     */
    public Subscription sendShopCoupon(int tid, String params, int type, int dispatchType, String startTime,
                                       String endTime, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("department_id",tid);
        param.put("num",params);
        param.put("tplId",type);
        param.put("dispatch_id",dispatchType);
        param.put("startTime",startTime);
        param.put("endTime",endTime);

        return ApiClient.getApiService().sendShopCoupon(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Builds the same map as sendShopCoupon and differs only in posting to the coupon-package
     * endpoint, so a key change in one map leaves the other unchanged.
     */
    public Subscription sendShopCouponPkg(int tid, String params, int type, int dispatchType, String startTime,
                                       String endTime, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("department_id",tid);
        param.put("num",params);
        param.put("tplId",type);
        param.put("dispatch_id",dispatchType);
        param.put("startTime",startTime);
        param.put("endTime",endTime);

        return ApiClient.getApiService().sendShopCouponPkg(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Sends a coupon to one customer. sid, department_id, num, tplId, dispatch_id, tel and params
     * (holding money) are always put, even when tel or money is null. to_user_id, user_name,
     * car_no and reason are added only for non-empty arguments, because TextUtils.isEmpty is true
     * for both null and zero-length text. Example: id null and carNo "X1" give a body with car_no
     * but no to_user_id.
     */
    public Subscription sendCustomerCoupon(String id, String tel, String name, String carNo, String money, String reason,
                                           int tid, String params, int type, int dispatchType, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("department_id",tid);
        param.put("num",params);
        param.put("tplId",type);
        param.put("dispatch_id",dispatchType);
        if (!TextUtils.isEmpty(id)) {
            param.put("to_user_id", id);
        }
        param.put("tel", tel);
        if (!TextUtils.isEmpty(name)) {
            param.put("user_name", name);
        }
        if (!TextUtils.isEmpty(carNo)) {
            param.put("car_no", carNo);
        }
        param.put("params", money);
        if (!TextUtils.isEmpty(reason)) {
            param.put("reason", reason);
        }

        return ApiClient.getApiService().sendCoupon(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Package counterpart of sendCustomerCoupon, with the same map and the same optional keys,
     * posted to sendCouponPkg.
     */
    public Subscription sendCustomerCouponPkg(String id, String tel, String name, String carNo, String money, String reason,
                                           int tid, String params, int type, int dispatchType, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("department_id",tid);
        param.put("num",params);
        param.put("tplId",type);
        param.put("dispatch_id",dispatchType);
        if (!TextUtils.isEmpty(id)) {
            param.put("to_user_id", id);
        }
        param.put("tel", tel);
        if (!TextUtils.isEmpty(name)) {
            param.put("user_name", name);
        }
        if (!TextUtils.isEmpty(carNo)) {
            param.put("car_no", carNo);
        }
        param.put("params", money);
        if (!TextUtils.isEmpty(reason)) {
            param.put("reason", reason);
        }

        return ApiClient.getApiService().sendCouponPkg(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Hands coupons to staff member userId, sent as to_user_id. Here type goes out under key tid,
     * while dispatchStaffCouponPkg sends it under tplId; the two maps are otherwise equal.
     */
    public Subscription dispatchStaffCoupon(int userId, int tid, String params, int type, int dispatchType, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("to_user_id", userId);
        param.put("department_id", tid);
        param.put("num", params);
        param.put("tid", type);
        param.put("dispatch_id", dispatchType);

        return ApiClient.getApiService().dispatchCoupon(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * Package counterpart of dispatchStaffCoupon, posted to dispatchCouponPkg with type under
     * tplId.
     */
    public Subscription dispatchStaffCouponPkg(int userId, int tid, String params, int type, int dispatchType, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("to_user_id", userId);
        param.put("department_id", tid);
        param.put("num", params);
        param.put("tplId", type);
        param.put("dispatch_id", dispatchType);

        return ApiClient.getApiService().dispatchCouponPkg(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts the pass card id, sent under key pcid, to cancelPassCard.
     */
    public Subscription cancelLevelSheet(int cardId, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("pcid", cardId);

        return ApiClient.getApiService().cancelPassCard(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Issues a pass card for a car number. params goes out as service and reason as desc, and the
     * reply is typed as a PassCard.
     */
    public Subscription sendLevelSheet(String carNo, String params, String reason, ProgressSubscriber<PassCard> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("car_no", carNo);
        param.put("service", params);
        param.put("desc", reason);

        return ApiClient.getApiService().sendPassCardByCarNo(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same keys as sendLevelSheet, but identified by order id instead of car number. The id is
     * sent as a long under order_id, and the reply is untyped.
     */
    public Subscription sendPasscard(long orderId, String params, String reason, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("order_id", orderId);
        param.put("service", params);
        param.put("desc", reason);

        return ApiClient.getApiService().sendPassCard(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Lists coupons of customer customerId, sent as guest_uid, with type sent as status.
     */
    public Subscription getCustomerCoupons(int customerId, int type, ProgressSubscriber<PersonCoupon> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("guest_uid", customerId);
        param.put("status", type);

        return ApiClient.getApiService().getUserCoupons(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The user key here is spelled userId rather than user_id as elsewhere. The reply stays a raw
     * JsonElement for the caller to parse.
     */
    public Subscription getUserCars(int userId, ProgressSubscriber<JsonElement> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("userId", userId);

        return ApiClient.getApiService().getShopUserCars(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts the card id, sent under key cid, to remarkCarLeft.
     */
    public Subscription remarkCarLeft(int cardId, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("cid", cardId);

        return ApiClient.getApiService().remarkCarLeft(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Lists the car type names known for the current shop.
     */
    public Subscription getCarTypes(ProgressSubscriber<List<String>> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());

        return ApiClient.getApiService().getCarTypeList(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Adds a staff car. user_name, car_no and car_type are always sent. vinNo becomes class_no and
     * batch becomes desc, each only when non-empty.
     */
    public Subscription addStaffCar(String staffName, String carNo, String carType, String vinNo, String batch, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("user_name", staffName);
        param.put("car_no", carNo);
        param.put("car_type", carType);
        if (!TextUtils.isEmpty(vinNo)) {
            param.put("class_no", vinNo);
        }
        if (!TextUtils.isEmpty(batch)) {
            param.put("desc", batch);
        }

        return ApiClient.getApiService().addStaffCar(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Deletes the staff car with the given id.
     */
    public Subscription deleteStaffCar(int id, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("id", id);

        return ApiClient.getApiService().deleteStaffCar(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Lists the shop's staff cars, typed as an ArrayList.
     */
    public Subscription getStaffCars(ProgressSubscriber<ArrayList<StaffCar>> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());

        return ApiClient.getApiService().getStaffCarList(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches the orders of the week starting at dayOf1stMonday, sent as day. The reply maps
     * string keys to order lists.
     */
    public Subscription getWeekOrders(String dayOf1stMonday, ProgressSubscriber<Map<String, List<MyOrder>>> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("day", dayOf1stMonday);

        return ApiClient.getApiService().getWeekOrders(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Confirms order orderId, sent under key oid.
     */
    public Subscription confirmOrder(long orderId, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("oid", orderId);

        return ApiClient.getApiService().confirmOrder(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * permission is passed to the service method as its own argument, outside the JSON body, which
     * carries only the shop id.
     */
    public Subscription getStaffByPermission(String permission, ProgressSubscriber<List<ShopUser>> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());

        return ApiClient.getApiService().getShopStaffByPermissions(permission, HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Adds a staff member through editShopStaff. A tid of -1 means no department, so department_id
     * is left out; for example tid 3 sends department_id 3. icon is always put, even when null.
     */
    public Subscription addStaff(String name, String tel, String p, int role, int tid, String icon,
                                 ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("name", name);
        param.put("tel", tel);
        param.put("p", p);
        param.put("role", role);
        if (tid != -1) {
            param.put("department_id", tid);
        }
        param.put("icon", icon);

        return ApiClient.getApiService().editShopStaff(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Updates only the user's picture through editUser; no shop id is sent. Like the overload
     * below, its reply is typed as a User.
     */
    public Subscription profileModify(String pic, ProgressSubscriber<User> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("pic", pic);

        return ApiClient.getApiService().editUser(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends nick and sex, with the sex value turned into text by String.valueOf, for example 1
     * becomes "1".
     */
    public Subscription profileModify(User user, ProgressSubscriber<User> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("nick", user.getNickName());
        param.put("sex", user != null ? String.valueOf(user.getSex()) : null);

        return ApiClient.getApiService().editUser(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Completes a customer of the shop: his name and the number of his car.
     */
    public Subscription customerModify(int userId, String name, String carNo, ProgressSubscriber<Object> subscriber) {
        // name and carNo are always put, even when null or empty, unlike the optional keys in
        // sendCustomerCoupon.
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("user_id", userId);
        param.put("name", name);
        param.put("car_no", carNo);

        return ApiClient.getApiService().editShopUser(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Lists the coupons for order oid; only the order id is sent.
     */
    public Subscription orderDiscounts(long oid, ProgressSubscriber<List<Coupon>> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("oid", oid);

        return ApiClient.getApiService().getOrderDiscounts(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Assigns order oid to a staff member. staffId is sent under key sid, the key other methods
     * use for the shop id, and no shop id is added.
     */
    public Subscription dispatchOrder(long oid, int staffId, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("oid", oid);
        param.put("sid", staffId);

        return ApiClient.getApiService().dispatchOrder(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Cancels order oid, sending the reason text unchanged.
     */
    public Subscription cancelOrder(long oid, String reason, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("oid", oid);
        param.put("reason", reason);

        return ApiClient.getApiService().cancelOrder(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts order oid alone to handleOrder, with no shop id.
     */
    public Subscription handleOrder(long oid, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("oid", oid);

        return ApiClient.getApiService().handleOrder(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts order oid alone to finishOrder, with no shop id.
     */
    public Subscription orderServiceFinish(long oid, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("oid", oid);

        return ApiClient.getApiService().finishOrder(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches the bills of the week starting at orderStartTime, sent as day; detail is always 1.
     */
    public Subscription getWeekBill(String orderStartTime, ProgressSubscriber<List<BillInfo>> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("day", orderStartTime);
        param.put("detail", 1);

        return ApiClient.getApiService().getWeekBills(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Lists orders: startId goes out as start_id, the int oid as type and cardId as cid, each
     * passed unchanged.
     */
    public Subscription getMyOrders(String startId, int oid, String cardId, ProgressSubscriber<List<MyOrder>> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("start_id", startId);
        param.put("type", oid);
        param.put("cid", cardId);

        return ApiClient.getApiService().getMyOrderList(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Lists the orders of shop user id from startId onward, wrapped in a DataTemplateList.
     */
    public Subscription userOrders(String startId, int id, ProgressSubscriber<DataTemplateList<MyOrder>> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("start_id", startId);
        param.put("user_id", id);

        return ApiClient.getApiService().getShopUserOrders(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts the card id, sent under key cid, to sendCouponUserCode.
     */
    public Subscription sendCouponVerify(int cardId, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("cid", cardId);

        return ApiClient.getApiService().sendCouponUserCode(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Deletes the manhour entry id, sent under key mid.
     */
    public Subscription deleteManhour(int id, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("mid", id);

        return ApiClient.getApiService().deleteManhour(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Lists the current shop's manhour entries.
     */
    public Subscription getManhours(ProgressSubscriber<List<Manhour>> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());

        return ApiClient.getApiService().getManhourList(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Lists the current shop's coupon-package templates.
     */
    public Subscription getCouponPkgs(ProgressSubscriber<List<CouponPkg>> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());

        return ApiClient.getApiService().getCouponPkgTemplateList(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Lists the current shop's card templates as CardTplData.
     */
    public Subscription getCards(ProgressSubscriber<List<CardTplData>> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());

        return ApiClient.getApiService().getShopCardTemplates(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends setResult under key status for pass card pcid to verifyPassCard.
     */
    public Subscription verifyPasscard(int pcid, int setResult, ProgressSubscriber<Object> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("status", setResult);
        param.put("pcid", pcid);

        return ApiClient.getApiService().verifyPassCard(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Fetches chat info for three id strings passed unchanged; their format is set by the caller,
     * and no shop id is sent.
     */
    public Subscription getChatsList(String suids, String uids, String gids, ProgressSubscriber<ChatInfoData> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("suids", suids);
        param.put("uids", uids);
        param.put("gids", gids);

        return ApiClient.getApiService().getChatInfo(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends a command to a device: staffId goes out as device_id, cmdCallBack as cmd and message
     * as params. The reply stays a raw JsonElement.
     */
    public Subscription entrySendCmd(int staffId, int cmdCallBack, String message, ProgressSubscriber<JsonElement> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("sid", AccountManager.getInstance().getShopId());
        param.put("device_id", staffId);
        param.put("cmd", cmdCallBack);
        param.put("params", message);

        return ApiClient.getApiService().sendDeviceCmd(HttpManager.getRequestParamJson(param))
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
