/*
 * Exposes the Douyin open SDK's sharing and authorization to the script layer of a UZModule web
 * view. The constructor reads the client key from the module's feature configuration, initialises
 * the SDK factory and registers a broadcast receiver, which onClean unregisters. jsmethod_share
 * and jsmethod_auth build SDK requests from script parameters, store the calling context in
 * TikTokEntryActivity's static listener fields and hand the request to the SDK. Answers arrive
 * later through that activity or through StayReceiver, and both read those same fields.
 */
package com.dorrobex.douyinplatform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dorrobex.douyinplatform.Utils.MouleUtil;
import com.dorrobex.douyinplatform.tiktokapi.TikTokEntryActivity;
import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory;
import com.bytedance.sdk.open.aweme.TikTokOpenConfig;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.base.TikTokImageObject;
import com.bytedance.sdk.open.aweme.base.TikTokMediaContent;
import com.bytedance.sdk.open.aweme.base.TikTokMicroAppInfo;
import com.bytedance.sdk.open.aweme.base.TikTokVideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DouyinPlatformModule extends UZModule {

	/**
	 * One receiver instance per module, so the object registered in the constructor is the same
	 * one onClean unregisters.
	 */
	private StayReceiver stayReceiver = new StayReceiver();

	public DouyinPlatformModule(UZWebView webView) {
		super(webView);
		// Runs once per module instance, before any script call can reach the create calls in
		// share or auth.
		String clientkey = getFeatureValue("DouYinPlatform", "androidClientKey");
		TikTokOpenApiFactory.init(new TikTokOpenConfig(clientkey));
		registStay();
	}

	private void registStay() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.aweme.opensdk.action.stay.in.dy");
		context().registerReceiver(stayReceiver, intentFilter);
	}

	public void jsmethod_test(UZModuleContext uzModuleContext) {
		MouleUtil.succes(uzModuleContext);
	}

	public void jsmethod_share(UZModuleContext uzModuleContext) {
		JSONArray paths = uzModuleContext.optJSONArray("paths");
		if (paths == null) {
			MouleUtil.error(uzModuleContext, "paths is required");
			return;
		}
		// Any type other than 2 is treated as images, so 1, 0 or 3 all build a TikTokImageObject.
		int type = uzModuleContext.optInt("type", 1);//1image  2video
		String mHashTag = uzModuleContext.optString("mHashTag");
		// 暂存信息
		String mState = uzModuleContext.optString("mState");
		TikTokMicroAppInfo microAppInfo = parseTikTokMicroAppInfo(uzModuleContext);
		TiktokOpenApi tiktokOpenApi = TikTokOpenApiFactory.create(context(), 1);

		Share.Request request = new Share.Request();
		ArrayList<String> mUri = new ArrayList<>();
		for (int i = 0; i < paths.length(); i++) {
			// Each entry is converted with makeRealPath before use; an empty array still produces
			// a request, with no media paths.
			mUri.add(makeRealPath(paths.optString(i)));
		}
		TikTokMediaContent mediaContent = new TikTokMediaContent();
		if (type == 2) {
			TikTokVideoObject videoObject = new TikTokVideoObject();
			videoObject.mVideoPaths = mUri;
			mediaContent.mMediaObject = videoObject;
		} else {
			TikTokImageObject imageObject = new TikTokImageObject();
			imageObject.mImagePaths = mUri;
			mediaContent.mMediaObject = imageObject;
		}
		request.mMediaContent = mediaContent;
		// An empty or missing tag or state is left unset rather than sent as an empty string.
		if(!TextUtils.isEmpty(mHashTag)){
			request.mHashTag = mHashTag;
		}
		if(!TextUtils.isEmpty(mState)){
			request.mState = mState;
		}
		if(microAppInfo!=null){
			request.mMicroAppInfo = microAppInfo;
		}
		// Set before share so the later response can find it; a second share before the first is
		// answered replaces this context.
		TikTokEntryActivity.shareListener = uzModuleContext;
		tiktokOpenApi.share(request);
	}

	/**
	 * 解析小程序 信息
	 */
	private TikTokMicroAppInfo parseTikTokMicroAppInfo(UZModuleContext uzModuleContext) {
		// Missing keys inside the object become empty strings, because optString defaults to an
		// empty string; with no object at all the method returns null and the request carries no
		// micro app info.
		JSONObject tikTokMicroAppInfo = uzModuleContext.optJSONObject("tikTokMicroAppInfo");
		TikTokMicroAppInfo info = null;
		if (tikTokMicroAppInfo != null) {
			String title = tikTokMicroAppInfo.optString("appTitle");
			String description = tikTokMicroAppInfo.optString("description");
			String appId = tikTokMicroAppInfo.optString("appId");
			String appUrl = tikTokMicroAppInfo.optString("appUrl");

			info = new TikTokMicroAppInfo();
			info.setAppTitle(title);
			info.setDescription(description);
			info.setAppId(appId);
			info.setAppUrl(appUrl);
		}
		return info;
	}

	public void jsmethod_auth(UZModuleContext uzModuleContext) {
		// Scope falls back to user_info when the script gives none; state and both optional scopes
		// are copied only when non-empty.
		String scope = uzModuleContext.optString("scope", "user_info");
		//暂存信息
		String state = uzModuleContext.optString("state");
		//可选scope
		String optionalScope0 = uzModuleContext.optString("optionalScope0");
		String optionalScope1 = uzModuleContext.optString("optionalScope1");
		TiktokOpenApi tiktokOpenApi = TikTokOpenApiFactory.create(context(), 1);
		Authorization.Request request = new Authorization.Request();
		request.scope = scope;
		if (!TextUtils.isEmpty(state))
			request.state = state;
		if (!TextUtils.isEmpty(optionalScope0))
			request.optionalScope0 = optionalScope0;
		if (!TextUtils.isEmpty(optionalScope1))
			request.optionalScope1 = optionalScope1;
		TikTokEntryActivity.authListener = uzModuleContext;
		tiktokOpenApi.authorize(request);
	}

	@Override
	protected void onClean() {
		super.onClean();
		// Pairs with registStay in the constructor; without this call the receiver would stay
		// registered after the module is cleaned.
		context().unregisterReceiver(stayReceiver);
	}

	/**
	 * Static, so it holds no reference to the module and reaches the script only through
	 * TikTokEntryActivity.shareListener. It reports code 2 when the stay action arrives and a
	 * share callback is registered, and ignores the broadcast otherwise.
	 */
	static class StayReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(), "com.aweme.opensdk.action.stay.in.dy")) {
				// 如果外部分享之前没有注册回调则不处理响应事件
				if (TikTokEntryActivity.shareListener != null) {
					HashMap<String, Object> par = new HashMap<>();
					// 用户停留在抖音
					par.put("code", 2);
					// False keeps the script's callback for Douyin's own answer to the share.
					MouleUtil.succes(TikTokEntryActivity.shareListener, par, false);
				}
			}
		}
	}
}
