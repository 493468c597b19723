// Stand-in for support-v4's ActivityCompat, whose permission calls the served support-v4 r7 lacks.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * Shadows r7's ActivityCompat, so its startActivities and invalidateOptionsMenu are kept.
 */
public class ActivityCompat {

    public static boolean invalidateOptionsMenu(Activity activity) {
        activity.invalidateOptionsMenu();
        return true;
    }

    public static boolean startActivities(Activity activity, Intent[] intents) {
        activity.startActivities(intents);
        return true;
    }

    /**
     * False below API 23, where permissions are granted at install.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return Build.VERSION.SDK_INT >= 23 && activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Below API 23 no result follows, unlike support-v4, which posts onRequestPermissionsResult.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
