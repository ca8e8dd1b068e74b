package com.raldelor.shayun.net;

/**
 * 自定义进度监听
 */
public interface OnDownloadListener {
    /**
     * 下载进度
     * @param info 进度信息
     */
    void onDownLoadProgress(ProgressInfo info);
    /**
     * 获取长度失败
     * @param info 进度信息
     */
    void onDownLoadGetContentLengthFail(ProgressInfo info);
}
