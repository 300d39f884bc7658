/*
 * Stand-in for the camera library (a device that no registry here serves): no camera is opened,
 * the preview is a solid fill, pictures are blank JPEG frames, and no encoder runs, so a
 * recording is a file with no frames in it.
 */
package com.miracles.codec.camera;

import com.miracles.camera.CameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes each picture to a new file in its folder. */
public class CapturePictureHandler extends CameraView.Callback {
    private final String dir;

    public CapturePictureHandler(String dir) {
        this.dir = dir;
    }

    @Override
    public void onPictureTaken(CameraView cameraView, byte[] jpeg) {
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Throwable error = null;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            error = e;
        }
        onPictureCapturedResult(cameraView, file.getPath(), error);
    }

    /** error is null when the picture was written to path. */
    public void onPictureCapturedResult(CameraView cameraView, String path, Throwable error) {
    }
}
