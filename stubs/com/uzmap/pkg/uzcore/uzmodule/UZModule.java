/*
 * Stand-in for the APICloud engine's module base class (the host calls jsmethod_* on it).
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;

public class UZModule {
    private static final String FS_SCHEME = "fs://";
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Context context() {
        return webView.getContext();
    }

    public String getFeatureValue(String feature, String param) {
        return webView.getFeatureValue(feature, param);
    }

    /** Turns an fs:// path into a file under the app's own storage; other paths stay. */
    public String makeRealPath(String path) {
        if (path != null && path.startsWith(FS_SCHEME)) {
            return new File(context().getFilesDir(), path.substring(FS_SCHEME.length())).getPath();
        }
        return path;
    }

    /** The host calls this when the page closes. */
    protected void onClean() {
    }
}
