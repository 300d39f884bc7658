package com.dorrobex.wechatcamera;

/**
 * What the camera screens hand back to their caller.
 */
public interface IControlCameraCallback {

    /** The recorder was closed with its back button. */
    void closeCaptureView();

    /** A photo was taken into the given file. */
    void compeleteCapturePath(String path);

    /** A clip was kept: its file, a thumbnail file and its duration in ms. */
    void compeleteVideoPath(String videoPath, String thumbnailPath, int duration);
}
