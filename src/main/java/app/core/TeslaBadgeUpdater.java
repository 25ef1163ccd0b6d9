/*
 * Sets an app's unread badge by inserting a tag of package/class and the count into one launcher's
 * content provider; getPackages names the launcher package it serves.
 */
package app.core;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.net.Uri;

import java.util.Collections;
import java.util.List;

class TeslaBadgeUpdater implements LauncherBadge {
    TeslaBadgeUpdater() {
    }

    @Override
    public final void updateBadge(Application application, ComponentName root, int notificationCount) throws BadgeUpdateException {
        // An IllegalArgumentException from this block is swallowed, while any other failure
        // becomes a BadgeUpdateException.
        try {
            ContentValues values = new ContentValues();
            values.put("tag", root.getPackageName() + "/" + root.getClassName());
            values.put("count", Integer.valueOf(notificationCount));
            application.getContentResolver().insert(Uri.parse("content://com.teslacoilsw.notifier/unread_count"), values);
        } catch (IllegalArgumentException e) {
        } catch (Exception e2) {
            throw new BadgeUpdateException(e2.getMessage());
        }
    }

    @Override
    public final List<String> getPackages() {
        return Collections.singletonList("com.teslacoilsw.launcher");
    }
}
