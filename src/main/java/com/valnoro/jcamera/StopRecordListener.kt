/*
 * Handles the end of an Mp4Composer job: on completion it signals the activity's handler, then
 * loads the composed file at comRecordPath into the activity's MediaPlayer and plays it in a loop
 * on the texture view's surface. The progress, cancel and failure callbacks do nothing.
 */
package com.valnoro.jcamera

import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import android.util.Log
import android.view.Surface

import com.daasuu.mp4compose.composer.Mp4Composer
import com.valnoro.jcamera.provider.CameraProvider
import com.valnoro.jcamera.view.AutoFitTextureView
import com.raldelor.shayun.R

import java.io.File

class StopRecordListener(private val activity: CameraActivity) : Mp4Composer.Listener {
    override fun onProgress(progress: Double) {

    }

    override fun onCompleted() {
        activity.mHandler.sendEmptyMessage(0)
        // Prepare the MediaPlayer to play back the recording.
        val uri: Uri
        // From Android N on, the file is reached through a content URI from the app's
        // FileProvider, and earlier versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, CameraProvider.getFileProviderName(activity), File(activity.comRecordPath))
        } else {
            uri = Uri.fromFile(File(activity.comRecordPath))
        }
        try {
            // mediaPlayer must already be set, because each !! on it throws if it is null.
            activity.mediaPlayer!!.setDataSource(activity, uri)
            val builder = AudioAttributes.Builder()
            // A recorded rotation of 90 or 270 degrees switches the activity to its horizontal
            // preview before playback starts.
            if (activity.recordOrientation == 90 || activity.recordOrientation == 270) {
                activity.setHorizontalPreview()
            }
            builder.setLegacyStreamType(AudioManager.STREAM_MUSIC)
            activity.mediaPlayer!!.setAudioAttributes(builder.build())
            activity.mediaPlayer!!.setSurface(Surface(activity.findViewById<AutoFitTextureView>(R.id.mTextureView).surfaceTexture))
            activity.mediaPlayer!!.setOnPreparedListener {
                activity.mediaPlayer!!.isLooping = true
                activity.mediaPlayer!!.start()
                Log.e("xxx", "delete file")
            }
            activity.mediaPlayer!!.prepare()
        } catch (e: IllegalStateException) {
            Log.e("xxx", "delete file(IllegalStateException):$e")
        }
    }

    override fun onCanceled() {

    }

    override fun onFailed(exception: Exception?) {

    }

}
