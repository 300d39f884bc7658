package com.dorrobex.douyinplatform.Utils;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers the script that called the module.
 */
public class MouleUtil {

    /**
     * Answers {"status":true} and ends the call.
     */
    public static void succes(UZModuleContext uzModuleContext) {
        // A fresh empty map, so the answer holds status alone; true drops the script's callback
        // once it is answered.
        succes(uzModuleContext, new HashMap<String, Object>(), true);
    }

    /**
     * Answers status true with each of the values; with delete false the script's callback stays
     * for later answers to the same call.
     */
    public static void succes(UZModuleContext uzModuleContext, HashMap<String, Object> values, boolean delete) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
            // Values go in after status, so a "status" key among them replaces it.
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                ret.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            // A failed put is only logged; the answer still goes out with whatever was put before
            // it.
            LogUtil.loge(e.getMessage());
        }
        uzModuleContext.success(ret, delete);
    }

    /**
     * Answers {"status":false} with the error {"msg":msg} and ends the call.
     */
    public static void error(UZModuleContext uzModuleContext, String msg) {
        JSONObject ret = new JSONObject();
        JSONObject err = new JSONObject();
        try {
            ret.put("status", false);
            err.put("msg", msg);
        } catch (JSONException e) {
            LogUtil.loge(e.getMessage());
        }
        // True removes the callback, so the script hears nothing more for this call.
        uzModuleContext.error(ret, err, true);
    }
}
