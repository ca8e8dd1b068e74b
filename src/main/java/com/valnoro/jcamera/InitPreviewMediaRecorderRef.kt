/*
 * Acts as a bound, writable property reference to mediaRecorder on the activity passed in, so code
 * that takes a KMutableProperty0 can read and replace that recorder.
 */
package com.valnoro.jcamera

import android.media.MediaRecorder
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class InitPreviewMediaRecorderRef(activity: CameraActivity):MutablePropertyReference0(activity){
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
