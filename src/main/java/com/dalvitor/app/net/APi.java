package com.dalvitor.app.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The course server. Every request is a JSON body whose "cid" names what is asked for.
 */
public interface APi {

    @POST("api")
    Call<ResponseBody> getPS_List(@Body RequestBody body);
}
