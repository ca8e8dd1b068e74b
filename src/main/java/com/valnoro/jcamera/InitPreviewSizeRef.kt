/*
 * Acts as a bound, writable property reference to previewSize on the activity passed in, so code
 * that takes a KMutableProperty0 can read and replace it.
 */
package com.valnoro.jcamera

import android.util.Size
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class InitPreviewSizeRef(activity: CameraActivity):MutablePropertyReference0(activity){
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(CameraActivity::class.java)
    }

    override val name: String get() {
        return "previewSize"
    }

    override fun getSignature(): String {
        return "getPreviewSize()Landroid/util/Size;"
    }

    override fun get(): Any? {
        return (receiver as CameraActivity).previewSize
    }

    /**
     * The cast to the non-null Size type throws on a null or wrong-typed value.
     */
    override fun set(value: Any?) {
        (receiver as CameraActivity).previewSize = value as Size
    }
}
