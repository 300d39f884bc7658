/*
 * Stand-in for the camera library (a device that no registry here serves): no camera is opened,
 * the preview is a solid fill, pictures are blank JPEG frames, and no encoder runs, so a
 * recording is a file with no frames in it.
 */
package com.miracles.camera;

import android.util.Size;

import java.util.List;

public interface ChooseSizeStrategy {
    Size chooseSize(List<Size> sizes);
}
