package com.dorrobex.douyinplatform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does the APICloud host's part: loads the module into a page whose feature settings hold a
 * client key, and calls it as a script does.
 */
class ApiCloudHost {
    /**
     * An empty activity built through setup() is the page the module lives in.
     */
    final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    final DouyinPlatformModule module;

    ApiCloudHost(String clientKey) {
        Map<String, Map<String, String>> features = new HashMap<>();
        // The module's client key sits under DouYinPlatform / androidClientKey; a null key is
        // allowed here.
        features.put("DouYinPlatform", Collections.singletonMap("androidClientKey", clientKey));
        module = new DouyinPlatformModule(new UZWebView(page, features));
    }

    /** Runs module.method(args, callback); the list receives each answer that the script gets. */
    List<JSONObject> call(String method, String args) throws Exception {
        List<JSONObject> answers = new ArrayList<>();
        // Every answer's ret goes into the list, error answers included; err is not kept.
        UZModuleContext context = new UZModuleContext(new JSONObject(args), (ret, err) -> answers.add(ret));
        // Script method m maps to the public jsmethod_m(UZModuleContext); an unknown name throws
        // NoSuchMethodException.
        DouyinPlatformModule.class.getMethod("jsmethod_" + method, UZModuleContext.class)
                .invoke(module, context);
        return answers;
    }

    /** Launches the activity that the manifest routes Douyin's last answer to. */
    Activity deliverDouyinAnswer() throws Exception {
        // Takes a started activity off the shadow's queue, so each delivery uses up one launch.
        Intent answer = shadowOf(page.getApplication()).getNextStartedActivity();
        ResolveInfo target = page.getPackageManager().resolveActivity(answer, 0);
        Class<? extends Activity> type = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
        // setup() runs it through create, start and resume, as a launch from Douyin would.
        return Robolectric.buildActivity(type, answer).setup().get();
    }
}
