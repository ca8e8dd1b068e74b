/*
 * Acts as a bound, writable property reference to the activity's mediaRecorder field, letting code
 * that takes a KMutableProperty0 read or replace the recorder.
 */
package com.valnoro.jcamera

import android.media.MediaRecorder
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class OnDestroyMediaRecorderRef(activity: CameraActivity):MutablePropertyReference0(activity){
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(CameraActivity::class.java)
    }

    override val name: String get() {
        return "mediaRecorder"
    }

    override fun getSignature(): String {
        return "getMediaRecorder()Landroid/media/MediaRecorder;"
    }

    override fun get(): Any? {
        return (receiver as CameraActivity).mediaRecorder
    }

    /**
     * The cast to the non-null MediaRecorder type throws on a null or wrong-typed value.
     */
    override fun set(value: Any?) {
        (receiver as CameraActivity).mediaRecorder = value as MediaRecorder
    }
}
