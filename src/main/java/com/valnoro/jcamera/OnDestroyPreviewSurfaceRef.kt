/*
 * Acts as a bound, writable property reference to the activity's previewSurface field, letting
 * code that takes a KMutableProperty0 read or replace that surface.
 */
package com.valnoro.jcamera

import android.view.Surface
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class OnDestroyPreviewSurfaceRef(activity: CameraActivity): MutablePropertyReference0(activity){
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(CameraActivity::class.java)
    }

    override val name: String get() {
        return "previewSurface"
    }

    override fun getSignature(): String {
        return "getPreviewSurface()Landroid/view/Surface;"
    }

    override fun get(): Any? {
        return (receiver as CameraActivity).previewSurface
    }

    /**
     * The cast to the non-null Surface type throws on a null or wrong-typed value.
     */
    override fun set(value: Any?) {
        (receiver as CameraActivity).previewSurface = value as Surface
    }
}
