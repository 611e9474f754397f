/*
 * getInstance builds one RetrofitClient under the class lock on first call, so Api.BASE_URL is
 * read once, then; getApi makes a new Api proxy from that shared Retrofit on each call.
 */
package com.raltevio.mast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared Retrofit on Api.BASE_URL with the Gson converter, built on first use.
 */
public class RetrofitClient {

    private static RetrofitClient instance;
    private final Retrofit retrofit;

    private RetrofitClient() {
        // Retrofit rejects a base URL whose path doesn't end in a slash, so Api.BASE_URL must end
        // with one.
        retrofit = new Retrofit.Builder()
                .baseUrl(Api.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public Api getApi() {
        return retrofit.create(Api.class);
    }
}
