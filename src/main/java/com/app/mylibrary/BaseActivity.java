/*
 * Runs the common screen setup in a fixed order: status-bar colour, content view, EventBus
 * registration, then the subclass's initData(). That order lets initData find views and receive
 * events already. onDestroy undoes the registration using the same flag. One lazily made
 * ProgressDialog serves showLoading, setLoadingText and dismissLoading.
 */
package com.app.mylibrary;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every screen: shows layoutId(), colours the status bar for immersive screens, registers with
 * EventBus when asked, then hands over to initData().
 */
public abstract class BaseActivity extends AppCompatActivity {
    private ProgressDialog loadingDialog;
    private String loadingText = "加载中...";

    public abstract void initData();

    public abstract int layoutId();

    public abstract int setImmersionColor();

    public abstract boolean isScreen();

    public boolean isSwipebackActivity() {
        return false;
    }

    protected abstract boolean isImmersion();

    public abstract boolean isExit();

    public abstract boolean isRegistEventBus();

    public abstract boolean isPicScreen();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmersion()) {
            // setImmersionColor() returns a colour resource id, not a colour value;
            // ContextCompat.getColor resolves it.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, setImmersionColor()));
        }
        setContentView(layoutId());
        if (isRegistEventBus()) {
            // EventBus.register throws when the class has no @Subscribe method, so only
            // subscribers may return true here. The flag must give the same answer again in
            // onDestroy.
            EventBus.getDefault().register(this);
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        if (isRegistEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** Dark status-bar text on a light status bar. */
    public void changeStatusBarTextColor(boolean isBlack) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes; any other system UI flags set before are kept.
        decor.setSystemUiVisibility(isBlack ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void setLoadingText(String text) {
        loadingText = text;
        if (loadingDialog != null) {
            loadingDialog.setMessage(text);
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // Made once and reused. It is not cancelable, so only dismissLoading closes it.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(loadingText);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Back buttons in the layouts (android:onClick="finishAc"). */
    public void finishAc(View view) {
        finish();
    }
}
