package com.dorrobex.wechatcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;

import com.dorrobex.wechatcamera.camera2.Camera2Config;
import com.dorrobex.wechatcamera.camera2.Camera2RecordActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives PlayerVideoActivity as a caller would, using Robolectric's shadow media player and
 * metadata retriever. Each test registers clip info, or an open failure, for a temporary file. It
 * then starts the player from CameraCaller's screen and runs the main looper. The tests check
 * looping playback, what OK broadcasts and hands back, what back deletes and reopens, and how many
 * players an unplayable clip creates.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerVideoActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final CameraCaller caller = new CameraCaller();
    /**
     * Every MediaPlayer created during a test, gathered by the create listener; their count is the
     * number of open attempts.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private String clip;
    private File picDir;

    @Before
    public void setUp() throws IOException {
        clip = folder.newFile("VIDEO_1.mp4").getPath();
        picDir = new File(folder.getRoot(), "pic");
        // Points thumbnails into the temporary folder, so the test can find them under picDir.
        Camera2Config.PATH_SAVE_PIC = picDir.getPath() + "/";
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private PlayerVideoActivity open(boolean playable) {
        if (playable) {
            // A 3000 ms clip with a 100 ms shadow preparation delay, which the idle(1000) below
            // covers.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 100));
        } else {
            // Makes opening this clip throw.
            ShadowMediaPlayer.addException(DataSource.toDataSource(clip), new IOException("not a video"));
        }
        PlayerVideoActivity.start(caller.screen, caller, clip);
        PlayerVideoActivity player = Robolectric.buildActivity(PlayerVideoActivity.class,
                shadowOf(caller.screen).getNextStartedActivity()).setup().get();
        // Advances the main looper past the preparation delay, so playback has started.
        CameraCaller.idle(1000);
        return player;
    }

    @Test
    public void clipPlaysLoopingOncePrepared() {
        open(true);
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        assertTrue(players.get(0).isLooping());
    }

    @Test
    public void okAnnouncesClipAndHandsBackThumbnailAndDuration() throws InterruptedException {
        // A 32x32 frame at time 0, the frame getImageForVideo reads, so a non-empty thumbnail gets
        // written.
        ShadowMediaMetadataRetriever.addFrame(clip, 0, Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        PlayerVideoActivity player = open(true);

        player.findViewById(R.id.record_player_ok).performClick();
        List<Intent> broadcasts = shadowOf(player.getApplication()).getBroadcastIntents();
        // The last broadcast is the media scan for the clip's file URI.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.parse("file://" + clip), scan.getData());
        // The thumbnail is written on its own thread, so the test waits for the callback.
        caller.awaitCall();
        // The 3000 ms is the duration set in MediaInfo.
        assertEquals("[video " + clip + " 3000 ms]", caller.calls.toString());
        File thumbnail = new File(caller.thumbnailPath);
        assertTrue(thumbnail.length() > 0);
        assertEquals(picDir, thumbnail.getParentFile());
        assertTrue(player.isFinishing());
    }

    @Test
    public void backDeletesClipAndReopensRecorder() {
        PlayerVideoActivity player = open(true);

        player.findViewById(R.id.record_player_back).performClick();
        assertFalse(new File(clip).exists());
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(Camera2RecordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(player.isFinishing());
    }

    @Test
    public void unplayableClipIsRetriedFourTimesThenLeft() {
        open(false);
        // Five seconds leave room for the retries: one player for the first try plus four retries
        // makes five.
        CameraCaller.idle(5000);
        assertEquals(5, players.size());
    }
}
