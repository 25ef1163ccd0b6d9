/*
 * Static Android helpers: open a URL in whatever activity handles it, read the package's version
 * code or a printable version string, and estimate the on-screen navigation bar height from the
 * platform's own dimension resources. The only instance state is the public appName string, which
 * the no-argument constructor leaves null; none of the static methods read it.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.List;

public class AppVersions {
	public AppVersions(){}

	public String appName;

	public AppVersions(String appName) {
		this.appName = appName;
	}

	/**
	 * Returns true once the view intent has been started, and false when no activity can handle
	 * it.
	 */
	public static boolean openUrl(Context activity, String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));


		// From Android 11 on, package visibility rules can hide handlers from
		// queryIntentActivities, so the intent is started directly and a missing handler is caught
		// instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
			try {
				activity.startActivity(i);
				return true;
			} catch (ActivityNotFoundException ahfe) {
				return false;
			}
		}

		// Before Android 11, the intent is started only if at least one default-category activity
		// resolves it.
		List<ResolveInfo> acts = activity.getPackageManager().queryIntentActivities(i,
				PackageManager.MATCH_DEFAULT_ONLY);
		if (acts.size() > 0) {
			activity.startActivity(i);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A missing package is turned into an unchecked RuntimeException, so callers see no checked
	 * exception.
	 */
	public static int getVersionCode(ContextWrapper cw) {
		String pName = cw.getPackageName();
		try {
			return cw.getPackageManager().getPackageInfo(pName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	private static boolean hasHardwareMenuKey(HostActivity activity) {
		return ViewConfiguration.get(activity).hasPermanentMenuKey();
	}

	private static boolean hasBackKey() {
		return KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
	}

	private static boolean isLargeTablet(HostActivity context) {
		return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE);
	}

	/**
	 * Returns 0 on devices with a permanent menu key or a back key, and also when the platform has
	 * no matching dimen resource, because getIdentifier then returns 0.
	 */
	public static int getNavigationBarHeight(HostActivity context) {
		if (hasHardwareMenuKey(context) || hasBackKey()) {
			return 0;
		}

		Resources resources = context.getResources();

		int orientation = resources.getConfiguration().orientation;
		int resourceId;
		// A LARGE or XLARGE screen layout counts as a tablet; tablets use the landscape height
		// resource, while phones in landscape use navigation_bar_width.
		if (isLargeTablet(context)) {
			resourceId = resources.getIdentifier(
					orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape",
					"dimen", "android");
		} else {
			resourceId = resources.getIdentifier(
					orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_width",
					"dimen", "android");
		}
		if (resourceId > 0) {
			return resources.getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	/**
	 * Builds a two-line string such as "Application package: a.b\nVersion: 1.2 r12"; if the
	 * package lookup fails, the version line stays as "Version: ".
	 */
	public static String getAppInfo(Context context) {
		String pName = context.getPackageName();

		String result = "Application package: " + pName + "\n";

		result += "Version: ";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(pName, 0);
			if (pi != null) {
				result += pi.versionName + " r" + pi.versionCode;
			}
		} catch (PackageManager.NameNotFoundException ignored) {
		}

		return result;
	}

}
