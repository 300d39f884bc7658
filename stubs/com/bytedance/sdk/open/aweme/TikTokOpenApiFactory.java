/*
 * Stand-in for Douyin's open SDK (a sign-in and sharing service that no registry here serves).
 */
package com.bytedance.sdk.open.aweme;

import android.content.Context;

import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;

public class TikTokOpenApiFactory {
    private static TikTokOpenConfig config;

    public static void init(TikTokOpenConfig openConfig) {
        config = openConfig;
    }

    /** The target is the app that answers; this stand-in plays the Douyin app for every target. */
    public static TiktokOpenApi create(Context context, int target) {
        return new TikTokOpenApiImpl(context, config);
    }
}
