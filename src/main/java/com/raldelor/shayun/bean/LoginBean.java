/*
 * Carries the login reply together with the session values kept after it. The server's token and
 * uid sit in the nested DataBean. The phone, name, IM id and token, sign and header URL sit beside
 * data on the outer bean.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

/**
 * Response of login. loginPhone is filled in by the app before the bean is saved as JSON under
 * "login_msg".
 */
public class LoginBean extends HttpBaseBean {

    /**
     * The token and uid needed by later calls exist only inside this object, and it is null if the
     * reply lacks data.
     */
    private DataBean data;
    /**
     * The bean is stored whole, so values set on these outer fields before saving are restored
     * with it; a renamed field loses whatever older saved JSON held for it.
     */
    private String loginPhone;
    private String name;
    private String imId;
    private String imToken;
    private String sign;
    private String headerUrl;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public static class DataBean {

        private String token;
        private String uid;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
