/*
 * Holds the server settings and lazily builds one Retrofit ShopApiService on them, using
 * HttpManager's client, Gson converter and RxJava call adapter. getInstance returns the same
 * service as getApiService.
 */
package com.ellavia.s4s.network;

import com.ellavia.s4s.HttpManager;
import com.ellavia.s4s.network.api.ShopApiService;

import retrofit2.Retrofit;

public class ApiClient {

    /**
     * The server this app talks to, taken from the system property "s4s.server" (default: the
     * server stand-in on this machine, port 8080); tests point it at their own port. It must end
     * with "/", because HttpManager signs the path that follows it.
     */
    public static String baseUrl = System.getProperty("s4s.server", "http://127.0.0.1:8080/");
    // Key mixed into the request signature; the server stand-in does not check it.
    public static String apiKey = "";
    // Page size: the lists ask for 10 items, and a full page means there may be more.
    public static int pageSize = 10;

    /**
     * The baseUrl the cached service was built with; comparing it with baseUrl is how a changed
     * server is noticed.
     */
    private static String serviceUrl;
    private static ShopApiService apiService;

    public static ShopApiService getApiService() {
        // Built again when baseUrl has been pointed elsewhere since the last call.
        if (apiService == null || !baseUrl.equals(serviceUrl)) {
            serviceUrl = baseUrl;
            // The service is rebuilt in full, including a new HTTP client for the new URL. Callers
            // that still hold the old service keep using the old server.
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(HttpManager.getHttpClient(baseUrl))
                    .addConverterFactory(HttpManager.gsonConverterFactory)
                    .addCallAdapterFactory(HttpManager.rxJavaCallAdapterFactory)
                    .build()
                    .create(ShopApiService.class);
        }
        return apiService;
    }

    public static ShopApiService getInstance() {
        return getApiService();
    }
}
