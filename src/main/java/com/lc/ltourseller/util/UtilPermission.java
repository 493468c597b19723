package com.lc.ltourseller.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for runtime permissions one at a time, each with request code 0.
 */
public class UtilPermission {
    public static void Permission(Activity atity, String... permissions){
        for (String permission:permissions){
            Permission(atity, permission);
        }

    }

    /**
     * Only asks on API 23 and above, and only when the permission is not granted. It asks only
     * when no rationale should be shown, and does not wait for the result.
     */
    public static void Permission(Activity atity, String permission){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(atity, permission) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(atity, permission)) {
                ActivityCompat.requestPermissions(atity, new String[]{permission}, 0);
            }

        }
    }
}
