package com.raldelor.shayun.tools;

import android.os.SystemClock;
import android.view.View;

import com.raldelor.shayun.R;

/** Drops a second click on the same view within INTERNAL_TIME ms. */
public class AntiShakeUtils {
    private static final long INTERNAL_TIME = 1000;

    public static boolean isInvalidClick(View target) {
        long now = SystemClock.elapsedRealtime();
        Object last = target.getTag(R.id.last_click_time);
        target.setTag(R.id.last_click_time, now);
        return last != null && now - (Long) last < INTERNAL_TIME;
    }
}
