package com.raldelor.shayun.tools;

/** Names of the app's settings: the preferences file and its keys. */
public class BasicConfig {
    public static final String APPCONFIG = "appconfig";
    public static final String isDarkMode = "isDarkMode";
    public static final String APPLIGHT = "appLight";
    public static final String NEWMESSAGENOTICE = "newMessageNotice";
}
