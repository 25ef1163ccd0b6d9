/*
 * Sets a launcher icon badge count by broadcasting a counter-changed intent for one specific
 * launcher, and reports that launcher's package as the one it serves.
 */
package app.core;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

class LauncherBadgeUpdater
             implements LauncherBadge {
    @Override
    public final void updateBadge(Application context, ComponentName launchClass, int count) {
        // The intent carries the package, the class name and the count; a count of zero is sent as
        // is.
        Intent intent = new Intent("com.anddoes.launcher.COUNTER_CHANGED");
        intent.putExtra("package", launchClass.getPackageName());
        intent.putExtra("count", count);
        intent.putExtra("class", launchClass.getClassName());
        context.sendBroadcast(intent);
    }

    @Override
    public final List<String> getPackages() {
        // Returns a fixed list holding only the launcher package that the intent action targets.
        return Arrays.asList(new String[]{
                "com.anddoes.launcher"
        });
    }
}
