package com.bratavex.app.service;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /** Server base URL, ends with "/"; the system property api.url overrides it. */
    public static final String BASE_URL = System.getProperty("api.url", "https://api.example/index.php/");

    public Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
