/*
 * Gives every reply the shared code and message fields, which subclasses inherit instead of
 * declaring.
 */
package com.raldelor.shayun.net;

/**
 * Common part of every response: code (200 on success) and message.
 */
public class HttpBaseBean {

    /**
     * An int, so a reply without code reads as 0, never 200.
     */
    private int code;
    private String message;

    public HttpBaseBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
