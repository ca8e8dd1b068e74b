/*
 * Acts as a bound, writable property reference to previewImageReaderSurface on the activity passed
 * in, so code that takes a KMutableProperty0 can read and replace that surface.
 */
package com.valnoro.jcamera

import android.view.Surface
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class OpenCameraPreviewSessionRef(activity: CameraActivity): MutablePropertyReference0(activity){
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(CameraActivity::class.java)
    }

    override val name: String get() {
        return "previewImageReaderSurface"
    }

    override fun getSignature(): String {
        return "getPreviewImageReaderSurface()Landroid/view/Surface;"
    }

    override fun get(): Any? {
        return (receiver as CameraActivity).previewImageReaderSurface
    }

    /**
     * The cast to the non-null Surface type throws on a null or wrong-typed value.
     */
    override fun set(value: Any?) {
        (receiver as CameraActivity).previewImageReaderSurface = value as Surface
    }
}
