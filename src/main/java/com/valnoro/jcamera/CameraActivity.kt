/*
 * Drives a Camera2 preview and MediaRecorder recording through a state number that the layout
 * binding also reads. When the texture becomes available, or on onResume, the camera opens, and
 * each opened device gets a capture session that shows the preview. startRecord prepares the
 * recorder, closes that session and opens one that also feeds the recorder, which starts once the
 * session is configured. stopRecord closes the camera, stops the recorder and hands the raw file
 * to Mp4Composer with StopRecordListener. Camera, session and message callbacks all run on the
 * main looper through mHandler.
 */
package com.valnoro.jcamera

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.databinding.ObservableField
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.ImageReader
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.util.Size
import android.view.OrientationEventListener
import android.view.Surface
import android.view.TextureView
import android.widget.Toast

import com.daasuu.mp4compose.composer.Mp4Composer
import com.valnoro.jcamera.view.CircleProgressButton
import com.raldelor.shayun.R
import com.raldelor.shayun.databinding.ActivityCameraBinding

import java.io.File

/**
 * Records a video for the screen that opened it (JCamera.start). The camera's preview shows on mTextureView;
 * holding mBtnRecord records into the app's files/jcamera folder; once let go, the recording loops on the same
 * view (StopRecordListener) until it is kept (mBtnOK: its path is the result) or dropped (mBtnCancel).
 * state drives the views through the binding: 0 preview, 2 recording, 3 recorded (1, a photo taken, never comes:
 * this screen only records).
 */
class CameraActivity : AppCompatActivity() {
    /** Still-photo reader and its surface, named by the Ref files; this screen only records, so none is opened. */
    lateinit var previewImageReader: ImageReader
    lateinit var previewImageReaderSurface: Surface
    /**
     * Set on each successful configuration and never cleared, so closeCamera closes the most
     * recent session.
     */
    lateinit var previewSession: CameraCaptureSession
    lateinit var mediaPlayer: MediaPlayer
    lateinit var mediaRecorder: MediaRecorder
    lateinit var recordSize: Size
    lateinit var previewSize: Size
    lateinit var previewSurface: Surface

    val state = ObservableField(0)
    /**
     * Serves both as the callback handler for the camera and its sessions and as the target of the
     * ready message, so every state change happens on the main thread.
     */
    val mHandler = Handler(Looper.getMainLooper()) {
        // 0: the recording at comRecordPath is ready to keep or drop
        if (it.what == 0) state.set(3)
        true
    }
    /**
     * Path of the composed file, named VID_ plus the start time in milliseconds, which becomes the
     * result. recordPath, the raw recorder output, is always record.mp4 in the same folder.
     */
    var comRecordPath = ""
    /** How far the phone was turned from upright when the recording started (0, 90, 180 or 270). */
    var recordOrientation = 0
    private lateinit var binding: ActivityCameraBinding
    private val cameraManager by lazy { getSystemService(Context.CAMERA_SERVICE) as CameraManager }
    private var cameraIndex = 0
    private var cameraDevice: CameraDevice? = null
    /**
     * Read from the current camera's characteristics by initPreview and used in startRecord's
     * orientation hint.
     */
    private var sensorOrientation = 0
    private var frontCamera = false
    /**
     * The latest phone rotation, rounded to a quarter turn. It is updated only while the listener
     * is enabled, from onResume to onPause.
     */
    private var deviceOrientation = 0
    private var recordPath = ""
    private var recordStart = 0L
    private val orientationListener by lazy {
        object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // Adding 45 rounds to the nearest multiple of 90: 50 becomes 95 / 90 * 90 = 90,
                // and 330 becomes 375 / 90 * 90 = 360, which % 360 turns into 0.
                if (orientation != ORIENTATION_UNKNOWN) deviceOrientation = (orientation + 45) / 90 * 90 % 360
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera)
        binding.activity = this
        binding.mBtnRecord.onRecordListener = object : CircleProgressButton.OnRecordListener {
            override fun onRecordStart() = startRecord()

            override fun onRecordEnd() = stopRecord()
        }
        binding.mTextureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            // The preview needs the texture's surface, so the camera opens only once the texture
            // exists. onResume covers the case where it already exists.
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = openCamera()

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

