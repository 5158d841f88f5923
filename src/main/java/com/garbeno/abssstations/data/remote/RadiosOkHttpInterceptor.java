/*
 * Adds the authorization header from RadiosApi and an Accept header for JSON to every request
 * through the OkHttp client, then continues the chain.
 */
package com.garbeno.abssstations.data.remote;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RadiosOkHttpInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        // addHeader appends, so a header of the same name already on the request is kept alongside
        // the new one.
        Request request = chain.request().newBuilder()
                .addHeader(RadiosApi.X_AUTHORIZATION_TAG, RadiosApi.API_KEY)
                .addHeader("Accept", "application/json")
                .build();

        return chain.proceed(request);
    }
}
