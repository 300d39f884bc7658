/*
 * Keeps at most one non-cancelable dialog in a static field, with its text taken from
 * Camera2Config.videoProcessing; show replaces any dialog still open and stop dismisses it.
 */
package com.dorrobex.wechatcamera;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dorrobex.wechatcamera.camera2.Camera2Config;

/**
 * The one "processing" dialog shown while a clip is handed to the player.
 */
public class CustomProgressDialog {
    private static Dialog dialog;

    public static void show(Context context) {
        // Dismisses the earlier dialog first, so a second show never leaves the first one on
        // screen with nothing left to stop it.
        stop();
        dialog = new Dialog(context, R.style.record_camera_CustomProgressDialog);
        dialog.setContentView(R.layout.record_camera_custom_dialog);
        ((TextView) dialog.findViewById(R.id.tv_message)).setText(Camera2Config.videoProcessing);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void stop() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog wasn't showing, so the static field keeps no old Context.
        dialog = null;
    }
}
