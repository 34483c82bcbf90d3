/*
 * Builds DIDRetrofitApi services and caches them by base URL. getService normalises the URL with
 * UrlUtils.toBaseUrl, and on a cache miss it builds a service with its own OkHttp client, BASIC
 * logging and a Gson converter. The cache is a static HashMap shared by all callers with no
 * locking around it.
 */
package com.privelio.did.sdk.data.remote.retrofit;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import com.privelio.did.sdk.data.UrlUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApiFactory {

    private static Map<String, DIDRetrofitApi> serviceCache = new HashMap<String, DIDRetrofitApi>();

    /**
     * Each call creates a separate OkHttpClient, so every cached service has its own connection
     * pool.
     */
    private static DIDRetrofitApi buildService(URL domain) {
        return createRetrofit(
                createHttpClient(
                        createLoggingInterceptor()
                ), domain
        ).create(DIDRetrofitApi.class);
    }

    private static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, without headers or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return interceptor;
    }

    private static OkHttpClient createHttpClient(HttpLoggingInterceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor);
        return builder.build();
    }

    private static Retrofit createRetrofit(OkHttpClient client, URL domain) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.baseUrl(UrlUtils.toBaseUrl(domain));
        builder.client(client);
        return builder.build();
    }

    // One cached service per base URL
    public static DIDRetrofitApi getService(URL baseUrl) {
        String domain = UrlUtils.toBaseUrl(baseUrl);
        // URLs that normalise to the same toBaseUrl string share one service; the domain is
        // computed once here and reused as the key both times.
        if (serviceCache.get(domain) == null) {
            serviceCache.put(domain, buildService(baseUrl));
        }
        return serviceCache.get(domain);
    }

}
