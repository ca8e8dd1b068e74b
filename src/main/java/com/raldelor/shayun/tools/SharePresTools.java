package com.raldelor.shayun.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePresTools {
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    private static SharePresTools sharePresTools = new SharePresTools();

    private SharePresTools(){

    }

    /**
     * 传入上下文，初始化 SharedPreferences 和 Editor
     * 单例
     * @param context 上下文
     * @param T_NAME 存储文件名
     */
    public static SharePresTools getInstance(Context context, String T_NAME){
        // Only the first call opens a file, so T_NAME from later calls is ignored and all callers
        // share that one file.
        if (sharedPreferences == null){
            // Local storage fileName
            sharedPreferences = context.getSharedPreferences(T_NAME, Context.MODE_PRIVATE);
        }
        if (editor == null) {
            // One editor is shared by all callers.
            editor = sharedPreferences.edit();
        }


        return sharePresTools;
    }


    /**
     * 保存 String 值
     * @param key 键
     * @param str 值
     */
    public void setStringShare(String key, String str) {
        editor.putString(key, str);
        // commit writes synchronously and returns only after the write.
        editor.commit();
    }

    /**
     * 取出 String 值
     * @param key 键
     */
    public String getStringShare(String key) {
        // Missing keys read as an empty string; missing booleans read as false.
        return sharedPreferences.getString(key, "");
    }

    /**
     * 保存 boolean 值
     * @param key 键
     * @param str 值
     */
    public void setBooleanShare(String key, boolean str) {
        editor.putBoolean(key, str);
        editor.commit();
    }

    /**
     * 取出 boolean 值
     * @param key 键
     */
    public boolean getBooleanShare(String key) {
        return sharedPreferences.getBoolean(key, false);
    }
}
