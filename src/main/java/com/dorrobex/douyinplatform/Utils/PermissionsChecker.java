/*
 * Checks and requests runtime permissions; PERMISSIONS lists the two external storage permissions
 * as a ready-made set to pass in.
 */
package com.dorrobex.douyinplatform.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {
    private final Context mContext;
    public static final String[] PERMISSIONS = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    public PermissionsChecker(Context context) {
        // Keeps the application context, so the checker does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    public void requestPermissions(Activity context, String... permissions) {
        // The request code is fixed at 0, so the activity's result callback cannot tell these
        // requests apart from others that also use 0.
        ActivityCompat.requestPermissions(context, permissions, 0);
    }

    // 判断权限集合
    public boolean lacksPermissions(String... permissions) {
        // Returns true as soon as any one permission is denied; an empty list returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
