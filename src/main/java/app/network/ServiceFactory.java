/*
 * Builds Retrofit clients for MapServiceApi at a given base URL. One kind uses the default Gson
 * converter and fixed five-second timeouts; the other uses a lenient Gson parser and a connect
 * timeout taken from AppState. Each kind creates its OkHttpClient lazily on first use and keeps it
 * in a static field, so later calls share it, while every call builds a new Retrofit instance.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import kr.cyretro.atlansmart.AppState;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {

    private static OkHttpClient defaultClient;
    private static OkHttpClient timeoutClient;

    public static MapServiceApi createService(String baseUrl) {

        if (defaultClient == null) {
            defaultClient = new OkHttpClient.Builder()
                    .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                    .readTimeout(5000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(5000L, TimeUnit.MILLISECONDS)
                    .build();
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(defaultClient)
                .build();

        return retrofit.create(MapServiceApi.class);
    }

    public static MapServiceApi createLenientService(String baseUrl) {

        // The connect timeout is read from AppState only when this client is first built, so later
        // changes to connectionTimeout do not reach it.
        if (timeoutClient == null) {
            timeoutClient = new OkHttpClient.Builder()
                    .connectTimeout(AppState.getInstance().connectionTimeout, TimeUnit.MILLISECONDS)
                    .build();
        }

        // Lenient parsing lets Gson accept JSON that strict mode rejects.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(timeoutClient)
                .build();

        return retrofit.create(MapServiceApi.class);
    }
}
