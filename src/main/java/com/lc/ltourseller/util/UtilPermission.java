/*
 * Requests Android runtime permissions one at a time, only on API 23 and later. A permission is
 * requested only when it is not granted and shouldShowRequestPermissionRationale returns false.
 * Each request uses code 0, and on lower API levels nothing happens.
 */
package com.lc.ltourseller.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class UtilPermission {
    public static void Permission(Activity activity, String... permissions){
        for (String permission:permissions){
            Permission(activity, permission);
        }

    }

    public static void Permission(Activity activity, String permission){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
            }

        }
    }
}
