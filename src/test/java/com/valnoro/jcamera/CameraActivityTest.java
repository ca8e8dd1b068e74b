/*
 * Tests the video recording screen CameraActivity on a simulated device. Before each test, one
 * camera with a 1280x720 output is registered, the camera and audio permissions are granted, and
 * ShadowMediaPlayer gets media info for any source. The activity is then created, its TextureView
 * gets a SurfaceTexture before start, and it is brought to visible. Tests press and release the
 * record button by dispatching touch events, and advance the main looper with idleFor so timed
 * work runs.
 */
package com.valnoro.jcamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import com.raldelor.shayun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private CameraActivity camera;

    @Before
    public void openTheCamera() {
        // the device: a camera, the permissions granted, a player that plays what was recorded
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // The stream configuration map lists the single 1280x720 output size the camera offers.
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1280, 720)).build());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Only create runs here; the rest of the lifecycle waits until the TextureView has its
        // surface.
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).create();
        camera = controller.get();
        // the surface a display gives the TextureView when it first draws it
        ((TextureView) camera.findViewById(R.id.mTextureView)).setSurfaceTexture(new SurfaceTexture(0));
        controller.start().resume().visible();
        idleFor(100);
    }

    @Test
    public void holdingTheButtonRecordsAVideoWhosePathIsTheResult() throws Exception {
        press(MotionEvent.ACTION_DOWN);
        // Holding for 3000 ms records long enough, whereas a 300 ms press is rejected as too
        // short.
        idleFor(3000);
        // what the device's recorder writes meanwhile
        Files.write(Paths.get(shadowOf(camera.getMediaRecorder()).getOutputPath()), new byte[] {1, 2, 3});
        press(MotionEvent.ACTION_UP);
        idleFor(100);

        // After release the recording plays back, and the OK button's parent is shown.
        assertTrue(camera.getMediaPlayer().isPlaying());
        View ok = camera.findViewById(R.id.mBtnOK);
        assertEquals(View.VISIBLE, ((View) ok.getParent()).getVisibility());
        ok.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // JCamera.getResultPath reads the path from the result intent. The file there must hold
        // the bytes written to the recorder's output.
        String path = JCamera.getResultPath(shadowOf(camera).getResultIntent());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(Paths.get(path)));
        assertTrue(camera.isFinishing());
    }

    @Test
    public void aPressTooShortToRecordIsDroppedWithAWarning() {
        press(MotionEvent.ACTION_DOWN);
        // 300 ms is too short: the recording is dropped, a toast warns, the record tip shows again
        // and the screen stays open.
        idleFor(300);
        press(MotionEvent.ACTION_UP);
        idleFor(100);

        assertEquals("录制时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.mTvRecordTip).getVisibility());
        assertFalse(camera.isFinishing());
    }

    private void press(int action) {
        // Times and coordinates are zero; the tests vary only the action.
        camera.findViewById(R.id.mBtnRecord).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
