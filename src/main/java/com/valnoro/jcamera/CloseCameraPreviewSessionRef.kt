/*
 * Acts as a bound, writable property reference to previewSession on the activity passed in, so
 * code that takes a KMutableProperty0 can read and replace the activity's capture session.
 */
package com.valnoro.jcamera

import android.hardware.camera2.CameraCaptureSession
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class CloseCameraPreviewSessionRef(activity: CameraActivity):MutablePropertyReference0(activity){
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(CameraActivity::class.java)
    }

    override val name: String get() {
        return "previewSession"
    }

    override fun getSignature(): String {
        return "getPreviewSession()Landroid/hardware/camera2/CameraCaptureSession;"
    }

    override fun get(): Any? {
        return (receiver as CameraActivity).previewSession
    }

    /**
     * The cast to the non-null CameraCaptureSession type throws on a null or wrong-typed value.
     */
    override fun set(value: Any?) {
        (receiver as CameraActivity).previewSession = value as CameraCaptureSession
    }
}
