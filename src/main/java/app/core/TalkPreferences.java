package app.core;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The app's preferences under the names the message manager uses; see PushPreferences.
 */
public final class TalkPreferences extends AppPrefs {
    private TalkPreferences() {
    }

    /** The server's time as best known, else the device's. */
    public static long currentTime(Context context) {
        return getServerTime(context);
    }

    /** The server's time, or -1 while it is unknown. */
    public static long serverTime(Context context) {
        return getRelativeServerTime(context);
    }

    public static boolean isPriorityArmed(ContextWrapper context) {
        return isPriorityFlagsOn(context);
    }

    public static void setPriorityArmed(ContextWrapper context, boolean armed) {
        setPriorityFlagsOn(context, armed);
    }

    public static int getSelfDestructInterval(ContextWrapper context) {
        return getSelfDestructExpirySeconds(context);
    }
}
