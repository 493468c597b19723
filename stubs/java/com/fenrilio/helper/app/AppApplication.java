// Stand-in for the helper library's AppApplication, written from this app's calls; no registry serves it.
package com.fenrilio.helper.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Application base: keeps the live activities, finishes them on request and holds the
 * callbacks that screens register under their class.
 */
public class AppApplication extends Application {

    public static AppApplication INSTANCE;

    private final List<Activity> activities = new ArrayList<>();
    private final Map<Class<?>, AppCallBack> callBacks = new HashMap<>();
    private String logTag = "AppApplication";
    private boolean log;

    public interface OnAppRootCallBack {
        void onSuccess();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        AppInit appInit = getClass().getAnnotation(AppInit.class);
        if (appInit != null) {
            logTag = appInit.name();
            log = appInit.log();
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
                log("created", activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                // A closed screen no longer waits for a callback.
                callBacks.remove(activity.getClass());
                log("destroyed", activity);
            }
        });
    }

    private void log(String event, Activity activity) {
        if (log) {
            Log.i(logTag, event + " " + activity.getClass().getName());
        }
    }

    /**
     * Finishes every live activity of the given classes.
     */
    public void finishActivity(Class<?>... classes) {
        List<Class<?>> list = Arrays.asList(classes);
        for (Activity activity : new ArrayList<>(activities)) {
            if (list.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    /**
     * Makes root the only live activity, then calls back.
     */
    public void initAppRoot(Activity root, OnAppRootCallBack callBack) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != root) {
                activity.finish();
            }
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public void setAppCallBack(Class<?> owner, AppCallBack back) {
        callBacks.put(owner, back);
    }

    @SuppressWarnings("unchecked")
    public <T extends AppCallBack> T getAppCallBack(Class<?> owner) {
        return (T) callBacks.get(owner);
    }
}
