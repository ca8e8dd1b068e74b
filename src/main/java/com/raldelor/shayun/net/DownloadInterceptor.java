/*
 * OkHttp interceptor that asks for an uncompressed response and swaps each response body for a
 * WrapResponseBody. That body gets a ProgressInfo holding the start time and request URL, plus the
 * listener, so reading the body reports download progress.
 */
package com.raldelor.shayun.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadInterceptor implements Interceptor {
    private OnDownloadListener mListener;

    public DownloadInterceptor(OnDownloadListener listener) {
        this.mListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return wrapResponse(chain.proceed(wrapRequest(chain.request())));
    }

    //拦截request
    private Request wrapRequest(Request request) {
        Request.Builder builder = request.newBuilder();
        // Removing first leaves exactly one Accept-Encoding header; identity asks for raw bytes,
        // so counted bytes line up with the body's length.
        builder.removeHeader("Accept-Encoding");
        builder.addHeader("Accept-Encoding", "identity");
        return builder.build();
    }

    //拦截response，返回自定义body
    private Response wrapResponse(Response response) {
        // Responses without a body pass through untouched.
        if(response == null || response.body() == null) {
            return response;
        }
        return getWrapResponse(response);
    }

    private Response getWrapResponse(Response response) {
        ProgressInfo info = new ProgressInfo();
        // Start time is stored as epoch milliseconds in string form.
        info.setTime(System.currentTimeMillis() + "");
        info.setUrl(response.request().url().toString());
        return response.newBuilder()
                .body(new WrapResponseBody(response.body(), info, mListener))
                .build();
    }
}
