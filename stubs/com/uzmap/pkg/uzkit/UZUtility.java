/*
 * Stand-in for the APICloud engine's utilities.
 */
package com.uzmap.pkg.uzkit;

import android.os.Environment;

import java.io.File;

public class UZUtility {
    /** The external storage root, ending with a separator. */
    public static String getExternaStoragePath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }
}
