/*
 * Retrofit service: each method posts its @Field arguments as a form under the base URL and
 * returns a Call that runs only when executed or enqueued.
 */
package com.quavelin.mmssdk.rest;

import com.quavelin.mmssdk.model.AllAppResponse;
import com.quavelin.mmssdk.model.CheckSuccess;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {
    @FormUrlEncoded
    @POST("appwall")
    Call<AllAppResponse> GetApps(@Field("appwallname") String appwall_name, @Field("packagename") String packagename);

    /**
     * Same path and fields as GetApps, so the reply matches.
     */
    @FormUrlEncoded
    @POST("appwall")
    Call<AllAppResponse> GetBannerApps(@Field("appwallname") String appwall_name, @Field("packagename") String packagename);

    @FormUrlEncoded
    @POST("clicks")
    Call<CheckSuccess> Clicks(@Field("app_id") String app_id, @Field("appwallname") String appwall_name, @Field("packagename") String packagename);


}
