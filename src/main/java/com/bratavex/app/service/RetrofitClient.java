package com.bratavex.app.service;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /** Server base URL, ends with "/"; the system property api.url overrides it. */
    public static String baseUrl() {
        return System.getProperty("api.url", "https://api.example/index.php/");
    }

    /** Callbacks touch views, so they run on the main thread, wherever Retrofit runs. */
    public Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
