package app.core;

import static android.content.Context.MODE_PRIVATE;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.renviro.common.util.Log;
import com.renviro.ontalk.R;
import com.renviro.ontalk.application.OnTalk;

/**
 * The app's preferences under the name most callers use: PushPreferences, plus the few helpers
 * they call by other names.
 */
public class AppPrefs extends PushPreferences {

    /** Stores the event under the key the login screen reads it from. */
    public static void setLastSessionEvent(ContextWrapper context, SessionEvent event) {
        setIntPreference(context, R.string.prefs_last_session_event, event.code);
    }

    public static void storeReactivationToken(Context context, String username, String token) {
        if (TextUtils.isEmpty(username))
            throw new IllegalArgumentException("Invalid username");
        SharedPreferences.Editor editor =
                context.getSharedPreferences(username + "_preferences", MODE_PRIVATE).edit();
        if (TextUtils.isEmpty(token))
            editor.remove("pref_reactivation_encrypted_token");
        else
            editor.putString("pref_reactivation_encrypted_token", token);
        editor.apply();
    }

    public static String getNottinghamClientId(Application context) {
        return getStoredClientId(context);
    }

    /** The encrypted password stored for that user, or null. */
    public static String getStoredCredential(Context context, String username) {
        if (TextUtils.isEmpty(username))
            return null;
        return context.getSharedPreferences(username + "_preferences", MODE_PRIVATE)
                .getString("prefs_encrypted_pwd", null);
    }

    public static boolean isFingerprintAuthEnabledFor(FragmentActivity context, String username) {
        return isFingerprintAuthEnabled(context, username);
    }

    public static boolean isFingerprintEnabled(FragmentActivity context, String username) {
        return isFingerprintAuthEnabled(context, username);
    }

    /** Whether the screen lock (reactivation with the finger) is on for that user. */
    public static boolean isGeneralFingerprintEnabledFor(FragmentActivity context, String username) {
        return isReactivationEnabled(context, username);
    }

    public static String getSmartCardUsername(BaseActivity context, boolean fromSmartcard) {
        return getSmartCardOrAutofillUsername(context, fromSmartcard);
    }

    /** Stores a value in the app's preferences; a null value removes the key. */
    public static void putStringPreference(ContextWrapper context, String key, String value) {
        if (TextUtils.isEmpty(key))
            return;
        SharedPreferences.Editor editor = context
                .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE).edit();
        if (value == null)
            editor.remove(key);
        else
            editor.putString(key, value);
        editor.apply();
    }

    public static void clearStringPreference(ContextWrapper context, String key) {
        putStringPreference(context, key, null);
    }

    public static void setSelfDestructExpirySeconds(ContextWrapper context, int seconds) {
        context.getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
                .edit().putInt("prefs_self_destruct_expiry_seconds", seconds).apply();
    }

    /** Turns the general fingerprint sign-in off, from any screen. */
    public static void disableGeneralFingerprint(ContextWrapper context) {
        context.getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
                .edit().putBoolean("pref_general_fingerprint", false).apply();
    }

    /** Lets the app's log take every level while network debugging is on. */
    public static void setupDebugging(OnTalk application) {
        Log.setLogLevel(android.util.Log.VERBOSE);
    }
}
