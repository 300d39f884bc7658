package com.dorrobex.wechatcamera;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.dorrobex.wechatcamera.camera2.Camera2Config;
import com.dorrobex.wechatcamera.camera2.Camera2RecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Does a caller's part for the camera: takes a photo, then records a clip of about three seconds,
 * keeps it on the player screen, and prints each callback. Robolectric plays the phone's media
 * framework, so this gives it the clip's media info and a frame, as the device would.
 * Run: mvn test -Dtest=WechatCameraExample
 */
@RunWith(RobolectricTestRunner.class)
public class WechatCameraExample {

    @Test
    public void run() throws Exception {
        // Permissions are granted before any recorder opens, since the stub camera will not start
        // without CAMERA.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO);
        // These config fields are static, so they hold for every recorder opened in this process.
        Camera2Config.PATH_SAVE_VIDEO = app.getExternalFilesDir("video") + "/";
        Camera2Config.PATH_SAVE_PIC = app.getExternalFilesDir("pic") + "/";
        CameraCaller caller = new CameraCaller();

        Camera2RecordActivity recorder = caller.openRecorder();
        CameraCaller.tap(recorder.findViewById(R.id.record_controller));
        System.out.println(caller.calls.remove(0));

        // A second recorder is needed because a taken photo finishes the first one.
        recorder = caller.openRecorder();
        View button = recorder.findViewById(R.id.record_controller);
        CameraCaller.hold(button, 3000);
        CameraCaller.touch(button, MotionEvent.ACTION_UP);
        // The recorder hands the clip to the player through this Intent, not through a callback.
        Intent play = shadowOf(recorder).getNextStartedActivity();
        String clip = play.getStringExtra(Camera2Config.INTENT_PATH_SAVE_VIDEO);
        // The stub muxer writes a file with no frames, so the player is told the clip lasts 3000
        // ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // This gives the empty clip a 360x640 frame at time 0 to read.
        ShadowMediaMetadataRetriever.addFrame(clip, 0, Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));

        PlayerVideoActivity player = Robolectric.buildActivity(PlayerVideoActivity.class, play).setup().get();
        CameraCaller.idle(1000);
        player.findViewById(R.id.record_player_ok).performClick();
        caller.awaitCall();
        System.out.println(caller.calls.remove(0) + ", thumbnail " + caller.thumbnailPath);
    }
}
