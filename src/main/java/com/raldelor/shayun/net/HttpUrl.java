/*
 * Shared server addresses; every page path here is appended to BASE_URL, so changing BASE_URL
 * moves them all.
 */
package com.raldelor.shayun.net;

public class HttpUrl {

    public static final String BASE_URL = "https://api.app.example/";
    public static final String xieyi1 =BASE_URL+"web/information/releaseProtocol.html";
        public static final String xieyi2 =BASE_URL+"web/information/joinProtocol.html";
        public static final String xieyi3 =BASE_URL+"web/information/wallet.html";
        public static final String xieyi4 =BASE_URL+"web/information/privacy.html";

    /**
     * Images resolve against the same host as the API.
     */
    public static final String BASE_IMG_URL =BASE_URL;


}
