/*
 * Makes a JPEG thumbnail from a video's first frame on a background thread, then hands the file to
 * a listener that runs on the main looper.
 */
package com.dorrobex.wechatcamera;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorrobex.wechatcamera.camera2.Camera2Config;

import java.io.File;
import java.io.FileOutputStream;

public class MediaUtils {

    public interface OnLoadVideoImageListener {
        void onLoadImage(File file);
    }

    /**
     * Takes the first frame of the video off the main thread, writes it as a JPEG named after the
     * video into PATH_SAVE_PIC, and hands that file to the listener on the main thread; nothing is
     * handed on when it fails.
     */
    public static void getImageForVideo(final String videoPath, final OnLoadVideoImageListener listener) {
        // The handler is created on the calling thread but bound to the main looper, so the
        // listener runs on the main thread whichever thread called.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    Bitmap frame;
                    try {
                        retriever.setDataSource(videoPath);
                        frame = retriever.getFrameAtTime(0);
                    } finally {
                        // Released in finally, so the retriever is freed even when the path can't
                        // be opened; a null frame then fails in compress and is caught below.
                        retriever.release();
                    }
                    File dir = new File(Camera2Config.PATH_SAVE_PIC);
                    dir.mkdirs();
                    // Drops only the last extension: VIDEO_1.mp4 becomes VIDEO_1, giving
                    // VIDEO_1.jpg, and a name with no dot is kept whole.
                    String name = new File(videoPath).getName().replaceFirst("\\.[^.]*$", "");
                    final File file = new File(dir, name + ".jpg");
                    // An existing file of the same name is overwritten.
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } finally {
                        out.close();
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadImage(file);
                        }
                    });
                } catch (Exception e) {
                    // Any failure is only logged, and the listener is then never called.
                    Log.e("MediaUtils", "no image for " + videoPath, e);
                }
            }
        }).start();
    }
}
