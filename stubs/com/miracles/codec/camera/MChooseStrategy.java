/*
 * Stand-in for the camera library (a device that no registry here serves): no camera is opened,
 * the preview is a solid fill, pictures are blank JPEG frames, and no encoder runs, so a
 * recording is a file with no frames in it.
 */
package com.miracles.codec.camera;

import android.util.Size;

import com.miracles.camera.ChooseSizeStrategy;

import java.util.List;

/** Picks the size whose sides are nearest the target, then whose ratio is nearest the screen's. */
public class MChooseStrategy implements ChooseSizeStrategy {
    private final float screenRatio;
    private final int shortSide;
    private final int longSide;

    public MChooseStrategy(float screenRatio, int shortSide, int longSide) {
        this.screenRatio = screenRatio;
        this.shortSide = shortSide;
        this.longSide = longSide;
    }

    @Override
    public Size chooseSize(List<Size> sizes) {
        Size best = null;
        float bestCost = Float.MAX_VALUE;
        for (Size size : sizes) {
            int longer = Math.max(size.getWidth(), size.getHeight());
            int shorter = Math.min(size.getWidth(), size.getHeight());
            float cost = Math.abs(longer - longSide) + Math.abs(shorter - shortSide)
                    + Math.abs((float) longer / shorter - screenRatio);
            if (cost < bestCost) {
                best = size;
                bestCost = cost;
            }
        }
        return best;
    }
}
