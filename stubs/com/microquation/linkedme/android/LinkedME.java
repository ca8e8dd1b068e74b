package com.microquation.linkedme.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.microquation.linkedme.android.util.LinkProperties;

import java.util.HashMap;

/**
 * Stand-in for the LinkedME deep link SDK (com.microquation.linkedme.android.LinkedME), with no link server:
 * a link opened from a browser (an activity started with ACTION_VIEW, category BROWSABLE and a data Uri) is
 * parsed here, its query parameters becoming the control parameters ("goodsId" and the like; "channel" is the
 * channel). At the next activity resume while immediate is on (the default), the handle activity is started
 * with the link's LinkProperties as the extra "lmLinkProperties".
 */
public class LinkedME implements Application.ActivityLifecycleCallbacks {
    public static final String LM_LINKPROPERTIES = "lmLinkProperties";

    private static LinkedME instance;
    private String handleActivity;
    private boolean immediate = true;
    private LinkProperties pending;

    /** Starts the SDK in the app's Application.onCreate. */
    public static LinkedME getInstance(Context context) {
        instance = new LinkedME();
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        return instance;
    }

    public static LinkedME getInstance() {
        return instance;
    }

    /** The activity (class name) that a link is handed to. */
    public void setHandleActivity(String activityName) {
        handleActivity = activityName;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intent intent = activity.getIntent();
        Uri link = intent.getData();
        if (link == null || !Intent.ACTION_VIEW.equals(intent.getAction())
                || !intent.hasCategory(Intent.CATEGORY_BROWSABLE)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        for (String name : link.getQueryParameterNames()) {
            params.put(name, link.getQueryParameter(name));
        }
        pending = new LinkProperties(link.getQueryParameter("channel"), params, link.toString(), false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (immediate && pending != null && handleActivity != null) {
            activity.startActivity(new Intent().setClassName(activity, handleActivity).putExtra(LM_LINKPROPERTIES, pending));
            pending = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
