/*
 * Declares the Retrofit endpoints of the radios API and the constants used to reach it: the base
 * URL, plus the header name and key that RadiosOkHttpInterceptor adds to every request. The
 * send-email endpoint and the suggestion endpoint each have two forms that share one path.
 */
package com.garbeno.abssstations.data.remote;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface RadiosApi {

    String API_BASE_URL = "https://api.radios.example/v1/";

    String API_KEY = "YOUR_API_KEY";
    String X_AUTHORIZATION_TAG = "X-Authorization";

    @GET("applications/{appId}")
    Call<RadiosResponse> getApplicationRadios(@Path("appId") long appId);

    @FormUrlEncoded
    @POST("radios/{id}/sendEmail")
    Call<BaseResponse> postSendEmail(
            @Path("id") long id,
            @Field("name") String name,
            @Field("text") String text,
            @Field("phone") String phone
    );

    /**
     * The FieldMap form sends any key-value pairs as form fields, so callers choose the field
     * names.
     */
    @FormUrlEncoded
    @POST("radios/{id}/sendEmail")
    Call<BaseResponse> postSendEmail(
            @Path("id") long id,
            @FieldMap Map<String, String> fields
    );

    @FormUrlEncoded
    @POST("radios/{id}/suggestions")
    Call<BaseResponse> postSuggestion(
            @Path("id") long id,
            @Field("name") String name,
            @Field("text") String text
    );

    /**
     * The photo part name carries a filename into the part's Content-Disposition header, so the
     * server receives the upload as image.png.
     */
    @Multipart
    @POST("radios/{id}/suggestions")
    Call<BaseResponse> postSuggestion(
            @Path("id") long id,
            @Part("name") RequestBody name,
            @Part("text") RequestBody text,
            @Part("photo\"; filename=\"image.png\"") RequestBody photo
    );

}
