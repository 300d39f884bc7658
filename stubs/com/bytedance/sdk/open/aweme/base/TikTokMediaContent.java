/*
 * Stand-in for Douyin's open SDK (a sign-in and sharing service that no registry here serves).
 */
package com.bytedance.sdk.open.aweme.base;

public class TikTokMediaContent {
    /** A TikTokImageObject or a TikTokVideoObject. */
    public Object mMediaObject;
}
