/*
 * Acts as a bound, writable property reference to mediaPlayer on the activity passed in, so code
 * that takes a KMutableProperty0 can read and replace that player.
 */
package com.valnoro.jcamera

import android.media.MediaPlayer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class InitPreviewMediaPlayerRef(activity: CameraActivity):MutablePropertyReference0(activity){
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(CameraActivity::class.java)
    }

    override val name: String get() {
        return "mediaPlayer"
    }

    override fun getSignature(): String {
        return "getMediaPlayer()Landroid/media/MediaPlayer;"
    }

    override fun get(): Any? {
        return (receiver as CameraActivity).mediaPlayer
    }

    /**
     * The cast to the non-null MediaPlayer type throws on a null or wrong-typed value.
     */
    override fun set(value: Any?) {
        (receiver as CameraActivity).mediaPlayer = value as MediaPlayer
    }
}
