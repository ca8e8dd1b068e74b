package com.raldelor.shayun.tools;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/** Brightness of the app's windows, 0..255 as the system setting counts it. */
public class SetScrrenLight {

    public static void setWindowBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness / 255.0f;
        activity.getWindow().setAttributes(lp);
    }

    public static int getScreenBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }
}
