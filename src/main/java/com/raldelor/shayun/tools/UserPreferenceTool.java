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
     * Created lazily with no locking. loginBean is static, so every caller shares the same parsed
     * user.
     */
    private static UserPreferenceTool loginPreferenceTool;
    static UserInfoBean loginBean;

    public static UserPreferenceTool getInstance(Context mContext) {
        if (loginPreferenceTool == null) {
            loginPreferenceTool = new UserPreferenceTool();
        }
        // Every call re-reads and re-parses the stored "user_msg" JSON. An empty stored string
        // (logged out) clears loginBean, so no user is returned. Malformed JSON makes Gson throw
        // JsonSyntaxException.
        String msg = SharePresTools.getInstance(mContext, "user_msg").getStringShare("user_msg");
        if (!TextUtils.isEmpty(msg)) {
            loginBean = new Gson().fromJson(msg, UserInfoBean.class);
        } else {
            loginBean = null;
        }
        return loginPreferenceTool;
    }

    /**
     * Every getter returns a default ("" or 0) when no user has been parsed or the user has no
     * data object.
     */
    public String getId() {
        if (loginBean != null) {
            if (loginBean.getData() != null) {
                return loginBean.getData().getId();
            }
        }
        return "";
    }

    /**
     * Returns 0 when no user is loaded, the same as the value for a user who is not a merchant.
     */
    public int is_merchant() {
        if (loginBean != null) {
            if (loginBean.getData() != null) {
                return loginBean.getData().getIs_merchant();
            }
        }
        return 0;
    }

    public String getName() {
        if (loginBean != null) {
            if (loginBean.getData() != null) {
                return loginBean.getData().getName();
            }
        }
        return "";
    }

    public String getLogo() {
        if (loginBean != null) {
            if (loginBean.getData() != null) {
                return loginBean.getData().getLogo();
            }
        }
        return "";
    }

    public String getImToken() {
        if (loginBean != null) {
            if (loginBean.getData() != null) {
                return loginBean.getData().getIm_token();
            }
        }
        return "";
    }

    public String getIMUID() {
        if (loginBean != null) {
            if (loginBean.getData() != null) {
                return loginBean.getData().getIm_uid();
            }
        }
        return "";
    }

    /**
     * Returns the business_introduction field.
     */
    public String getSign() {
        if (loginBean != null) {
            if (loginBean.getData() != null) {
                return loginBean.getData().getBusiness_introduction();
            }
        }
        return "";
    }

    public String getBeConcernNum() {
        if (loginBean != null) {
            if (loginBean.getData() != null) {
                // Numeric fields are turned into text with + "", so callers get strings such as
                // "12".
                return loginBean.getData().getBeConcernNum() + "";
            }
        }
        return "";
    }

    public String getConcernNum() {
        if (loginBean != null) {
            if (loginBean.getData() != null) {
                return loginBean.getData().getConcernNum() + "";
            }
        }
        return "";
    }

    public String getLevel() {
        if (loginBean != null) {
            if (loginBean.getData() != null) {
                return loginBean.getData().getLevel() + "";
            }
        }
        return "";
    }

    public String getScore() {
        if (loginBean != null) {
            if (loginBean.getData() != null) {
                return loginBean.getData().getScore() + "";
            }
        }
        return "";
    }

    public String getAbout() {
        if (loginBean != null) {
            if (loginBean.getData() != null) {
                return loginBean.getData().getAbout() + "";
            }
        }
        return "";
    }

    public String getBusiness() {
        if (loginBean != null) {
            if (loginBean.getData() != null) {
                return loginBean.getData().getBusiness() + "";
            }
        }
        return "";
    }


}
