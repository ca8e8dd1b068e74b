/*
 * Holds four values for one download's progress; they are set separately and read back with no
 * checks between them.
 */
package com.raldelor.shayun.net;

/**
 * Progress of one download: which url, when it started, how much of how much has arrived.
 */
public class ProgressInfo {
    private String url;
    private String time;
    /**
     * A percentage is currentLength * 100 / contentLength in long math, so 512 of 2048 gives 25;
     * dividing first gives 0, and a contentLength of 0 throws ArithmeticException.
     */
    private long currentLength;
    private long contentLength;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public void setCurrentLength(long currentLength) {
        this.currentLength = currentLength;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }
}
