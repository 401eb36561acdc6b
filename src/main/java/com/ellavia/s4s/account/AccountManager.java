/*
 * Holds the signed-in session as a single process-wide instance: the auth token, the current User,
 * the shop's staff list and its departments. Login and syncProfile pass a User through saveUser.
 * saveUser picks the default car and the remembered shop, keeps the user and writes the token and
 * Rong credentials to shared preferences. restoreUser and restoreUserAsync rebuild a thin User
 * from those preferences, and logout wipes both memory and preferences. The current shop, shop
 * user, department and permission checks resolve by matching the current user's shopId against its
 * ShopUser entries. Network calls run on the io scheduler and deliver to the main thread.
 */
package com.ellavia.s4s.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.MyApp;
import com.ellavia.s4s.activity.HomeActivity;
import com.ellavia.s4s.activity.MyLoginActivity;
import com.ellavia.s4s.entity.Car;
import com.ellavia.s4s.entity.CarShop;
import com.ellavia.s4s.entity.Department;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.model.rsp.BreakRuleResponse;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.HttpResult;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.s4s.network.ResponseSubscriber;
import com.ellavia.sloth.common.event.EventBus;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.sloth.util.CommonUtils;
import com.ellavia.sloth.util.Logger;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.RongIMClient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AccountManager {

    /**
     * Auth token; isLoggedIn treats any non-empty value as signed in. saveUser writes this field
     * under "user_token", so it must be set before saveUser runs.
     */
    private String token;
    private User currentUser;
    private String alias;
    /**
     * Staff of the shop, filled only through setShopUsers and kept apart from the current user's
     * own ShopUser list.
     */
    private List<ShopUser> shopUsers;
    /**
     * Stays null until a loadDepartments response with code 0 arrives; the lookups below treat
     * null as not loaded.
     */
    private List<Department> departments = null;
    private int loginState;

    private AccountManager() {
    }

    /**
     * Holder idiom: the JVM initialises this class on the first getInstance call, so the single
     * instance is built lazily and only once, without explicit locking.
     */
    private static class InstanceHolder {
        private static final AccountManager instance = new AccountManager();
    }

    public static final AccountManager getInstance() {
        return InstanceHolder.instance;
    }

    public List<Department> getDepartments() {
        return departments;
    }

    /**
     * Fetches the departments of the current user's shop, sent as "sid". doOnNext runs before
     * observerTransform, so the cache sees the raw HttpResult. Returns null and sends no request
     * when no user is set.
     */
    public Subscription loadDepartments(ProgressSubscriber<List<Department>> subscriber) {
        if (currentUser == null) {
            return null;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("sid", currentUser.getShopId());
        RequestBody body = HttpManager.getRequestParamJson(args);
        return ApiClient.getApiService().getDepartmentList(body)
                .doOnNext(this::onDepartmentsResult)
                .compose(HttpManager.observerTransform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Runs on the io thread; a null or non-zero-code result leaves any earlier list in place.
     */
    private void onDepartmentsResult(HttpResult result) {
        if (result != null && result.getCode() == 0) {
            departments = (List<Department>) result.getData();
        }
    }

    /**
     * The department the current shop user belongs to, looked up in the loaded departments.
     */
    public Department getDepartment() {
        ShopUser shopUser = getCurrentShopUser();
        if (shopUser != null && departments != null) {
            for (Department department : departments) {
                if (department.getId() == shopUser.getDepartmentId()) {
                    return department;
                }
            }
        }
        return null;
    }

    public boolean hasDepartment() {
        return getDepartment() != null;
    }

    /**
     * Returns "" both when departments are not loaded and when no department has that id.
     */
    public String getDepartmentName(int id) {
        if (departments != null) {
            for (Department department : departments) {
                if (department.getId() == id) {
                    return department.getName();
                }
            }
        }
        return "";
    }

    HashMap<Integer, BreakRuleResponse.BreakRuleData> breakRuleCache = new HashMap<>();

    public HashMap<Integer, Long> timestamps = new HashMap<>();

    /**
     * With a user already in memory, it only calls connectRong and returns null without invoking
     * the callback. Otherwise it returns the subscription of a one-shot preferences read done on
     * the io thread, and the callback gets the user, or null, on the main thread.
     */
    public Subscription restoreUserAsync(final Context context, Action1<User> callback) {
        if (currentUser != null) {
            Logger.debug("AccountManager", "initAccount() already login.");
            connectRong(null);
        } else {
            return Observable
                    .create(new Observable.OnSubscribe<User>() {
                        @Override
                        public void call(Subscriber<? super User> subscriber) {
                            User user = null;
                            String token_ = SharedPrefsHelper.getInstance(context).getString("user_token");
                            String rongUserId = SharedPrefsHelper.getInstance(context).getString("rong_userid");
                            String rongToken = SharedPrefsHelper.getInstance(context).getString("rong_token");
                            // A user is rebuilt only from a stored non-empty token; the Rong pair
                            // is copied only if both parts are present. The emitted user is null
                            // when no token is stored; the token field is set from the stored
                            // token.
                            if (!TextUtils.isEmpty(token_)) {
                                token = token_;
                                // The rebuilt user carries only the Rong fields. Its id, shops and
                                // cars keep their defaults until saveUser replaces it, as the
                                // syncProfile result does.
                                user = new User();
                                if (!TextUtils.isEmpty(rongUserId)
                                        && !TextUtils.isEmpty(rongToken)) {
                                    user.setRongToken(rongToken);
                                    user.setRongUserId(rongUserId);
                                    connectRong(null);
                                }
                                setUser(user);
                            }
                            subscriber.onNext(user);
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<>(callback, User.class));
        }
        return null;
    }

    /**
     * Synchronous version of the restore; runs only when no token is held, and like the async
     * path it sets the token.
     */
    public void restoreUser(Context context) {
        // After logout the preferences hold empty strings, so the isEmpty check keeps the session
        // signed out. Unlike the async path, connectRong is not called here.
        if (token == null) {
            String token_ = SharedPrefsHelper.getInstance(context).getString("user_token");
            String rongUserId = SharedPrefsHelper.getInstance(context).getString("rong_userid");
            String rongToken = SharedPrefsHelper.getInstance(context).getString("rong_token");
            if (!TextUtils.isEmpty(token_)) {
                token = token_;
                User user = new User();
                if (!TextUtils.isEmpty(rongUserId)
                        && !TextUtils.isEmpty(rongToken)) {
                    user.setRongToken(rongToken);
                    user.setRongUserId(rongUserId);
                }
                setUser(user);
            }
        }
    }

    public void setPushAlias(Context context, User user) {
        Logger.debug("AccountManager", "login jmessage ");
        // The push alias is the user's numeric id as text, e.g. id 42 gives alias "42";
        // clearPushAlias later replaces it with an empty alias.
        JPushInterface.setAlias(context, String.valueOf(user.getId()), null);
    }

    private void clearPushAlias(Context context) {
        JPushInterface.setAlias(context, "", null);
        alias = null;
    }

    /**
     * Refreshes the current user from the server with an empty-argument request; returns null and
     * sends nothing when isLoggedIn is false.
     */
    public Subscription syncProfile(ProgressSubscriber<User> subscriber) {
        Logger.debug("AccountManager", "syncProfile");
        if (isLoggedIn()) {

            RequestBody body = HttpManager.getRequestParamJson(null);
            return ApiClient.getApiService().getUserInfo(body)
                    .doOnNext(this::onProfileResult)
                    .compose(HttpManager.observerTransform())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
        return null;
    }

    /**
     * This callback has no Context of its own, so saveUser gets the application context.
     */
    private void onProfileResult(HttpResult result) {
        Logger.debug("AccountManager", "syncProfile doonnext");
        if (result != null && result.getCode() == 0) {
            // The server copy replaces the current user, and gets its car and the chosen shop
            // as at login.
            saveUser(MyApp.getAppContext(), (User) result.getData());
        }
    }

    /**
     * Clears memory state first, then the stored token and Rong credentials, then the Rong session
     * and push alias. The logout LoginEvent and analytics sign-off come last, so listeners already
     * see isLoggedIn() as false.
     */
    public void logout(Context context) {
        token = null;
        currentUser = null;
        loginState = -2;
        clearPreferences(context);
        RongIMClient.getInstance().logout();
        clearPushAlias(context);
        EventBus.post(new LoginEvent(LoginEvent.EventType.logout));
        MobclickAgent.onProfileSignOff();
    }

    /**
     * The token is assigned before saveUser because saveUser writes the token field to
     * preferences; in the reverse order the previous token would be persisted.
     */
    public void login(Context context, User user, String authToken) {
        this.token = authToken;
        saveUser(context, user);
        setPushAlias(context, user);
        connectRong(null);
    }

    /**
     * Null users are ignored. The current car is the first car whose id equals defaultCarId, and
     * it stays as it was when none matches. The remembered "pref_id_default_shop" replaces the
     * server's shopId only when the user belongs to that shop. For example, a stored 7 with shops
     * 3 and 7 sets shopId to 7, while a stored 9 keeps the server value.
     */
    private void saveUser(Context context, User user) {
        Logger.debug("AccountManager", "saveUser");
        if (user != null) {
            if (user.getMyCars() != null) {
                for (Car car : user.getMyCars()) {
                    if (car.getId() == user.getDefaultCarId()) {
                        user.setCurrentCar(car);
                        break;
                    }
                }
            }
            if (user.getShopUsers() != null) {
                int defaultShopId = SharedPrefsHelper.getInstance(context).getInt("pref_id_default_shop", -1);
                if (defaultShopId != -1) {
                    for (ShopUser shopUser : user.getShopUsers()) {
                        if (shopUser.getShop() != null && shopUser.getShop().getId() == defaultShopId) {
                            user.setShopId(defaultShopId);
                            break;
                        }
                    }
                }
            }
            setUser(user);
            // Written together so that restoreUser and restoreUserAsync can rebuild the session
            // from these three keys.
            SharedPrefsHelper.getInstance(context).putString("user_token", token);
            SharedPrefsHelper.getInstance(context).putString("rong_token", user.getRongToken());
            SharedPrefsHelper.getInstance(context).putString("rong_userid", user.getRongUserId());
        }
    }

    public void connectRong(final RongIMClient.ConnectCallback callback) {
    }


    public void setUser(User user) {
        this.currentUser = user;
    }

    public User getUser() {
        return currentUser;
    }

    /**
     * 0 stands for no current user.
     */
    public int getShopId() {
        return currentUser == null ? 0 : currentUser.getShopId();
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(token);
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns false after opening the login screen, so callers should drop their action on false.
     */
    public boolean requireLogin(Context context) {
        if (!isLoggedIn()) {
            context.startActivity(new Intent(context, MyLoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Always logs out first; the home screen opens only when CommonUtils.isOtherAppOnTop returns
     * false.
     */
    public void handleTokenInvalid(Context context) {
        Logger.debug("AccountManager", "handleTokenInvalid");
        logout(context);
        if (!CommonUtils.isOtherAppOnTop(context)) {
            context.startActivity(new Intent(context, HomeActivity.class));
        }
    }

    /**
     * Writes empty strings and -1 rather than removing keys. The restore paths treat empty as
     * absent, and saveUser treats -1 as no remembered shop.
     */
    private void clearPreferences(Context context) {
        SharedPrefsHelper.getInstance(context).putString("last_account", "");
        SharedPrefsHelper.getInstance(context).putString("user_token", "");
        SharedPrefsHelper.getInstance(context).putString("rong_token", "");
        SharedPrefsHelper.getInstance(context).putString("rong_userid", "");
        SharedPrefsHelper.getInstance(context).putInt("pref_id_default_shop", -1);

        currentUser = null;

    }

    /**
     * getInstance().getUser() is this same singleton's currentUser, so the match is on the current
     * user's shopId; the result is null when no entry has that shop id.
     */
    public CarShop getCurrentShop() {
        if (currentUser != null && currentUser.getShopUsers() != null) {
            for (ShopUser shopUser : currentUser.getShopUsers()) {
                // Entries with a null shop are skipped, as in saveUser.
                if (shopUser.getShop() != null && shopUser.getShop().getId() == AccountManager.getInstance().getUser().getShopId()) {
                    return shopUser.getShop();
                }
            }
        }
        return null;
    }

    /**
     * Same match as getCurrentShop, but returns the membership entry, which carries the department
     * id and the permission string.
     */
    public ShopUser getCurrentShopUser() {
        if (currentUser != null && currentUser.getShopUsers() != null) {
            for (ShopUser shopUser : currentUser.getShopUsers()) {
                if (shopUser.getShop() != null && shopUser.getShop().getId() == AccountManager.getInstance().getUser().getShopId()) {
                    return shopUser;
                }
            }
        }
        return null;
    }

    /**
     * The permission string holds pipe-separated ids, e.g. "3|17|20". For 17, the split gives
     * ["3","17","20"], parseInt matches the second entry and true is returned.
     */
    public boolean hasPermission(int permissionId) {
        ShopUser shopUser = getCurrentShopUser();
        if (shopUser == null || TextUtils.isEmpty(shopUser.getPermissions())) {
            return false;
        }
        String[] permissions = shopUser.getPermissions().split("\\|");
        if (permissions != null && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (Integer.parseInt(permissions[i]) == permissionId) {
                    return true;
                }
            }
            return false;
        }

        // Reached only when split yields no entries, as for a string of pipes only such as "||",
        // which never equals a number.
        return shopUser.getPermissions().equals(String.valueOf(permissionId)) ? true : false;
    }

    /**
     * The numbered checks compare text rather than parsed ints, so an entry "018" passes
     * hasPermission(18) through parseInt but fails hasPermission18.
     */
    public boolean hasPermission18() {
        ShopUser shopUser = getCurrentShopUser();

        // Exact match against the pipe-separated entries.
        return shopUser != null && !TextUtils.isEmpty(shopUser.getPermissions()) && Arrays.asList(shopUser.getPermissions().split("\\|")).contains("18") ? true : false;
    }

    /**
     * Same text match as hasPermission18, here for "17".
     */
    public boolean hasPermission17() {
        ShopUser shopUser = getCurrentShopUser();
        if (shopUser == null || TextUtils.isEmpty(shopUser.getPermissions())) {
            return false;
        }
        String[] permissions = shopUser.getPermissions().split("\\|");
        return Arrays.asList(permissions).contains("17");
    }

    public boolean hasPermission20() {
        ShopUser shopUser = getCurrentShopUser();

        return shopUser != null && !TextUtils.isEmpty(shopUser.getPermissions()) && Arrays.asList(shopUser.getPermissions().split("\\|")).contains("20") ? true : false;
    }

    public boolean hasPermission13() {
        ShopUser shopUser = getCurrentShopUser();

        return shopUser != null && !TextUtils.isEmpty(shopUser.getPermissions()) && Arrays.asList(shopUser.getPermissions().split("\\|")).contains("13") ? true : false;
    }

    public void setShopUsers(List<ShopUser> shopUsers) {
        this.shopUsers = shopUsers;
    }

    public List<ShopUser> getShopUsers() {
        return shopUsers;
    }

    /**
     * True once setShopUsers has been given any non-null list, even an empty one.
     */
    public boolean isStaffLoaded() {
        return shopUsers != null;
    }

    /**
     * Matches the ShopUser's own id, not the id of its user; getShopUserByUserId does the latter.
     */
    public ShopUser getShopUserById(int id) {
        if (shopUsers != null) {
            for (int i = 0; i < shopUsers.size(); i++) {
                if (shopUsers.get(i).getId() == id) {
                    return shopUsers.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Matches the id of the nested User and returns the first hit.
     */
    public ShopUser getShopUserByUserId(int userId) {
        if (shopUsers != null) {
            for (int i = 0; i < shopUsers.size(); i++) {
                if (shopUsers.get(i).getUser().getId() == userId) {
                    return shopUsers.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Looks up by ShopUser id and returns "" when that id is unknown or the entry has no user.
     */
    public String getUserName(int id) {
        ShopUser shopUser = getShopUserById(id);
        return shopUser != null && shopUser.user != null ? shopUser.user.getName() : "";
    }

}
