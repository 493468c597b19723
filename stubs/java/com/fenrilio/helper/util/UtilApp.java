// Stand-in for the helper library's UtilApp, written from this app's calls; no registry serves it.
package com.fenrilio.helper.util;

import android.content.pm.PackageManager;

import com.fenrilio.helper.app.AppApplication;

public class UtilApp {

    /**
     * The app's versionName, or "" when it cannot be read.
     */
    public static String versionName() {
        try {
            String name = AppApplication.INSTANCE.getPackageManager()
                    .getPackageInfo(AppApplication.INSTANCE.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
