/*
 * Uploads a local file to OSS using temporary STS credentials and reports progress, success and
 * failure through OnUploadResult. Each call builds a fresh client and stores the upload in a
 * static task. It then blocks until the upload ends, so calling it on the main thread would hold
 * that thread for the whole upload. Success and failure are posted to the main looper, while
 * progress is reported directly on the thread the SDK calls back from.
 */
package com.raldelor.shayun.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;

import java.io.File;

public class OosTools {

    /**
     * Shared by all calls; a second upload started before the first fails overwrites it, so
     * onUploadFail receives whichever task was stored last.
     */
    static OSSAsyncTask task;

    /**
     * 上传文件到阿里云OSS并等待完成
     */
    public static void instance(Context context, String ak, String sk, String token, String endpoint, String bucketName, String uploadPath, String uploadName, OnUploadResult resultCallback) {

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ak, sk, token);
        OSS oss = new OSSClient(context, endpoint, credentialProvider);
        File file = new File(uploadPath);
        // 文件路径（objectkey）自定义
        String objectKey = System.currentTimeMillis() + "_" + file.getName();
        // 构造上传请求。
        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, uploadPath);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.e("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Called on the SDK's callback thread, not posted to the main handler.
                resultCallback.onProgressCallback(uploadName, currentSize, totalSize);
            }
        });
        // 异步上传时可以设置回调。
        Handler main = new Handler(Looper.getMainLooper()); // results reach the screens on the main thread
        task = oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.e("xxx", "UploadSuccess:" + new Gson().toJson(result));
                Log.e("xxx", result.getETag());
                Log.e("xxx", result.getRequestId());
                // The value passed as url is the bucket name, a hyphen and the object key, for
                // example media-12345_photo.jpg, not a full address.
                main.post(() -> resultCallback.onUploadSuccess(uploadName,bucketName + "-" + objectKey));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {

                // Either exception may be null.
                main.post(() -> resultCallback.onUploadFail(task));
                // 请求异常。
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("xxx", serviceException.getErrorCode());
                    Log.e("xxx", serviceException.getRequestId());
                    Log.e("xxx", serviceException.getHostId());
                    Log.e("xxx", serviceException.getRawMessage());
                }
            }
        });
        // Blocks the calling thread until the upload succeeds or fails.
        task.waitUntilFinished(); // 等待任务完成
    }




    /**
     * Receives upload events, each tagged with the caller's uploadName so several uploads can
     * share one listener.
     */
    public interface OnUploadResult {
        void onProgressCallback(String uploadName, long currentSize, long totalSize);

        void onUploadSuccess(String uploadName, String url);

        void onUploadFail(OSSAsyncTask task);
    }


}
