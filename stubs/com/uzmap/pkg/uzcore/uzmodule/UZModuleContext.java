/*
 * Stand-in for the APICloud engine's call context: the script's arguments of one call, and the
 * script's callback, which receives each answer (ret, with err for an error) until one is sent
 * with delete set.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONArray;
import org.json.JSONObject;

public class UZModuleContext {
    public interface Callback {
        /** err is null for a success. */
        void onAnswer(JSONObject ret, JSONObject err);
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
        answer(answer, null, delete);
    }

    public void error(JSONObject ret, JSONObject err, boolean delete) {
        answer(ret, err, delete);
    }

    private void answer(JSONObject ret, JSONObject err, boolean delete) {
        if (callback != null) {
            callback.onAnswer(ret, err);
        }
        if (delete) {
            callback = null;
        }
    }
}
