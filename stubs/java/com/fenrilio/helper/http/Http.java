// Stand-in for the helper library's Http settings, written from this app's calls; no registry serves it.
package com.fenrilio.helper.http;

import android.app.Dialog;
import android.content.Context;

/**
 * Settings shared by every request: the progress dialog factory and the timeout.
 */
public class Http {

    private static final Http INSTANCE = new Http();

    OnStartEndCreateDialog onStartEndCreateDialog;
    int timeoutMillis = 30 * 1000;

    public interface OnStartEndCreateDialog {
        Dialog onCreate(Context context);

        void show(Dialog dialog);

        void dismiss(Dialog dialog);
    }

    private Http() {
    }

    public static Http getInstance() {
        return INSTANCE;
    }

    public void setOnStartEndCreateDialog(OnStartEndCreateDialog onStartEndCreateDialog) {
        this.onStartEndCreateDialog = onStartEndCreateDialog;
    }

    /**
     * Connect and read timeout, in seconds.
     */
    public void allTimeout(int seconds) {
        timeoutMillis = seconds * 1000;
    }
}
