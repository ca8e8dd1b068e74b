/*
 * start and getResultPath share EXTRA_PATH with CameraActivity, which puts the kept recording's
 * path under that key.
 */
package com.valnoro.jcamera

import android.app.Activity
import android.content.Intent

/**
 * The camera module's entry: start opens CameraActivity to record a video; the recording's path comes back in the
 * result, read with getResultPath.
 */
object JCamera {
    const val EXTRA_PATH = "path"

    @JvmStatic
    fun start(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, CameraActivity::class.java), requestCode)
    }

    @JvmStatic
    fun getResultPath(data: Intent): String {
        // Only a RESULT_OK result from CameraActivity carries this extra; for any other, the !!
        // throws.
        return data.getStringExtra(EXTRA_PATH)!!
    }
}
