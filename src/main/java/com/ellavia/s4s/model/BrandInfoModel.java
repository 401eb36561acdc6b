/*
 * Loads the car brand catalogue from JSON. It prefers a brand.json in the app's files directory
 * and falls back to the bundled brand.json asset, parses the text with Gson into CarBrand objects,
 * then gathers each brand's sub-brand models into one list per brand. The parsed list is cached in
 * mBrandsList and shared by getBrandsFromLocal, getBrandList, getBrand and getBrandIcon.
 * getBrandIcon only searches that cache, so it returns null until one of the loaders has filled
 * it. The two Rx loaders parse off the main thread and deliver on the main thread.
 */
package com.ellavia.s4s.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellavia.s4s.entity.CarBrand;
import com.ellavia.s4s.entity.CarBrandModel;
import com.ellavia.sloth.app.prefs.SharedPrefsHelper;
import com.ellavia.sloth.lib.util.FileUtils;
import com.ellavia.sloth.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BrandInfoModel {
    private static final String TAG = BrandInfoModel.class.getSimpleName();
    /**
     * Shared cache of parsed brands. It is null until a parse succeeds; getBrandList and getBrand
     * reuse it once set, while getBrandsFromLocal always replaces it.
     */
    private List<CarBrand> mBrandsList;
    private static BrandInfoModel mInstance;
    private JSONArray mBrandsArray;
    /**
     * Preference key for the last sync time in epoch milliseconds, compared with SYNC_INTERVAL in
     * getModelFromNet.
     */
    private static final String PREF_BRAND_SYNC_TIME = "pref_brand_sync_time";
    /**
     * 10 × 3600 × 1000 = 36,000,000 ms, i.e. ten hours.
     */
    private static final long SYNC_INTERVAL = 10 * 3600 * 1000;

    private Context mContext;

    /**
     * The context is used for assets, the files directory and preferences; the constructor is
     * private, so instances come from getInstance.
     */
    private BrandInfoModel(Context context) {
        mContext = context;
    }

    /**
     * Creates the instance lazily on the first call. Later calls return that instance and ignore
     * their argument, so the first context passed is the one kept.
     */
    public static BrandInfoModel getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new BrandInfoModel(context);
        }
        return mInstance;
    }

    /**
     * Only delegates to getModelFromNet, which returns early while the last sync is within
     * SYNC_INTERVAL.
     */
    public void init() {

        getModelFromNet();
    }

    /**
     * Reads the bundled brand.json asset into a buffer sized by available() and decodes it as
     * UTF-8. On IOException it prints the stack trace and returns null.
     */
    private String readRawData() {
        String json = null;
        try {
            InputStream caClientInfo;
            caClientInfo = mContext.getAssets().open("brand.json");
            int size = caClientInfo.available();
            byte[] buffer = new byte[size];
            caClientInfo.read(buffer);
            caClientInfo.close();
            json = new String(buffer, "utf-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return json;

    }

    private void handleBrandsResponse(List<CarBrand> brandlist) {
        Logger.debug(TAG, "handleBrandsResponse");
    }

    /**
     * Parses on an IO scheduler thread and always overwrites mBrandsList, leaving the isSelect
     * flags as parsed. The subscriber ignores the emitted list, so callers only get the
     * Subscription, for example to unsubscribe.
     */
    public Subscription getBrandsFromLocal() {
        Logger.debug(TAG, "getBrandsFromLocal");
        // prefer the cached brand.json in the files dir, fall back to the bundled asset
        Observable<List<CarBrand>> ob = Observable.defer(() -> {
            String json = null;
            // Creates the files directory when it is absent before the cache path is built.
            File cacheDir = mContext.getFilesDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            String brandsPath = "brand.json";
            File cacheFile = new File(cacheDir.getPath(), brandsPath);
            Logger.debug(TAG, " cache file path:" + cacheFile.getAbsolutePath());
            if (cacheFile.exists()) {
                String type = FileUtils.readFile(cacheFile.getAbsolutePath());
                json = type;
            } else {
                Logger.debug(TAG, " no cache file brand.json");
            }
            // TextUtils.isEmpty covers both a missing file (json still null) and an empty one, and
            // either falls back to the asset.
            if (TextUtils.isEmpty(json)) {
                json = readRawData();
            } else {
                Logger.debug(TAG, " read the cache file ");
            }
            Type listType = new TypeToken<List<CarBrand>>() {
            }.getType();
            Gson gson = new Gson();
            // When parsing yields null, the cache is left unchanged and null is emitted.
            List<CarBrand> list = gson.fromJson(json, listType);
            if (list != null) {
                Logger.debug(TAG, " getBrandsFromLocal size:" + list.size());
                reArrange(list);
                mBrandsList = list;
            }
            return Observable.just(list);
        });
        Subscription subscription = ob.subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(brandlist -> {
                });
        return subscription;
    }

    /**
     * For each brand, collects every model from all its sub-brands into one list. Each model is
     * stamped with the brand name, its sub-brand name, and modelImg2 as its image. For example, a
     * brand whose sub-brands hold 2 and 3 models gets a list of 5. Sub-brands with a null model
     * list are skipped, but each brand's child brand list is iterated directly, so it must be
     * non-null.
     */
    private void reArrange(List<CarBrand> list) {
        Logger.debug(TAG, "reArrange ");
        if (list != null) {
            for (CarBrand brand : list) {
                List<CarBrandModel> modelList = new ArrayList<>();
                for (CarBrand.SubCarBrand subBrand : brand.getChildBrands()) {
                    String subBrandName = subBrand.getSubBrand();
                    if (subBrand.getModel() != null) {
                        for (CarBrandModel model : subBrand.getModel()) {
                            Logger.debug(TAG, "reArrange model id:" + model.getId());
                            model.setModelImg(model.getModelImg2());
                            model.setBrand(brand.getName());
                            model.setSubBrand(subBrandName);
                            modelList.add(model);
                        }
                    }
                }
                Logger.debug(TAG, "reArrange brand:" + brand.getName() + ", model size:" + modelList.size());
                brand.setBrandModelList(modelList);
            }
        }
    }


    /**
     * Throttles syncing by the time stored under PREF_BRAND_SYNC_TIME and builds a BaseRequest,
     * which captures device fields at construction.
     */
    public void getModelFromNet() {
        Logger.debug(TAG, "getModelFromNet");
        long lasTime = SharedPrefsHelper.getInstance(mContext).getLong(PREF_BRAND_SYNC_TIME, 0);
        // For example, a sync 5 hours ago gives 18,000,000 ms, which is under 36,000,000, so the
        // method returns. With no stored value the default 0 makes the gap the full epoch time, so
        // it proceeds.
        if (System.currentTimeMillis() - lasTime < SYNC_INTERVAL) {
            Logger.debug(TAG, "update time less then interval");
            return;
        }

        BaseRequest req = new BaseRequest();
    }


    /**
     * Exact, case-sensitive name match over the cached list. Returns null when nothing is cached
     * yet or no brand matches.
     */
    public String getBrandIcon(String brand) {
        if (mBrandsList != null) {
            for (CarBrand item : mBrandsList) {
                if (item.getName().equals(brand)) {
                    return item.getIcon();
                }
            }
        }
        return null;
    }

    /**
     * Parses only when nothing is cached, and then clears isSelect on every freshly parsed brand.
     * A cached list is emitted as-is, selection flags included. The work runs on a new thread and
     * onNext is called on the main thread, with null if parsing yields null.
     */
    public Subscription getBrandList(final Action1<List<CarBrand>> onNext) {
        Logger.debug(TAG, " getBrandList");
        Observable<List<CarBrand>> ob = Observable.defer(() -> {
            if (mBrandsList == null) {
                String json = null;
                File cacheDir = mContext.getFilesDir();
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                String brandsPath = "brand.json";
                File cacheFile = new File(cacheDir.getPath(), brandsPath);
                Logger.debug(TAG, " cache file path:" + cacheFile.getAbsolutePath());
                if (cacheFile.exists()) {
                    json = FileUtils.readFile(cacheFile.getAbsolutePath());

                } else {
                    Logger.debug(TAG, " no cache file brand.json");
                }
                if (TextUtils.isEmpty(json)) {
                    json = readRawData();
                } else {
                    Logger.debug(TAG, " read the cache file ");
                }
                Type listType = new TypeToken<List<CarBrand>>() {
                }.getType();
                Gson gson = new Gson();
                List<CarBrand> list = gson.fromJson(json, listType);

                if (list != null) {
                    Logger.debug(TAG, " getBrandsFromLocal size:" + list.size());
                    reArrange(list);
                    mBrandsList = list;
                    for (CarBrand item : mBrandsList) {
                        item.setIsSelect(false);
                    }
                }
            }
            return Observable.just(mBrandsList);
        });
        Subscription subscription = ob.subscribeOn(Schedulers.newThread()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(onNext);
        return subscription;

    }


    /**
     * Synchronous lookup on the caller's thread. When nothing is cached it parses only the bundled
     * asset, not the files-directory copy, and caches the result.
     */
    public CarBrand getBrand(String name) {
        if (mBrandsList == null) {
            String json = readRawData();
            Type listType = new TypeToken<List<CarBrand>>() {
            }.getType();
            Gson gson = new Gson();
            List<CarBrand> list = gson.fromJson(json, listType);
            reArrange(list);
            mBrandsList = list;

        }
        Iterator<CarBrand> iterator = mBrandsList.iterator();

        CarBrand li;
        // Walks the list until TextUtils.equals matches; two nulls count as equal, so a null name
        // matches an unnamed brand. Returns null once the iterator runs out.
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            li = iterator.next();
        } while (!TextUtils.equals(li.getName(), name));

        return li;

    }

}
