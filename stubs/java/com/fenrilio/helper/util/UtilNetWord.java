// Stand-in for the helper library's UtilNetWord, written from this app's calls; no registry serves it.
package com.fenrilio.helper.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenrilio.helper.app.AppApplication;

public class UtilNetWord {

    /**
     * Whether the active network is connected.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppApplication.INSTANCE.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
