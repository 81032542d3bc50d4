package com.zq.app.lib.http;

import com.zq.app.maker.api.API;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit service handles: JSON through Gson, calls returned as RxJava Observables, all
 * over one shared OkHttp client.
 */
public class HttpManager {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * A handle for the service interface at baseUrl. The address goes through API.url, so the
     * "maker.server" system property can point it at another server.
     */
    public static <T> T create(String baseUrl, Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(API.url(baseUrl))
                .client(CLIENT)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
