package com.quavelin.mmssdk.rest;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {



    /**
     * Must end with "/" so relative paths like "appwall" resolve under v1. The system property
     * appwall.url points the app at another server.
     */
    public static final String API_BASE_URL = System.getProperty("appwall.url", "https://appwall.example/api/v1/");
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    private static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create());

    /**
     * Each call builds a new client from the shared httpClient builder. Settings added to it later
     * affect only services created afterwards.
     */
    public static <S> S createService(Class<S> serviceClass) {

        Retrofit retrofit = builder.client(httpClient.build()).build();
        return retrofit.create(serviceClass);
    }

}
