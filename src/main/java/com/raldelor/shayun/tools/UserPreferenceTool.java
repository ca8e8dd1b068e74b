/*
 * Gives app code the fields of the logged-in user, taken from the user JSON stored through
 * SharePresTools. getInstance reloads and parses that JSON into the static userInfoBean on every
 * call, so the getters reflect the stored state as of the last getInstance call. Each getter reads
 * the data part of the bean. When there is no user or no data part, the string getters return an
 * empty string and is_merchant returns 0.
 */
package com.raldelor.shayun.tools;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.raldelor.shayun.bean.UserInfoBean;

/**
 * 读取本地保存的用户信息Json串
 */
public class UserPreferenceTool {

    /**
     * Created lazily with no locking. userInfoBean is static, so every caller shares the same parsed
     * user.
     */
    private static UserPreferenceTool userPreferenceTool;
    /**
     * The field is package-private and static, so every instance and any class in this package
     * sees the last parsed user.
     */
    static UserInfoBean userInfoBean;

    public static UserPreferenceTool getInstance(Context mContext) {
        if (userPreferenceTool == null) {
            userPreferenceTool = new UserPreferenceTool();
        }
        // Every call re-reads and re-parses the stored "user_msg" JSON. An empty stored string
        // (logged out) clears userInfoBean, so no user is returned. Malformed JSON makes Gson throw
        // JsonSyntaxException.
        String msg = SharePresTools.getInstance(mContext, "user_msg").getStringShare("user_msg");
        if (!TextUtils.isEmpty(msg)) {
            userInfoBean = new Gson().fromJson(msg, UserInfoBean.class);
        } else {
            userInfoBean = null;
        }
        return userPreferenceTool;
    }

    /**
     * The id is returned as Gson parsed it, so it can be null when data exists but the JSON has no
     * id field. An empty string comes back only when the user or its data is missing.
     */
    public String getId() {
        if (userInfoBean != null) {
            if (userInfoBean.getData() != null) {
                return userInfoBean.getData().getId();
            }
        }
        return "";
    }

    /**
     * A result of 0 means either that no user is stored or that the stored value is 0.
     */
    public int is_merchant() {
        if (userInfoBean != null) {
            if (userInfoBean.getData() != null) {
                return userInfoBean.getData().getIs_merchant();
            }
        }
        return 0;
    }

    public String getName() {
        if (userInfoBean != null) {
            if (userInfoBean.getData() != null) {
                return userInfoBean.getData().getName();
            }
        }
        return "";
    }

    public String getLogo() {
        if (userInfoBean != null) {
            if (userInfoBean.getData() != null) {
                return userInfoBean.getData().getLogo();
            }
        }
        return "";
    }

    public String getImToken() {
        if (userInfoBean != null) {
            if (userInfoBean.getData() != null) {
                return userInfoBean.getData().getIm_token();
            }
        }
        return "";
    }

    public String getIMUID() {
        if (userInfoBean != null) {
            if (userInfoBean.getData() != null) {
                return userInfoBean.getData().getIm_uid();
            }
        }
        return "";
    }

    public String getSign() {
        if (userInfoBean != null) {
            if (userInfoBean.getData() != null) {
                return userInfoBean.getData().getBusiness_introduction();
            }
        }
        return "";
    }

    public String getBeConcernNum() {
        if (userInfoBean != null) {
            if (userInfoBean.getData() != null) {
                // Appending "" turns the value into text, so 12 comes back as "12" and a null
                // reference as "null". With no user or data, the result is "" instead.
                return userInfoBean.getData().getBeConcernNum() + "";
            }
        }
        return "";
    }

    public String getConcernNum() {
        if (userInfoBean != null) {
            if (userInfoBean.getData() != null) {
                return userInfoBean.getData().getConcernNum() + "";
            }
        }
        return "";
    }

    public String getLevel() {
        if (userInfoBean != null) {
            if (userInfoBean.getData() != null) {
                return userInfoBean.getData().getLevel() + "";
            }
        }
        return "";
    }

    public String getScore() {
        if (userInfoBean != null) {
            if (userInfoBean.getData() != null) {
                return userInfoBean.getData().getScore() + "";
            }
        }
        return "";
    }

    public String getAbout() {
        if (userInfoBean != null) {
            if (userInfoBean.getData() != null) {
                // Here too the "" conversion applies: a null from getAbout gives the text "null",
                // not the empty string returned when there is no user.
                return userInfoBean.getData().getAbout() + "";
            }
        }
        return "";
    }

    public String getBusiness() {
        if (userInfoBean != null) {
            if (userInfoBean.getData() != null) {
                return userInfoBean.getData().getBusiness() + "";
            }
        }
        return "";
    }


}
