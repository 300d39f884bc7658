/*
 * Stand-in for Douyin's open SDK (a sign-in and sharing service that no registry here serves).
 */
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
}
