/*
 * Stand-in for the APICloud engine's call context: the script's arguments of one call, and the
 * script's callback, which receives each answer until one is sent with delete set.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONArray;
import org.json.JSONObject;

public class UZModuleContext {
    public interface Callback {
        void onAnswer(JSONObject answer);
    }

    private final JSONObject args;
    private Callback callback;

    public UZModuleContext(JSONObject args, Callback callback) {
        this.args = args;
        this.callback = callback;
    }

    public JSONArray optJSONArray(String name) {
        return args.optJSONArray(name);
    }

    public JSONObject optJSONObject(String name) {
        return args.optJSONObject(name);
    }

    public int optInt(String name, int fallback) {
        return args.optInt(name, fallback);
    }

    public String optString(String name) {
        return args.optString(name);
    }

    public String optString(String name, String fallback) {
        return args.optString(name, fallback);
    }

    public void success(JSONObject answer, boolean delete) {
        if (callback != null) {
            callback.onAnswer(answer);
        }
        if (delete) {
            callback = null;
        }
    }
}
