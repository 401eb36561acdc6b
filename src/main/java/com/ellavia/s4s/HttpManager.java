/*
 * Builds the OkHttp clients, request bodies and Rx plumbing for the server API. Each client
 * produced by getHttpClient carries SignInterceptor. The interceptor signs every outgoing request
 * with an MD5 of its flattened body parameters, the API key and the URL path. It also adds
 * version, source and token headers. getRequestParamJson enriches caller parameters with account
 * and device fields into a JSON body. observerTransform turns an Observable of HttpResult into
 * plain data or a ResultException, depending on the result code.
 */
package com.ellavia.s4s;

import android.content.Context;
import android.text.TextUtils;

import com.ellavia.s4s.account.AccountManager;
import com.ellavia.s4s.network.ApiClient;
import com.ellavia.s4s.network.HttpResult;
import com.ellavia.s4s.network.ResultException;
import com.ellavia.sloth.util.JsonUtil;
import com.ellavia.sloth.util.Logger;
import com.ellavia.sloth.util.CommonUtils;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.json.JSONObject;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HttpManager {

    /**
     * Timeouts are in milliseconds, 60 s to connect and 65 s to read, and are applied with
     * TimeUnit.MILLISECONDS.
     */
    private static final int CONNECT_TIMEOUT = 60000;
    private static final int READ_TIMEOUT = 65000;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Every client is derived from this one via newBuilder, so all built clients share its
     * connection pool and dispatcher.
     */
    private static OkHttpClient okHttpClient= new OkHttpClient();
    static public Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
    static public CallAdapter.Factory rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();

    public static void init(Context context) {
    }

    public static OkHttpClient getHttpClient(String baseUrl){
        return getHttpClient(baseUrl, HttpLoggingInterceptor.Level.BASIC);
    }
    /**
     * A new client is built on every call. A malformed baseUrl throws MalformedURLException, an
     * IOException, which is logged, and the client is still built without the SSL step.
     */
    public static OkHttpClient getHttpClient(String baseUrl, HttpLoggingInterceptor.Level logLevel){

        OkHttpClient.Builder  httpClientBuilder = okHttpClient.newBuilder();
        httpClientBuilder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        httpClientBuilder.readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);
        // With retry off, a failed connection reaches the caller as an error instead of being
        // silently replayed.
        httpClientBuilder.retryOnConnectionFailure(false);
        try {
            URL url = new URL(baseUrl);
            if (url.getProtocol().toLowerCase().equals("https")){
                // The custom socket factory is applied only for https base URLs and only once it
                // is non-null.
                if (mSslSocketFactory != null){
                    httpClientBuilder.sslSocketFactory(mSslSocketFactory);
                }
            }
        } catch (IOException e) {
            Logger.error(HttpManager.class.getSimpleName(), "getHttpClient e:" + e);
        }
        SignInterceptor signInterceptor = new SignInterceptor();
        httpClientBuilder.addInterceptor(signInterceptor);
        return httpClientBuilder.build();
    }

    private static SSLSocketFactory mSslSocketFactory = null;
    final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    /**
     * The caller's map is modified in place, and a null map is replaced by a new one. The access
     * token is added only while logged in, and the device and app fields are added every time.
     */
    public static RequestBody getRequestParamJson(Map requestParams) {
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        if (AccountManager.getInstance().isLoggedIn()) {
            requestParams.put("access_token", AccountManager.getInstance().getToken());
        }
        requestParams.put("", "financial");
        requestParams.put("", System.currentTimeMillis() / 1000);
        requestParams.put("", "Android" + AppConfig.getInstance().getConfigStore().getRelease());
        requestParams.put("cuid", AppConfig.getInstance().getConfigStore().getDeviceId());
        requestParams.put("imsi", AppConfig.getInstance().getConfigStore().getSubscriberId());
        requestParams.put("manu", AppConfig.getInstance().getConfigStore().getManufacturer());
        requestParams.put("model", AppConfig.getInstance().getConfigStore().getModel());
        requestParams.put("screen", AppConfig.getInstance().getConfigStore().getResolution());
        requestParams.put("cpu", AppConfig.getInstance().getConfigStore().getHardware());
        requestParams.put("appVerCode", AppConfig.getInstance().getConfigStore().getVersionCode());
        requestParams.put("appVerName", AppConfig.getInstance().getConfigStore().getVersionName());

        Map<String, String> jsonRequestParams = new HashMap<>();
        // The raw Map is cast to Map<String, Object>, so a key that is not a String throws
        // ClassCastException during iteration.
        for (Map.Entry<String, Object> jsonParamEntry : ((Map<String, Object>) requestParams).entrySet()) {
            // Entries with a null key or value are dropped. Other values become their toString
            // form, so appVerCode 12 is sent as "12".
            if (jsonParamEntry.getKey() != null && jsonParamEntry.getValue() != null) {
                if (jsonParamEntry.getValue() instanceof String) {
                    jsonRequestParams.put(jsonParamEntry.getKey(), (String) jsonParamEntry.getValue());
                } else {
                    jsonRequestParams.put(jsonParamEntry.getKey(), jsonParamEntry.getValue().toString());
                }
            }
        }
        // Because every value is a String, the JSON holds only string values, for example
        // {"cuid":"abc","appVerCode":"12"}.
        JSONObject jsonParam = new JSONObject(jsonRequestParams);
        String requestBodyContent = "";
        if (jsonParam != null) {
            requestBodyContent = jsonParam.toString();
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBodyContent);
    }

    public static <T> Observable.Transformer<HttpResult<T>, T> observerTransform() {

        Observable.Transformer<HttpResult<T>, T> obsTransformer = new Observable.Transformer<HttpResult<T>, T>() {

            @Override
            public Observable<T> call(Observable<HttpResult<T>> userModelHttpResultObservable) {

                return transformObservable(userModelHttpResultObservable);
            }
            public Observable<T> transformObservable(Observable<HttpResult<T>> userModelHttpResultObservable) {
                Observable<T> tObservable = userModelHttpResultObservable
                        .flatMap(new Func1<HttpResult<T>, Observable<T>>() {
                            @Override
                            public Observable<T> call(HttpResult<T> httpResult) {
                                return unwrapResult(httpResult);
                            }

                            public Observable<T> unwrapResult(HttpResult<T> httpResult) {
                                // Code 0 means success and yields the data; any other code becomes
                                // a ResultException carrying the server's code and message.
                                if (httpResult.getCode() == 0) {
                                    return createData(httpResult.getData());
                                } else {
                                    return Observable.error(new ResultException(httpResult.getCode(), httpResult.getMessage()));
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread());
                return tObservable;
            }
        };
        return obsTransformer;

    }

    /**
     * Emits the single value, which may be null, and then completes. An exception thrown by the
     * subscriber's onNext is passed to onError.
     */
    private static <T> Observable<T> createData(final T data) {
        Observable<T> tObservable = Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> observer) {
                emitData(observer);
            }

            public void emitData(Subscriber<? super T> observer) {
                try {
                    observer.onNext(data);
                    observer.onCompleted();
                } catch (Exception e) {
                    observer.onError(e);
                }
            }
        });
        return tObservable;
    }

    static final class SignInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            Logger.debug(HttpManager.class.getSimpleName(), " get url:"+chain.request().url());

            String url = chain.request().url().toString();
            url.indexOf(ApiClient.baseUrl);
            String urlPath = "";
            // A URL shorter than the base URL leaves urlPath empty, so only the body and key are
            // signed.
            if (url.length() >= ApiClient.baseUrl.length()) {
                urlPath = url.substring(ApiClient.baseUrl.length() - 1);
                Logger.debug(HttpManager.class.getSimpleName(), " get urlPath:"+urlPath);
            }

            String bodyContent = "";
            MediaType contentType = null;
            RequestBody body = request.body();
            if (body != null){
                Buffer buffer = new Buffer();
                body.writeTo(buffer);

                Charset charset = UTF8;
                contentType = body.contentType();
                Logger.debug(HttpManager.class.getSimpleName(), " get body content type:"+contentType.type());

                // Multipart bodies are not read, so bodyContent stays empty and the signature
                // covers only the key and the path.
                if ( !contentType.type().equals("multipart") ) {
                    bodyContent= buffer.readString(contentType != null ? contentType.charset(charset) : charset);

                    // The JSON body is parsed into a map and rejoined by CommonUtils into a
                    // parameter string; this string, not the raw JSON, is what gets signed.
                    bodyContent = CommonUtils.joinParams(JsonUtil.parseJsonToMap(bodyContent));
                }
            }

            bodyContent = TextUtils.isEmpty(bodyContent)? "" : bodyContent;
            // the signature covers the body parameters, the api key and the url path
            String srcString = bodyContent + ApiClient.apiKey + urlPath;
            String signString = CommonUtils.md5(srcString);

            // These headers replace any earlier values; Content-Type falls back to JSON only when
            // the body has no content type.
            Request.Builder builder = request.newBuilder()
                    .header("Content-Type", contentType != null && contentType.type() != null ? contentType.type() : "application/json; charset=UTF-8")
                    .header("X-Api-Version", "1.0.0")
                    .header("Source", "android")
                    .header("sign", signString);
            // The token goes in a Cookie as well as in the JSON body; addHeader appends rather
            // than replaces.
            if (!TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
                builder.addHeader("Cookie", "access_token=" + AccountManager.getInstance().getToken());
            }
            return chain.proceed(builder.build());
        }
    }
}
