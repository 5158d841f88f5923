/*
 * Callback for a Retrofit call with body T: success carries the parsed S items, failure carries
 * the cause.
 */
package com.garbeno.abssstations.data.remote;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public interface APICall<T, S> {
    void onSuccess(Call<T> call, Response<T> response, List<S> items);
    void onFailure(Call<T> call, Throwable t);
}
