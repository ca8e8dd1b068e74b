/*
 * Runs once at process start. It fixes the API base, builds one OkHttp client with a redirecting
 * interceptor, and publishes the Retrofit HttpService in a static field that stays null until
 * then. It then sets LinkedME's deep-link target activity and holds links back until a screen
 * turns immediate delivery on.
 */
package com.raldelor.shayun;

import android.app.Application;

import com.microquation.linkedme.android.LinkedME;
import com.raldelor.shayun.net.HttpService;
import com.raldelor.shayun.net.HttpUrl;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit service of the app. The API base is HttpUrl.BASE_URL unless the system property
 * "shayun.api" names another base; then every request to one of the app's placeholder API hosts (*.example)
 * goes to that base instead, path and query kept.
 */
public class BaseApplicaiton extends Application {
    public static final String API_PROPERTY = "shayun.api";
    public static HttpService httpService;
    public static String etag = "";

    @Override
    public void onCreate() {
        super.onCreate();
        String base = System.getProperty(API_PROPERTY, HttpUrl.BASE_URL);
        // okhttp3.HttpUrl.get throws for a malformed URL, so a bad property value stops the app at
        // start.
        okhttp3.HttpUrl api = okhttp3.HttpUrl.get(base);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            okhttp3.HttpUrl url = request.url();
            if (url.host().endsWith(".example")) {
                // Path and query come from the request, not from the base. A request to port 443
                // of a .example host goes to the base's scheme, host and port, keeping its own
                // path.
                url = url.newBuilder().scheme(api.scheme()).host(api.host()).port(api.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }).build();
        httpService = new Retrofit.Builder()
                .baseUrl(api)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(HttpService.class);
        // a deep link's LinkProperties ("lmLinkProperties": goodsId) go to the post they name, once MainActivity
        // (or UriSchemeProcessActivity for a task brought to the front) turns immediate on
        LinkedME.getInstance(this).setHandleActivity("com.raldelor.shayun.homemodule.PageDetailActivity");
        LinkedME.getInstance().setImmediate(false);
    }
}
