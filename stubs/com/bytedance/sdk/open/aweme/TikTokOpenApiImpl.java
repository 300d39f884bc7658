/*
 * Stand-in for Douyin's open SDK (a sign-in and sharing service that no registry here serves).
 */
package com.bytedance.sdk.open.aweme;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.api.TikTokApiEventHandler;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.base.TikTokVideoObject;
import com.bytedance.sdk.open.aweme.base.TikTokImageObject;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * Plays the Douyin app without a network: each request is answered at once with an Intent to
 * the calling app, carrying an answer computed from the request.
 */
public class TikTokOpenApiImpl implements TiktokOpenApi {
    public static final String ACTION_RESPONSE = "com.aweme.opensdk.action.response";
    public static final int ERROR_MEDIA_NOT_FOUND = -5;
    public static final int ERROR_NO_SCOPE = -6;
    public static final int ERROR_UNKNOWN_CLIENT = -7;
    private static final String TYPE = "aweme_type";
    private static final String ERROR_CODE = "aweme_error_code";
    private static final String STATE = "aweme_state";
    private static final String AUTH_CODE = "aweme_auth_code";
    private static final String GRANTED = "aweme_granted_permissions";

    private final Context context;
    private final TikTokOpenConfig config;

    TikTokOpenApiImpl(Context context, TikTokOpenConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public boolean share(Share.Request request) {
        Object media = request.mMediaContent.mMediaObject;
        List<String> paths = media instanceof TikTokVideoObject
                ? ((TikTokVideoObject) media).mVideoPaths : ((TikTokImageObject) media).mImagePaths;
        Share.Response response = new Share.Response();
        for (String path : paths) {
            if (!new File(path).isFile()) {
                response.errorCode = ERROR_MEDIA_NOT_FOUND;
            }
        }
        response.state = request.mState;
        return answer(response);
    }

    @Override
    public boolean authorize(Authorization.Request request) {
        Authorization.Response response = new Authorization.Response();
        response.state = request.state;
        if (TextUtils.isEmpty(config.clientKey)) {
            response.errorCode = ERROR_UNKNOWN_CLIENT;
        } else if (TextUtils.isEmpty(request.scope)) {
            response.errorCode = ERROR_NO_SCOPE;
        } else {
            StringBuilder granted = new StringBuilder(request.scope);
            for (String optional : new String[]{request.optionalScope0, request.optionalScope1}) {
                if (!TextUtils.isEmpty(optional)) {
                    granted.append(',').append(optional);
                }
            }
            response.grantedPermissions = granted.toString();
            // The auth code here is made on the device from the client key, the scopes, the state
            // and the clock, whereas with the real SDK it comes back from the Douyin app after the
            // user agrees.
            response.authCode = UUID.nameUUIDFromBytes((config.clientKey + granted + request.state
                    + System.nanoTime()).getBytes()).toString();
        }
        return answer(response);
    }

    private boolean answer(BaseResp response) {
        Intent intent = new Intent(ACTION_RESPONSE)
                .setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(TYPE, response.getType())
                .putExtra(ERROR_CODE, response.errorCode)
                .putExtra(STATE, response.state);
        if (response instanceof Authorization.Response) {
            intent.putExtra(AUTH_CODE, ((Authorization.Response) response).authCode)
                    .putExtra(GRANTED, ((Authorization.Response) response).grantedPermissions);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, TikTokApiEventHandler handler) {
        int type = intent == null || !ACTION_RESPONSE.equals(intent.getAction())
                ? 0 : intent.getIntExtra(TYPE, 0);
        BaseResp response;
        if (type == Share.TYPE) {
            response = new Share.Response();
        } else if (type == Authorization.TYPE) {
            Authorization.Response auth = new Authorization.Response();
            auth.authCode = intent.getStringExtra(AUTH_CODE);
            auth.grantedPermissions = intent.getStringExtra(GRANTED);
            response = auth;
        } else {
            handler.onErrorIntent(intent);
            return false;
        }
        response.errorCode = intent.getIntExtra(ERROR_CODE, 0);
        response.state = intent.getStringExtra(STATE);
        handler.onResp(response);
        return true;
    }
}
