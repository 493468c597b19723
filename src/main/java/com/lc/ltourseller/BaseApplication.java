/*
 * Sets up process-wide services when the app starts: log output, the image loader, the shared
 * preferences store, the local database helper, the progress dialog used by Http, the request
 * timeout and push messaging. Activities read the static BasePreferences field, which Android
 * fills here before any activity is created.
 */
package com.lc.ltourseller;

import android.app.Dialog;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.lc.ltourseller.db.BaseDB;
import com.lc.ltourseller.dialog.MProgressDialog;
import com.lc.ltourseller.util.GLobalConstant;
import com.lc.ltourseller.util.Log;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppInit;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.Http;

@AppInit(log = false,
        name = GLobalConstant.PROJECT_NAME)
public class BaseApplication extends AppApplication {
    private BaseDB baseDB;
    /**
     * Static so that every screen reads the logged-in seller's values through
     * BaseApplication.BasePreferences; it stays null until onCreate has run.
     */
    public static BasePreferences BasePreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.setDebugOn(GLobalConstant.LOGABLE);
        GlideLoader.getInstance().init(R.mipmap.zhanwei6);
        // Preference file name matches the AppInit name, so both helpers address the same store.
        BasePreferences = new BasePreferences(GLobalConstant.PROJECT_NAME);
        baseDB = new BaseDB();
        // Gives Http a factory that builds an MProgressDialog for a context, plus show and dismiss
        // actions that only call the Dialog methods.
        Http.getInstance().setOnStartEndCreateDialog(new Http.OnStartEndCreateDialog() {
            @Override
            public Dialog onCreate(Context context) {
                return new MProgressDialog(context);
            }

            @Override
            public void show(Dialog dialog) {
                dialog.show();
            }

            @Override
            public void dismiss(Dialog dialog) {
                dialog.dismiss();
            }
        });

        // All requests share a 20-second timeout.
        Http.getInstance().allTimeout(20);

        //初始化推送
        JPushInterface.setDebugMode(false);
        // Push starts last, with debug output off and the application itself as context.
        JPushInterface.init(this);
    }
}
