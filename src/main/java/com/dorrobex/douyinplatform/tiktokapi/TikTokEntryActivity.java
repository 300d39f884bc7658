/*
 * Receives the Douyin open SDK's answer to a share or authorization started by
 * DouyinPlatformModule. onCreate hands the launching intent to the SDK, which calls back onResp.
 * onResp forwards the result to the script context the module stored in the static listener
 * fields, then closes the activity.
 */
package com.dorrobex.douyinplatform.tiktokapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrobex.douyinplatform.Utils.LogUtil;
import com.dorrobex.douyinplatform.Utils.MouleUtil;
import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory;
import com.bytedance.sdk.open.aweme.api.TikTokApiEventHandler;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;

/**
 * 接收抖音透传事件的Activity
 */
public class TikTokEntryActivity extends Activity implements TikTokApiEventHandler {

	TiktokOpenApi ttOpenApi;
	/**
	 * The module sets these before each request, and this activity and its StayReceiver read them;
	 * they are static so a newly created activity instance can reach them.
	 */
	public static UZModuleContext shareListener;
	public static UZModuleContext authListener;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//在onCreate中创建TiktokOpenApi实例，并处理传入的Intent
		ttOpenApi = TikTokOpenApiFactory.create(this, 1);
		ttOpenApi.handleIntent(getIntent(),this);
	}

	@Override
	public void onReq(BaseReq req) {}

	//请求抖音后，获得抖音的response，回调分享或授权结果
	@Override
	public void onResp(BaseResp resp) {
		HashMap<String, Object> par = new HashMap<>();
		// 4: 分享, 2: 授权
		if (resp.getType() == 4) {
			if (shareListener != null) {
				Share.Response response = (Share.Response) resp;
				par.put("code", response.errorCode);
				par.put("mState", response.state);
				MouleUtil.succes(shareListener, par, false);
			}
		} else if (resp.getType() == 2) {
			// The cast runs before the null check, so an auth response is cast even when no script
			// is waiting.
			Authorization.Response response = (Authorization.Response) resp;
			if (authListener != null) {
				par.put("code", response.errorCode);
				par.put("state", response.state);
				par.put("authCode", response.authCode);
				par.put("grantedPermissions", response.grantedPermissions);
				MouleUtil.succes(authListener, par, false);
			}
		}
		// Runs for every response type, including ones not handled above, so the activity never
		// stays open after the SDK answers.
		finish();
	}

	//开放SDK内部会回调此方法
	@Override
	public void onErrorIntent(@Nullable Intent intent) { LogUtil.logi("intent error"); }
}
