/*
 * Drives Camera2RecordActivity under Robolectric, with the camera library stubbed, through a tap,
 * a hold of the minimum time, a longer hold and a hold cut off by the maximum time, plus camera
 * switching, the back button and missing permissions. Before each test, a fresh temporary video
 * folder goes into the static Camera2Config.PATH_SAVE_VIDEO, both permissions are granted, and a
 * new CameraCaller starts collecting the recorder's callbacks as strings in its calls list.
 * Camera2Config fields are static and outlive a test, so tearDown restores the one that a test
 * changes.
 */
package com.dorrobex.wechatcamera.camera2;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.dorrobex.wechatcamera.CameraCaller.hold;
import static com.dorrobex.wechatcamera.CameraCaller.tap;
import static com.dorrobex.wechatcamera.CameraCaller.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.wechatcamera.CameraCaller;
import com.dorrobex.wechatcamera.CustomProgressDialog;
import com.dorrobex.wechatcamera.PlayerVideoActivity;
import com.dorrobex.wechatcamera.R;
import com.miracles.camera.CameraView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Camera2RecordActivityTest {
    /**
     * TemporaryFolder gives each test its own root and deletes it afterwards, so clips and photos
     * from one test never show up in another's folder listing.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private CameraCaller caller;
    private File videoDir;

    @Before
    public void setUp() {
        // videoDir is not created here, but the tests that write into it or list it expect it to
        // exist by the time they check.
        videoDir = new File(folder.getRoot(), "video");
        Camera2Config.PATH_SAVE_VIDEO = videoDir.getPath() + "/";
        // Both permissions start granted; a test that needs a refusal calls denyPermissions before
        // it opens the recorder.
        shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO);
        caller = new CameraCaller();
    }

    @After
    public void tearDown() {
        // holdReachingMaximumStopsByItself lowers this static limit to 3000, so it is set back to
        // 10 000 ms here, before the next test reads it.
        Camera2Config.RECORD_MAX_TIME = 10 * 1000;
        // longerHoldOpensPlayerOnClip leaves the processing dialog showing, and stopping it here
        // keeps the dialog from carrying into the next test.
        CustomProgressDialog.stop();
    }

    private Intent playerStartedBy(Camera2RecordActivity recorder) {
        // getNextStartedActivity takes the Intent off Robolectric's queue, so a second call for
        // the same launch returns null.
        Intent next = shadowOf(recorder).getNextStartedActivity();
        assertEquals(PlayerVideoActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void switcherTurnsFacing() {
        Camera2RecordActivity recorder = caller.openRecorder();
        CameraView camera = recorder.findViewById(R.id.cameraView);
        View switcher = recorder.findViewById(R.id.record_camera_switcher);

        switcher.performClick();
        // The stub camera starts with facing 0, so each click toggles it: 0 to 1, then back to 0.
        assertEquals(1, camera.getFacing());
        switcher.performClick();
        assertEquals(0, camera.getFacing());
    }

    @Test
    public void backButtonClosesCaptureView() {
        Camera2RecordActivity recorder = caller.openRecorder();

        recorder.findViewById(R.id.title_back).performClick();
        assertEquals("[closeCaptureView]", caller.calls.toString());
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void backButtonWithoutCallbackStillCloses() {
        // The call passes no callback, and the activity is then built without an Intent, so the
        // back button has no listener to tell but must still finish.
        Camera2RecordActivity.start(caller.screen, null);
        Camera2RecordActivity recorder = Robolectric.buildActivity(Camera2RecordActivity.class).setup().get();

        recorder.findViewById(R.id.title_back).performClick();
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void cameraThatCannotOpenShowsFailure() {
        // The stub CameraView.start checks CAMERA, so denying it makes start return false, and the
        // recorder must answer with the failure toast.
        shadowOf(app).denyPermissions(CAMERA);

        caller.openRecorder();
        assertEquals(Camera2Config.videoRecodeFail, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapTakesPhotoIntoVideoFolder() {
        Camera2RecordActivity recorder = caller.openRecorder();

        tap(recorder.findViewById(R.id.record_controller));
        assertEquals(1, caller.calls.size());
        // The callback string is "photo " followed by the path, e.g. "photo
        // <root>/video/IMG_1700000000000.jpg", so cutting off the prefix leaves the file.
        File photo = new File(caller.calls.get(0).substring("photo ".length()));
        assertEquals(videoDir, photo.getParentFile());
        // The stub writes a compressed JPEG of a blank frame, so a written photo is never empty.
        assertTrue(photo.length() > 0);
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void photoThatCannotBeWrittenShowsFailureAndStays() throws Exception {
        // newFile makes a plain file, so every path under it cannot be opened, and writing the
        // photo fails with an IOException.
        Camera2Config.PATH_SAVE_VIDEO = folder.newFile("not-a-folder").getPath() + "/";
        Camera2RecordActivity recorder = caller.openRecorder();

        tap(recorder.findViewById(R.id.record_controller));
        assertTrue(caller.calls.isEmpty());
        assertEquals(Camera2Config.videoTakePictureFail, ShadowToast.getTextOfLatestToast());
        assertFalse(recorder.isFinishing());
    }

    @Test
    public void holdWithoutAudioPermissionAsksForItAndRecordsNothing() {
        shadowOf(app).denyPermissions(RECORD_AUDIO);
        Camera2RecordActivity recorder = caller.openRecorder();
        CameraView camera = recorder.findViewById(R.id.cameraView);

        // Without RECORD_AUDIO the hold must ask for it under request code 2 instead of starting a
        // recording.
        hold(recorder.findViewById(R.id.record_controller), 1000);
        assertFalse(camera.isRecordingFrame());
        ShadowActivity.PermissionsRequest request = shadowOf(recorder).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{RECORD_AUDIO}, request.requestedPermissions);

        recorder.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PERMISSION_DENIED});
        // The same request object means that a refusal does not start a second request.
        assertSame(request, shadowOf(recorder).getLastRequestedPermission());
        touch(recorder.findViewById(R.id.record_controller), MotionEvent.ACTION_UP);
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        // The grant arrives only after the finger is lifted, and it must still not start a
        // recording.
        recorder.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PERMISSION_GRANTED});
        assertFalse(camera.isRecordingFrame());
    }

    @Test
    public void holdOfMinimumTimeDeletesClip() {
        Camera2RecordActivity recorder = caller.openRecorder();
        View button = recorder.findViewById(R.id.record_controller);

        // A hold of exactly RECORD_MIN_TIME still counts as too short: the clip file exists while
        // the button is held, and it is deleted on release.
        hold(button, Camera2Config.RECORD_MIN_TIME);
        assertEquals(1, videoDir.list().length);
        touch(button, MotionEvent.ACTION_UP);
        assertEquals(0, videoDir.list().length);
        assertEquals(Camera2Config.videoTimeShort, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(recorder).getNextStartedActivity());
        assertFalse(recorder.isFinishing());
    }

    @Test
    public void longerHoldOpensPlayerOnClip() {
        Camera2RecordActivity recorder = caller.openRecorder();
        View button = recorder.findViewById(R.id.record_controller);

        // 3000 ms lies above the minimum and below the 10 000 ms maximum, so the clip is kept.
        hold(button, 3000);
        touch(button, MotionEvent.ACTION_UP);
        String clip = playerStartedBy(recorder).getStringExtra(Camera2Config.INTENT_PATH_SAVE_VIDEO);
        assertEquals(videoDir, new File(clip).getParentFile());
        assertTrue(new File(clip).isFile());
        // The dialog's message view must carry the processing text while the clip is handed on.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Camera2Config.videoProcessing, message.getText().toString());
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void holdReachingMaximumStopsByItself() {
        Camera2Config.RECORD_MAX_TIME = 3000;
        Camera2RecordActivity recorder = caller.openRecorder();
        CameraView camera = recorder.findViewById(R.id.cameraView);
        View button = recorder.findViewById(R.id.record_controller);

        // With the maximum at 3000 ms, a 5000 ms hold outlasts it, so the recording must have
        // stopped and the player must have started before the finger is lifted.
        hold(button, 5000);
        assertFalse(camera.isRecordingFrame());
        playerStartedBy(recorder);
        touch(button, MotionEvent.ACTION_UP);
        // The release after the automatic stop reaches no caller callback.
        assertTrue(caller.calls.isEmpty());
    }
}
