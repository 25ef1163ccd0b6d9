package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app and the screen; an instance holds one named value (appName).
 */
public class DeviceUtils {

    public final String appName;

    public DeviceUtils(String appName) {
        this.appName = appName;
    }

    /** The app's version code, or 0 when the package manager does not know it. */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Height of the system navigation bar in pixels, or 0 when the device has none. */
    public static int getAppInfo(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
