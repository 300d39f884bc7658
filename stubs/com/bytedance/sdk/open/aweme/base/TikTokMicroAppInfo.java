/*
 * Stand-in for Douyin's open SDK (a sign-in and sharing service that no registry here serves).
 */
package com.bytedance.sdk.open.aweme.base;

/** A mini app linked from the shared post. */
public class TikTokMicroAppInfo {
    private String appTitle;
    private String description;
    private String appId;
    private String appUrl;

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
