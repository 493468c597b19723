// Stand-in for the helper library's UtilToast, written from this app's calls; no registry serves it.
package com.fenrilio.helper.util;

import android.widget.Toast;

import com.fenrilio.helper.app.AppApplication;

public class UtilToast {

    public static void show(int resId) {
        Toast.makeText(AppApplication.INSTANCE, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        Toast.makeText(AppApplication.INSTANCE, text, Toast.LENGTH_SHORT).show();
    }
}
