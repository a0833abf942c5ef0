/*
 * Retrofit service that GETs a raw response body from a caller-supplied URL.
 */
package com.velnemex.app.rest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiInterface {

    @GET()
    Call<ResponseBody> getPlacesData(@Url String url);
}
