/*
 * Stand-in for the APICloud engine (the host that loads this module); not the engine itself.
 * The host makes one web view per page, from a Context and the app's feature settings, that
 * is what config.xml's <feature name="..."><param name="..." value="..."/></feature> hold.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;

import java.util.Map;

public class UZWebView {
    private final Context context;
    private final Map<String, Map<String, String>> features;

    public UZWebView(Context context, Map<String, Map<String, String>> features) {
        this.context = context;
        this.features = features;
    }

    public Context getContext() {
        return context;
    }

    public String getFeatureValue(String feature, String param) {
        Map<String, String> params = features.get(feature);
        return params == null ? null : params.get(param);
    }
}
