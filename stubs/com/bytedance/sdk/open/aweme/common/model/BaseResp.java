/*
 * Stand-in for Douyin's open SDK (a sign-in and sharing service that no registry here serves).
 */
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp {
    /** 0 when Douyin did what was asked. */
    public int errorCode;
    /** The request's state, echoed. */
    public String state;

    public abstract int getType();
}
