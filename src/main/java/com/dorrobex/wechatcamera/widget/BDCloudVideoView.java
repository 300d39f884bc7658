/*
 * Wraps an AndroidMediaPlayer in a SurfaceView. setVideoPath builds a fresh player and prepares it
 * asynchronously, the surface callbacks attach and detach the display as the surface comes and
 * goes, and start either plays at once or waits until preparation ends. The prepared flag guards
 * every query of the player, and onMeasure shrinks the view to the video's ratio once its size is
 * known. stopPlayback releases the player and drops any pending posted error.
 */
package com.dorrobex.wechatcamera.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays one file through an IMediaPlayer on its own surface.
 */
public class BDCloudVideoView extends SurfaceView implements SurfaceHolder.Callback {
    /** setAspectRatio: 0 keeps the video's ratio inside the view, 1 fills the view. */
    public static final int ASPECT_FIT = 0;
    public static final int ASPECT_FILL = 1;
    /**
     * Reported as the what code when opening the file throws before preparation starts.
     */
    private static final int MEDIA_ERROR_UNKNOWN = 1;

    /**
     * Used only for the posted open failure, which stopPlayback cancels.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IMediaPlayer player;
    /**
     * Null until the surface exists; when setVideoPath runs before that, the display is set later
     * in surfaceCreated.
     */
    private SurfaceHolder surfaceHolder;
    private boolean prepared;
    /**
     * Lets start be called before preparation finishes; the prepared callback then starts
     * playback.
     */
    private boolean startWhenPrepared;
    /**
     * Kept here so that a looping choice made before setVideoPath reaches the player it creates.
     */
    private boolean looping;
    private int aspectRatio = ASPECT_FIT;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnErrorListener onErrorListener;

    public BDCloudVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    /**
     * Opens the file and prepares it without blocking; a file that can't be opened reaches the
     * error listener.
     */
    public void setVideoPath(String path) {
        // Releases any earlier player and clears prepared and startWhenPrepared, so a start meant
        // for the old file doesn't carry over.
        stopPlayback();
        player = new AndroidMediaPlayer();
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                prepared = true;
                // Measures again, now that the video's width and height can be read.
                requestLayout();
                if (startWhenPrepared) {
                    mp.start();
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                return fail(what, extra);
            }
        });
        player.setLooping(looping);
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            // Posted, so that an error listener set after this call still hears of it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fail(MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    private boolean fail(int what, int extra) {
        prepared = false;
        // False when no error listener is set, otherwise the listener's own answer.
        return onErrorListener != null && onErrorListener.onError(player, what, extra);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    /** Plays now, or as soon as the file is prepared. */
    public void start() {
        // A start before setVideoPath only sets the flag, which setVideoPath's stopPlayback clears
        // again, so start has to follow setVideoPath.
        if (prepared) {
            player.start();
        } else {
            startWhenPrepared = true;
        }
    }

    /** In ms; -1 before the file is prepared. */
    public int getDuration() {
        return prepared ? (int) player.getDuration() : -1;
    }

    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        startWhenPrepared = false;
    }

    public void release() {
        stopPlayback();
        // From here on, surface changes no longer reach a player set by a later setVideoPath.
        getHolder().removeCallback(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        int videoWidth = prepared ? player.getVideoWidth() : 0;
        int videoHeight = prepared ? player.getVideoHeight() : 0;
        if (aspectRatio != ASPECT_FILL && videoWidth > 0 && videoHeight > 0) {
            // Compares ratios by cross-multiplying: a 1080x1920 view with a 1920x1080 video gives
            // 1920*1920 > 1080*1080, so height becomes 1080*1080/1920 = 607 and width stays.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                // Otherwise the width is cut: a 1080x1920 view with a 720x1280 video gives
                // 1920*720/1280 = 1080, the width unchanged.
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (player != null) {
            // Detached so the player no longer draws into the destroyed surface; surfaceCreated
            // attaches the next one.
            player.setDisplay(null);
        }
    }
}
