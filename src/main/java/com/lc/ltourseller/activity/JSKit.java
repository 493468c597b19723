/*
 * Bridges page script to the owning OneActivity, where each exposed method calls doActionForJs
 * with its own code, 1 or 2.
 */
package com.lc.ltourseller.activity;

import android.webkit.JavascriptInterface;

public class JSKit {
    private OneActivity activity;
    public JSKit(OneActivity context) {

        activity = context;

    }

    @JavascriptInterface
    public void showMsg() {

        activity.doActionForJs(1);

    }
    @JavascriptInterface
    public void showMsg2() {

        activity.doActionForJs(2);

    }

}
