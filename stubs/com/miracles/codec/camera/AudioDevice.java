/*
 * Stand-in for the camera library (a device that no registry here serves): no camera is opened,
 * the preview is a solid fill, pictures are blank JPEG frames, and no encoder runs, so a
 * recording is a file with no frames in it.
 */
package com.miracles.codec.camera;

/** The microphone that a recording takes its sound from; this stand-in records none. */
public class AudioDevice {
    public static final Companion Companion = new Companion();

    private AudioDevice() {
    }

    public static class Params {
    }

    public static class Companion {
        public AudioDevice create(Params params) {
            return new AudioDevice();
        }
    }
}
