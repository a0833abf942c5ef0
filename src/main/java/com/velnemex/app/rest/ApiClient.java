package com.velnemex.app.rest;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;

public class ApiClient {

    /**
     * When this system property names a server on this machine (e.g. http://127.0.0.1:8089),
     * every request goes there instead of the host in its URL.
     */
    public static final String PLACES_SERVER = "places.server";

    /**
     * A Retrofit client whose calls take their full URL from the caller; callbacks run on the main
     * thread.
     */
    public static Retrofit getClientWithoutBaseUrl(String baseUrl) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        final String server = System.getProperty(PLACES_SERVER);
        if (server != null) {
            final HttpUrl local = HttpUrl.get(server);
            client.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    HttpUrl url = chain.request().url().newBuilder()
                            .scheme(local.scheme()).host(local.host()).port(local.port()).build();
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                }
            });
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }
}
