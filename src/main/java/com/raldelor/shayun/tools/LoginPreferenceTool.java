/*
 * Caches the logged-in user's LoginBean in a static field. The field is reloaded from JSON stored
 * under "login_msg" on every getInstance call, so a bean set through setLoginBean is replaced
 * whenever stored JSON exists. Getters return an empty string while no bean is loaded.
 */
package com.raldelor.shayun.tools;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.raldelor.shayun.bean.LoginBean;

public class LoginPreferenceTool {
    static LoginBean loginBean;

    public static LoginBean getLoginBean() {
        return loginBean;
    }

    public static void setLoginBean(LoginBean loginBean) {
        LoginPreferenceTool.loginBean = loginBean;
    }

    private static LoginPreferenceTool loginPreferenceTool;

    public static LoginPreferenceTool getInstance(Context context) {
        if (loginPreferenceTool == null) {
            loginPreferenceTool = new LoginPreferenceTool();
        }
        // SharePresTools opens a preferences file only on its first getInstance call, so the file
        // name given here takes effect only if this is that first call.
        String login_msg = SharePresTools.getInstance(context, "login_msg").getStringShare("login_msg");
        // An empty or missing entry leaves any previously loaded bean in place.
        if (!TextUtils.isEmpty(login_msg)) {
            loginBean = new Gson().fromJson(login_msg, LoginBean.class);
        }
        return loginPreferenceTool;
    }


    /**
     * 获取token
     */
    public String getToken() {
        String token = "";

        if (loginBean != null) {
            token = loginBean.getData().getToken();
        }

        return token;
    }

    /**
     * 获取id
     */
    public String getId() {
        String id = "";

        if (loginBean != null) {
            // Appending an empty string turns the uid into text.
            id = loginBean.getData().getUid() + "";
        }
        return id;

    }

    public String getLoginPhone() {
        String phone = "";

        if (loginBean != null) {
            // A bean without a phone also yields an empty string.
            if (loginBean.getLoginPhone() != null) {
                phone = loginBean.getLoginPhone();
            }
        }
        return phone;
    }

    public String getName() {
        return loginBean != null ? loginBean.getName() : "";
    }

    public String getImId() {
        return loginBean != null ? loginBean.getImId() : "";
    }

    public String getImToken() {
        return loginBean != null ? loginBean.getImToken() : "";
    }

    public String getSign() {
        return loginBean != null ? loginBean.getSign() : "";
    }

    public String getHeaderUrl() {
        return loginBean!= null?loginBean.getHeaderUrl():"";
    }

    public int getSex() {
        return 0;
    }

    public String getBirth() {
        return "";
    }

}
