package com.raldelor.shayun.net;

import android.os.Handler;
import android.os.Looper;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

/**
 * A response body whose source reports the download's progress; a body of unknown length is reported once as
 * onDownLoadGetContentLengthFail and then read without progress.
 */
public class WrapResponseBody extends ResponseBody {
    private final ResponseBody body;
    private final ProgressInfo info;
    private final OnDownloadListener listener;
    private BufferedSource source;

    public WrapResponseBody(ResponseBody body, ProgressInfo info, OnDownloadListener listener) {
        this.body = body;
        this.info = info;
        this.listener = listener;
        info.setContentLength(body.contentLength());
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            boolean doProgress = contentLength() > 0;
            if (!doProgress) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onDownLoadGetContentLengthFail(info));
            }
            source = Okio.buffer(new WrapSource(body.source(), info, listener, doProgress));
        }
        return source;
    }
}
