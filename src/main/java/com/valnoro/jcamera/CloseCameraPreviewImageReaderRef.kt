/*
 * Acts as a bound, writable property reference to previewImageReader on the activity passed in, so
 * code that takes a KMutableProperty0 can read and replace that field.
 */
package com.valnoro.jcamera

import android.media.ImageReader
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class CloseCameraPreviewImageReaderRef(activity: CameraActivity):MutablePropertyReference0(activity){
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(CameraActivity::class.java)
    }

    override val name: String get() {
        return "previewImageReader"
    }

    override fun getSignature(): String {
        return "getPreviewImageReader()Landroid/media/ImageReader;"
    }

    override fun get(): Any? {
        return (receiver as CameraActivity).previewImageReader
    }

    /**
     * The cast to the non-null ImageReader type throws on a null or wrong-typed value.
     */
    override fun set(value: Any?) {
        (receiver as CameraActivity).previewImageReader = value as ImageReader
    }
}
