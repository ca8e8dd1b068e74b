/*
 * Okio source that forwards each read to the wrapped source and adds the chunk size to the
 * ProgressInfo's current length. When mDoProgress is set, each read posts a listener callback to
 * the main thread, so the listener can touch views.
 */
package com.raldelor.shayun.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

//自定义Source
public class WrapSource extends ForwardingSource {
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Source mSource;
    private ProgressInfo mInfo;
    private OnDownloadListener mListener;
    private boolean mDoProgress;
    public WrapSource(Source source, ProgressInfo info, OnDownloadListener listener, boolean doProgress) {
        super(source);
        mSource = source;

        mInfo = info;
        mListener = listener;
        mDoProgress = doProgress;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        // super.read方法通过Source.read方法读取数据写入到Buffer中, 返回值为Buffer中读取到的长度
        long bytesRead = super.read(sink, byteCount);
        //每次调用read方法,判断读取完成情况, 通过接口方式调用
        if(bytesRead != -1) {
            // -1 marks end of stream and is not counted; e.g. reads of 8192 then 500 bytes leave
            // current length at 8692.
            mInfo.setCurrentLength(mInfo.getCurrentLength() + bytesRead);
            // The runnable reads mInfo when it runs, so the listener sees the length at that
            // moment, which may include later reads.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(mDoProgress) {
                        mListener.onDownLoadProgress(mInfo);
                    }
                }
            });
        }
        return bytesRead;
    }
}
