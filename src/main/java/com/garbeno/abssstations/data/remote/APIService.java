/*
 * Sends the app's remote calls through one lazily created Retrofit client and also reads a bundled
 * JSON asset. A static block builds the lenient Gson and a Retrofit builder with the base URL and
 * converter. The private constructor adds an OkHttp client that carries the authorization
 * interceptor, then creates the RadiosApi proxy. The static request methods reach that proxy
 * through getInstance, enqueue the call and pass the results to the given callback.
 */
package com.garbeno.abssstations.data.remote;

import android.content.res.AssetManager;

import com.garbeno.abssstations.data.remote.model.Radio;
import com.garbeno.abssstations.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIService {

    private static APIService instance;

    private static Gson gson;

    private static Retrofit.Builder builder;

    private final RadiosApi apiClient;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient mode lets Gson accept JSON that breaks strict syntax rules, such as unquoted
        // names.
        gsonBuilder.setLenient();
        gson = gsonBuilder.create();

        // The base URL (the radios.api.url system property, else API_BASE_URL) and the Gson
        // converter are fixed here; the constructor only adds the HTTP client.
        builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("radios.api.url", RadiosApi.API_BASE_URL));
        builder.addConverterFactory(GsonConverterFactory.create(gson));
    }

    private APIService() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> Logger.log("OkHttp", message));

        // Level NONE keeps the interceptor in the chain but logs nothing, so Logger receives no
        // messages.
        httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.NONE);

        // Interceptors run in the order they are added, so the auth headers are already on the
        // request when the logging interceptor sees it.
        OkHttpClient.Builder clientBuilder = new OkHttpClient
                .Builder()
                .addInterceptor(new RadiosOkHttpInterceptor())
                .addInterceptor(httpLoggingInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);

        // Changes the shared static builder; this happens once, because only the synchronized
        // getInstance calls the constructor.
        APIService.builder.client(clientBuilder.build());

        apiClient = APIService.builder.build().create(RadiosApi.class);
    }

    public static synchronized APIService getInstance() {

        // The method lock ensures that concurrent first calls create a single instance.
        if (instance == null) {
            instance = new APIService();
        }

        return instance;
    }

    public synchronized Gson getGson() {
        return gson;
    }

    /**
     * Reads radios.json from the assets line by line and joins the lines with no separator, since
     * readLine drops line endings. A missing file or read error is logged, and the method returns
     * an empty string.
     */
    public String getStringFromDataFile(AssetManager assets) {
        BufferedReader bufferedReader = null;
        try {
            StringBuilder buf = new StringBuilder();
            InputStream json = assets.open("radios.json");
            bufferedReader = new BufferedReader(new InputStreamReader(json));
            String str;

            while ((str = bufferedReader.readLine()) != null) {
                buf.append(str);
            }

            return buf.toString();
        } catch (IOException e) {
            Logger.log("TAG", "IOException: " + e.getLocalizedMessage());
        } finally {
            // The reader is null when assets.open threw, and then there is nothing to close.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    Logger.log("TAG", "IOException: " + e.getLocalizedMessage());
                }
            }
        }

        return "";
    }

    /**
     * The request is sent even when the callback is null; the result is then dropped.
     */
    public static void getApplication(long applicationId, APICall<RadiosResponse, Radio> callback) {
        getInstance().apiClient.getApplicationRadios(applicationId).enqueue(new Callback<RadiosResponse>() {
            @Override
            public void onFailure(Call<RadiosResponse> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(call, t);
                }
            }

            @Override
            public void onResponse(Call<RadiosResponse> call, Response<RadiosResponse> response) {
                if (callback != null) {
                    // An HTTP error or an empty body becomes onFailure with a RuntimeException, so
                    // callers handle transport and server errors on one path. A successful body
                    // with no radios list is reported as an empty list.
                    if (response.body() != null && response.isSuccessful()) {
                        List<Radio> radios = response.body().getRadios();
                        if (radios == null) radios = new ArrayList<>();

                        callback.onSuccess(call, response, radios);
                    } else {
                        callback.onFailure(call, new RuntimeException("Error loading application data. Response unsuccessful"));
                    }
                }
            }
        });
    }

    public static void postSendEmail(
            long radioId,
            Map<String, String> fields,
            final Callback<BaseResponse> callback
    ) {

        // Passes the form fields straight to the FieldMap endpoint and hands the caller's Callback
        // over unchanged, with no null check.
        getInstance().apiClient.postSendEmail(radioId, fields).enqueue(callback);
    }

}
