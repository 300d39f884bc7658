/*
 * Stand-in for the camera library (a device that no registry here serves): no camera is opened,
 * the preview is a solid fill, pictures are blank JPEG frames, and no encoder runs, so a
 * recording is a file with no frames in it.
 */
package com.miracles.codec.camera;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class Mp4Muxer {
    private static final String TAG = "Mp4Muxer";
    private final Params params;
    private FileOutputStream out;

    public Mp4Muxer(Context context, Params params, AudioDevice audioDevice) {
        this.params = params;
    }

    /** Opens the file at the params' path. */
    void start() {
        try {
            out = new FileOutputStream(params.path);
        } catch (IOException e) {
            Log.w(TAG, "cannot open " + params.path, e);
        }
    }

    /** Closes the file. */
    void stop() {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot close " + params.path, e);
        }
        out = null;
    }

    public static class Params {
        private String path;
        private int width;
        private int height;
        private int videoBitrate;

        public void setPath(String path) {
            this.path = path;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setVideoBitrate(int videoBitrate) {
            this.videoBitrate = videoBitrate;
        }
    }
}
