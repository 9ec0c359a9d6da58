package com.ixsatra.mt.common.model.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Reports a login and how it was made (login_type).
 */
public interface LoginLogRequest {

    @FormUrlEncoded
    @POST("bux_v1/user/loginReport")
    Call<ResponseBody> loginReport(@Field("login_type") int login_type);
}
