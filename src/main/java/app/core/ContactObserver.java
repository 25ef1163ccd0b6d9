/*
 * Content observer that rebinds contact data into the held preference, through the static
 * UserInfoPreference.bindContact, on every change notification dispatched via the given handler.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.renviro.ontalk.ui.settings.UserInfoPreference;

public final class ContactObserver extends ContentObserver {
    private UserInfoPreference preference;

    public ContactObserver(UserInfoPreference preference, Handler handler) {
        super(handler);
        this.preference = preference;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        UserInfoPreference.bindContact(preference);
    }
}