            // Returning true lets the texture view release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    override fun onResume() {
        super.onResume()
        orientationListener.enable()
        // Without permissions it asks first. The result handler only finishes on refusal; after
        // the dialog the screen resumes and this runs again.
        if (!granted()) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1)
        } else if (state.get() == 3) {
            mediaPlayer.start()
        } else {
            openCamera()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // nothing can be recorded without the camera and the microphone
        if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) finish()
    }

    override fun onPause() {
        orientationListener.disable()
        // A recording cut short by leaving the screen is thrown away and state returns to 0; a
        // finished one only pauses.
        if (state.get() == 2) dropRecord()
        if (state.get() == 3) mediaPlayer.pause()
        closeCamera()
        super.onPause()
    }

    override fun onDestroy() {
        // Each of these is created lazily, so only the ones that exist are released.
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        if (::mediaRecorder.isInitialized) mediaRecorder.release()
        if (::previewSurface.isInitialized) previewSurface.release()
        super.onDestroy()
    }

    private fun granted() = PERMISSIONS.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

    private fun openCamera() {
        // Returns at once if a device is open, the state is not preview, the texture has no
        // surface yet or permissions are missing.
        if (cameraDevice != null || state.get() != 0 || !binding.mTextureView.isAvailable || !granted()) return
        val cameraId = cameraManager.cameraIdList[cameraIndex]
        initPreview(cameraManager.getCameraCharacteristics(cameraId))
        cameraManager.openCamera(cameraId, object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                cameraDevice = camera
                openCameraPreviewSession()
            }

            override fun onDisconnected(camera: CameraDevice) {
                // A lost or failing device is closed and forgotten, so a later openCamera opens
                // one again.
                camera.close()
                cameraDevice = null
            }

            override fun onError(camera: CameraDevice, error: Int) {
                camera.close()
                cameraDevice = null
            }
        }, mHandler)
    }

    /** Picks the recording size (at most 1280 wide) and a preview size of the same shape for this camera. */
    private fun initPreview(characteristics: CameraCharacteristics) {
        val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
        sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
        frontCamera = characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
        val recordSizes = map.getOutputSizes(MediaRecorder::class.java)
        // The largest recorder size by area that is at most 1280 wide wins; from 1920x1080,
        // 1280x720 and 640x480 it picks 1280x720. If none is that narrow, the last listed size is
        // used.
        recordSize = recordSizes.filter { it.width <= 1280 }.maxByOrNull { it.width * it.height } ?: recordSizes.last()
        // Picks the largest texture size at most 1920 wide with exactly the recording's shape,
        // checked by cross-multiplying (1920x1080 matches 1280x720 because 1920 * 720 = 1080 *
        // 1280). With no match, the recording size is used.
        previewSize = map.getOutputSizes(SurfaceTexture::class.java)
            .filter { it.width <= 1920 && it.width * recordSize.height == it.height * recordSize.width }
            .maxByOrNull { it.width * it.height } ?: recordSize
        // the sensor is landscape, the screen portrait
        binding.mTextureView.setAspectRatio(previewSize.height, previewSize.width)
        // The recorder and the player are made once and reused across camera switches and
        // recordings.
        if (!::mediaRecorder.isInitialized) mediaRecorder = MediaRecorder()
        if (!::mediaPlayer.isInitialized) mediaPlayer = MediaPlayer()
    }

    /** Shows the preview, and while recording (state 2) feeds the recorder too. */
    private fun openCameraPreviewSession() {
        val camera = cameraDevice ?: return
        // Not null here, because openCamera checks isAvailable before opening the device.
        val texture = binding.mTextureView.surfaceTexture!!
        // The buffer takes previewSize, so the frames have the shape the view was given in
        // initPreview.
        texture.setDefaultBufferSize(previewSize.width, previewSize.height)
        if (!::previewSurface.isInitialized) previewSurface = Surface(texture)
        val recording = state.get() == 2
        // While recording, the recorder's input surface joins the session, so the same frames
        // reach both the screen and the file.
        val surfaces = if (recording) listOf(previewSurface, mediaRecorder.surface) else listOf(previewSurface)
        val request = camera.createCaptureRequest(if (recording) CameraDevice.TEMPLATE_RECORD else CameraDevice.TEMPLATE_PREVIEW)
        surfaces.forEach { request.addTarget(it) }
        camera.createCaptureSession(surfaces, object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {
                previewSession = session
                session.setRepeatingRequest(request.build(), null, mHandler)
                // The recorder starts only after the session that feeds it is configured.
                if (recording) mediaRecorder.start()
            }

            override fun onConfigureFailed(session: CameraCaptureSession) {}
        }, mHandler)
    }

    private fun closeCamera() {
        if (::previewSession.isInitialized) previewSession.close()
        cameraDevice?.close()
        // Cleared so that openCamera's guard lets a new device open.
        cameraDevice = null
    }

    private fun startRecord() {
        // Needs a live preview, so a press before the camera opens, during a recording or during
        // playback is ignored.
        if (state.get() != 0 || cameraDevice == null) return
        val dir = File(filesDir, "jcamera")
        dir.mkdirs()
        recordPath = File(dir, "record.mp4").path
        comRecordPath = File(dir, "VID_" + System.currentTimeMillis() + ".mp4").path
        recordOrientation = deviceOrientation
        // MediaRecorder needs its sources before the output format, and the format before the
        // file, size and encoders; prepare comes last.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mediaRecorder.setOutputFile(recordPath)
        mediaRecorder.setVideoEncodingBitRate(4_000_000)
        mediaRecorder.setVideoFrameRate(30)
        mediaRecorder.setVideoSize(recordSize.width, recordSize.height)
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        // Back camera: sensor 90 with the phone upright (0) gives 90. Front camera: sensor 270
        // with the phone turned 90 gives (270 - 90 + 360) % 360 = 180; the front lens faces the
        // other way, so the turn is subtracted.
        mediaRecorder.setOrientationHint(if (frontCamera) (sensorOrientation - recordOrientation + 360) % 360 else (sensorOrientation + recordOrientation) % 360)
        mediaRecorder.prepare()
        // The preview-only session is closed before state becomes 2, so openCameraPreviewSession
        // builds the session that includes the recorder's surface.
        previewSession.close()
        state.set(2)
        recordStart = SystemClock.elapsedRealtime()
        openCameraPreviewSession()
    }

    private fun stopRecord() {
        if (state.get() != 2) return
        // Example: letting go 600 ms after the press is under MIN_RECORD_MILLIS (1000), so the
        // recording is dropped.
        if (SystemClock.elapsedRealtime() - recordStart < MIN_RECORD_MILLIS) {
            // the recorder has next to nothing yet (stop() would throw): start over
            dropRecord()
            Toast.makeText(this, "录制时间太短", Toast.LENGTH_SHORT).show()
            // dropRecord closed the camera and set state 0, so this starts the preview again.
            openCamera()
            return
        }
        // Closing the session first stops frames reaching the recorder before it is stopped.
        closeCamera()
        mediaRecorder.stop()
        // Returns the recorder to its initial state, so the next startRecord configures it from
        // scratch.
        mediaRecorder.reset()
        Mp4Composer(recordPath, comRecordPath).listener(StopRecordListener(this)).start()
    }

    /**
     * Abandons a recording and deletes the raw file. stopRecord reopens the camera afterwards;
     * onPause leaves that to onResume.
     */
    private fun dropRecord() {
        closeCamera()
        mediaRecorder.reset()
        File(recordPath).delete()
        state.set(0)
    }

    /** Plays the recording across the screen: it was made with the phone turned sideways. */
    fun setHorizontalPreview() {
        // Width comes before height here, unlike in initPreview, so the view takes the landscape
        // shape of the recording.
        binding.mTextureView.setAspectRatio(recordSize.width, recordSize.height)
    }

    fun changeCamera() {
        // Wraps round: with 2 cameras, index 1 steps back to 0.
        cameraIndex = (cameraIndex + 1) % cameraManager.cameraIdList.size
        closeCamera()
        openCamera()
    }

    /** Drops the recording and goes back to the preview. */
    fun unlockFocus() {
        // Resets the player so it can take a later recording, deletes both files and sets state 0,
        // which lets openCamera start the preview.
        mediaPlayer.reset()
        File(recordPath).delete()
        File(comRecordPath).delete()
        state.set(0)
        openCamera()
    }

    /** Keeps the recording: its path is the result (JCamera.getResultPath). */
    fun captureResult() {
        // Only the raw file is deleted; the composed one stays for the caller.
        mediaPlayer.reset()
        File(recordPath).delete()
        setResult(RESULT_OK, Intent().putExtra(JCamera.EXTRA_PATH, comRecordPath))
        finish()
    }

    companion object {
        private val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        private const val MIN_RECORD_MILLIS = 1000
    }
}
