/*
 * Shows a just-recorded video in a looping player and lets the user either discard it or keep it.
 * start() stores the callback in a static field and launches the activity with the video path as
 * an extra. onStart schedules playVideo(), which builds a fresh player view each time. Discarding
 * deletes the file and reopens Camera2RecordActivity. Keeping asks the media scanner to index the
 * file, then saveVideo() passes the path, a frame image and the duration to the callback before
 * finishing.
 */
package com.dorrobex.wechatcamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrobex.wechatcamera.camera2.Camera2Config;
import com.dorrobex.wechatcamera.camera2.Camera2RecordActivity;
import com.dorrobex.wechatcamera.widget.BDCloudVideoView;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerVideoActivity extends Activity {
    private String videoPath;
    private BDCloudVideoView videoView;
    private FrameLayout frameLayout;
    private TextView recordPlayerBack;
    private TextView recordPlayerOk;

    /**
     * Counts replays started by the error listener. It is never reset, so it caps retries for the
     * whole life of the activity.
     */
    private int playCount = 0;
    /**
     * Static so start() can hand it over without an Intent; each call to start() overwrites it.
     */
    private static IControlCameraCallback controlCameraCallback;

    public static void start(Context context, IControlCameraCallback _controlCameraCallback, String path) {
        controlCameraCallback = _controlCameraCallback;
        Intent play = new Intent(context, PlayerVideoActivity.class);
        play.putExtra(Camera2Config.INTENT_PATH_SAVE_VIDEO, path);
        context.startActivity(play);
    }

    /**
     * Empty override, so the back key is ignored and the screen can only be left through one of
     * the two buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_media_player);
        Intent intent = getIntent();
        videoPath = intent.getStringExtra(Camera2Config.INTENT_PATH_SAVE_VIDEO);
        frameLayout = findViewById(R.id.frameLayout);
        recordPlayerBack = findViewById(R.id.record_player_back);
        recordPlayerOk = findViewById(R.id.record_player_ok);
        recordPlayerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rejected recording is removed before going back to the recorder, so no stray
                // file is left behind.
                File file = new File(videoPath);
                if (file.exists()) {
                    file.delete();
                }
                Intent in = new Intent(PlayerVideoActivity.this, Camera2RecordActivity.class);
                startActivity(in);
                finish();
            }
        });
        recordPlayerOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("file://" + videoPath);
                Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scan.setData(uri);
                sendBroadcast(scan);
                saveVideo();

            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        CustomProgressDialog.stop();

        // onStart runs every time the activity comes back to the foreground, so playback is
        // restarted 200 ms later each time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playVideo();
            }
        }, 200);

    }

    private void playVideo() {
        // Releases any earlier player and clears the container, so only one video view is ever
        // attached.
        if (videoView != null) {
            frameLayout.removeAllViews();
            videoView.stopPlayback();
            videoView.release();
            videoView = null;
        }

        videoView = new BDCloudVideoView(this);
        frameLayout.addView(videoView);
        videoView.setAspectRatio(BDCloudVideoView.ASPECT_FILL);
        videoView.setVideoPath(videoPath);
        videoView.setLooping(true);
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                iMediaPlayer.start();

            }
        });
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                // Allows four retries: counts 0, 1, 2 and 3 each schedule a replay, and at 4 the
                // error is dropped.
                if (playCount <= 3) {
                    playCount++;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playVideo();
                        }
                    }, 200);
                }
                // Returning true reports the error as handled.
                return true;
            }
        });
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release();
            videoView = null;
        }
    }

    private void saveVideo() {
        MediaUtils.getImageForVideo(videoPath, new MediaUtils.OnLoadVideoImageListener() {
            @Override
            public void onLoadImage(File file) {
                if (controlCameraCallback != null) {
                    // The duration is read from the view while it is still playing, just before
                    // finish().
                    controlCameraCallback.compeleteVideoPath(videoPath, file.getPath(), videoView.getDuration());
                }
                finish();
            }
        });
    }
}
