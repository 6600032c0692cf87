/*
 * Retrofit endpoints for the backend. Both calls target the same "api" path, choose the operation
 * through the apicall query parameter and pass a key. getAppData is a GET, and registerUser posts
 * form fields. Each returns a list of models.
 */
package com.code.files.api;

import com.code.files.models.AppData;
import com.code.files.models.ModelPost;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {

    @GET("api")
    Call<List<AppData>> getAppData(
            @Query("apicall") String apiCall,
            @Query("key") String key
    );

    /**
     * The name, gender, district and mobile values go in the form-encoded body, while apicall and
     * key stay in the URL query.
     */
    @FormUrlEncoded
    @POST("api")
    Call<List<ModelPost>> registerUser(
            @Query("apicall") String apiCall,
            @Query("key") String key,
            @Field("name") String name,
            @Field("gender") String gender,
            @Field("district") String district,
            @Field("mobile") String mobile
    );
}
