/*
 * Adds nothing to FileProvider except a helper that builds the authority from the package name, so
 * each app id gets its own.
 */
package com.valnoro.jcamera.provider

import android.content.Context
import android.support.v4.content.FileProvider

/**
 * Shares the camera's recordings (the app's files/jcamera folder, res/xml/jcamera_paths.xml) with the player.
 */
class CameraProvider : FileProvider() {
    companion object {
        /** The authority declared for this provider in the manifest. */
        @JvmStatic
        fun getFileProviderName(context: Context): String {
            // Example: for package a.b this gives a.b.jcamera.provider.
            return context.packageName + ".jcamera.provider"
        }
    }
}
