/*
 * Stand-in for Douyin's open SDK (a sign-in and sharing service that no registry here serves).
 */
package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {
    public static final int TYPE = 2;

    public static class Request extends BaseReq {
        public String scope;
        public String state;
        public String optionalScope0;
        public String optionalScope1;
    }

    public static class Response extends BaseResp {
        public String authCode;
        /** The granted scopes, comma-separated. */
        public String grantedPermissions;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
