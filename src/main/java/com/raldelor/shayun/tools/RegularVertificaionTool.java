package com.raldelor.shayun.tools;

import android.text.TextUtils;

/** Form checks. */
public class RegularVertificaionTool {

    /** Null, empty or only blanks. */
    public static boolean isEmpty(String text) {
        return text == null || TextUtils.isEmpty(text.trim());
    }

    /** A mobile number, as CommonUtil.isMobile checks it. */
    public static boolean checkPhone(String phone) {
        return phone != null && CommonUtil.Companion.isMobile(phone);
    }
}
