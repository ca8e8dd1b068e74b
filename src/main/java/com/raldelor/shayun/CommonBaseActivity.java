/*
 * Base for activities that send HTTP requests through an HttpPresenter and receive failure
 * callbacks here. onCreate builds the presenter before calling the subclass's onRequest, so
 * onRequest can use httpPresenter. onResume applies the stored window brightness. Failures close
 * the loading dialog, and a -1 result sends the user to LoginActivity after clearing the stored
 * token. showLoading and dismissLoading share one dialog that is created on first use.
 */
package com.raldelor.shayun;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.app.mylibrary.BaseActivity;
import com.quavalia.myapplication.net.HttpController;
import com.quavalia.myapplication.net.HttpPresenter;
import com.raldelor.shayun.login.LoginActivity;
import com.raldelor.shayun.tools.BasicConfig;
import com.raldelor.shayun.tools.LoginPreferenceTool;
import com.raldelor.shayun.tools.SetScrrenLight;
import com.raldelor.shayun.tools.SharePresTools;
import com.raldelor.shayun.tools.ToasTool;
import com.raldelor.shayun.tools.dialog.CommonDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class  CommonBaseActivity extends BaseActivity implements HttpController.HttpResultBack<Object>{
    public HttpPresenter httpPresenter;
    CommonDialog commonDialog=null;

    /**
     * Per the inline comments, 0 is a business error and -1 means not logged in. Any other value
     * only closes the loading dialog and logs.
     */
    @Override
    public void onFailure(int responeType, @NotNull String message, @Nullable String request) {
        dismissLoading();
        Log.e("版本升级进入","执行5");
        if (responeType == 0) {
            //业务错误
            if("getNewVersion".equals(request))
            {
                Log.e("版本升级进入","执行2");

            }else
            {
                Log.e("版本升级进入","执行3");
                ToasTool.showToast(this,message);
            }
        } else if (responeType == -1) {
            //未登录
            Log.e("版本升级进入","执行4");
                ToasTool.showToast(this, message);
                Log.e("未登录_执行", "执行");
                LoginPreferenceTool.getInstance(this);
                LoginPreferenceTool.getLoginBean().getData().setToken("");
                Log.e("未登录_执行", "查看Token = " + LoginPreferenceTool.getInstance(this).getToken());
                startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpPresenter = new HttpPresenter();
        onRequest();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Dark mode forces brightness 20. Otherwise the stored APPLIGHT string is parsed as an
        // integer, and an empty value leaves the brightness unchanged. Integer.parseInt throws
        // NumberFormatException on a non-numeric stored value.
        if (SharePresTools.getInstance(this, BasicConfig.APPCONFIG).getBooleanShare(BasicConfig.isDarkMode)) {
            SetScrrenLight.setWindowBrightness(this, 20);

        } else {
            if (! TextUtils.isEmpty(SharePresTools.getInstance(this, BasicConfig.APPCONFIG).getStringShare(BasicConfig.APPLIGHT)))
                SetScrrenLight.setWindowBrightness(this, Integer.parseInt(SharePresTools.getInstance(this, BasicConfig.APPCONFIG).getStringShare(BasicConfig.APPLIGHT)));
        }

    }

    public abstract void onRequest();

    @Override
    public void showLoading(){

            // A view is inflated on every call but used only when the dialog is first created.
            // Later calls reuse the dialog with its first view.
            View view= LayoutInflater.from(this).inflate(R.layout.dialog_loading2,null);
            if (commonDialog == null) {
                commonDialog = new CommonDialog(this, view, false, false);
            }

        commonDialog.show();
        commonDialog.setCanceledOnTouchOutside(false);

    }

    @Override
    public void dismissLoading(){
        // Does nothing when no dialog was ever created or when it is already hidden.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dimiss();
        }
    }


}
