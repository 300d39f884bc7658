/*
 * Stand-in for Douyin's open SDK (a sign-in and sharing service that no registry here serves).
 */
package com.bytedance.sdk.open.aweme.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.share.Share;

public interface TiktokOpenApi {
    boolean share(Share.Request request);

    boolean authorize(Authorization.Request request);

    /** Hands Douyin's answer in the Intent to the handler, or the Intent to onErrorIntent. */
    boolean handleIntent(Intent intent, TikTokApiEventHandler handler);
}
