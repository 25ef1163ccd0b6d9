/*
 * Contract for a launcher-specific badge setter: it shows a count on a component's icon and lists
 * the launcher packages it applies to.
 */
package app.core;

import android.app.Application;
import android.content.ComponentName;

import java.util.List;

public interface LauncherBadge {
    void updateBadge(Application application, ComponentName componentName, int i)
            throws BadgeUpdateException;

    List<String> getPackages();
}
