/*
 * Static helpers read and write Android SharedPreferences in two kinds of file: an app-wide file
 * named after the package plus "_preferences", and a per-user file named after a username plus
 * "_preferences". The per-user helpers throw IllegalArgumentException on a null or empty username.
 * PrefsWatcher turns changes to chosen resource-named keys into int callbacks. The server-time
 * helpers combine a stored server time with a stored elapsed-realtime mark, so both setters must
 * be fed together. clearAllAppData wipes preferences, cache, databases and files through one
 * recursive delete, and the class also injects fragment dependencies and validates a byte matrix.
 */
package app.core;

import static android.content.Context.MODE_PRIVATE;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renviro.common.widget.ActionViewResolver;
import com.renviro.ontalk.application.OnTalk;
import com.renviro.ontalk.ui.login.SingleLoginActivity;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.spongycastle.pqc.crypto.xmss.XMSSUtil;
import android.support.v4.app.FragmentActivity;

public class PushPreferences implements MembersInjector {

  /**
   * Set only by the two-argument constructor, which stores a copy of the validated rows; it stays
   * null after the no-argument constructor.
   */
  public byte[][] signature;

  public PushPreferences() {
  }

  /**
   * Receives the string resource id of the key that changed, not the preference's new value.
   */
  public interface IntCallback {
    void onValue(int value);
  }

  /**
   * Watches the app-wide preference file and reports changes to a chosen set of keys. Keys are
   * given as string resource ids and resolved once in register. Call register before any
   * notification matters and unregister when done, using a context from the same package.
   */
  public static final class PrefsWatcher {

    /**
     * Maps each resolved key string to its resource id, so a change can be reported by id; filled
     * by register and replaced on each call.
     */
    private final HashMap keyToValue = new HashMap();

    /**
     * SharedPreferences keeps registered listeners only weakly, so this field holds the strong
     * reference that keeps the listener registered for the watcher's lifetime.
     */
    private final PreferenceChangeListener listener = new PreferenceChangeListener(this);
    /**
     * Nulled by unregister, so a notification that arrives afterwards is dropped.
     */
    private IntCallback callback;

    /**
     * Ignores null keys and keys that were not registered. For example, if register was given the
     * id of a string resolving to "sound_on", a change to "sound_on" delivers that id and a change
     * to "theme" delivers nothing.
     */
    final void onPreferenceChanged(String key) {
      if (key != null && keyToValue.containsKey(key)) {
        // Unboxes the Integer stored by register; every value in the map comes from there.
        int value = (Integer) keyToValue.get(key);
        if (this.callback != null) {
          this.callback.onValue(value);
        }
      }
    }

    /**
     * Resolves each resource id to its key string and remembers the callback before subscribing.
     * An empty id list leaves the map empty, so no change is reported.
     */
    public final void register(
        Context context, IntCallback callback, int... keyResources) {
      // Clearing first makes a second register call replace the watched keys rather than add to
      // them.
      this.keyToValue.clear();
      for (int keyResource : keyResources) {
        // If two ids resolve to the same string, the later id overwrites the earlier one.
        keyToValue.put(context.getString(keyResource), keyResource);
      }
      this.callback = callback;
      // Re-registering the same listener object does not add a second subscription, so repeated
      // register calls still give one notification per change.
      context
          .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
          .registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Must reach the same package-default file as register, or the listener stays subscribed.
     */
    public final void unregister(ContextWrapper context) {
      context
          .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
          .unregisterOnSharedPreferenceChangeListener(listener);
      this.callback = null;
    }
  }

  /**
   * Returns 0 when no count has been stored.
   */
  public static int getUnreadMessageCount(OnTalk context) {
    return context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getInt("prefs_num_unread_messages", 0);
  }

  /**
   * apply writes asynchronously; the in-memory value is updated at once, so a following get in
   * this process sees the new count.
   */
  public static void setUnreadMessageCount(OnTalk context, int count) {
    context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .edit()
        .putInt("prefs_num_unread_messages", count)
        .apply();
  }

  /**
   * Returns null when no title has been stored.
   */
  public static String getUnreadMissedCallsConvTitle(OnTalk context) {
    return context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getString("prefs_unread_missed_calls_conv_title", null);
  }

  public static void setUnreadMissedCallsConvTitle(
      OnTalk context, String convTitle) {
    context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .edit()
        .putString("prefs_unread_missed_calls_conv_title", convTitle)
        .apply();
  }

  /**
   * Returns 0 when no count has been stored.
   */
  public static int getUnreadMissedCallsCount(OnTalk context) {
    return context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getInt("prefs_num_unread_missed_calls", 0);
  }

  public static void setUnreadMissedCallsCount(OnTalk context, int count) {
    context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .edit()
        .putInt("prefs_num_unread_missed_calls", count)
        .apply();
  }

  /**
   * @param context Context instance
   * @param username non-empty username
   * @return encrypted password if available, null otherwise
   */
  public static String getEncryptedPassword(ContextWrapper context, String username) {
    // Validation comes before any file is opened, so an invalid username never creates a
    // preference file.
    if (TextUtils.isEmpty(username)) {
      throw new IllegalArgumentException("Invalid username");
    }
    // Reads the per-user file, so each username keeps its own stored password.
    return context
        .getSharedPreferences(username + "_preferences", MODE_PRIVATE)
        .getString("prefs_encrypted_pwd", null);
  }

  /**
   * @param context Context instance
   * @param username non-empty username
   * @param encryptedPwd non-empty encrypted password or null to remove password
   */
  public static void setEncryptedPassword(
      ContextWrapper context, String username, char[] encryptedPwd) {
    // Computed before the username check; both null and a zero-length array mean "remove".
    final boolean isEmpty = encryptedPwd == null || encryptedPwd.length == 0;
    if (TextUtils.isEmpty(username)) {
      throw new IllegalArgumentException("Invalid username");
    }
    // Opens the file named username plus "_preferences". For example, "alice" maps to
    // "alice_preferences".
    final SharedPreferences.Editor editor =
        context.getSharedPreferences(username + "_preferences", MODE_PRIVATE).edit();
    // Removing the key rather than storing an empty string keeps the getter's contract of
    // returning null when nothing is available.
    if (isEmpty) {
      editor.remove("prefs_encrypted_pwd");
    } else {
      // The characters are stored as a String in the preference file.
      editor.putString("prefs_encrypted_pwd", new String(encryptedPwd));
    }
    // One apply commits whichever of the two edits was made.
    editor.apply();
  }

  /**
   * @param context Context instance
   * @param username non-empty username
   * @return encrypted fingerprint if available, null otherwise
   */
  public static String getEncryptedFingerprint(OnTalk context, String username) {
    // Same username rule and per-user file as the password accessors.
    if (TextUtils.isEmpty(username)) {
      throw new IllegalArgumentException("Invalid username");
    }
    return context
        .getSharedPreferences(username + "_preferences", MODE_PRIVATE)
        .getString("prefs_encrypted_fingerprint", null);
  }

  /**
   * @param context Context instance
   * @param username non-empty username
   * @param encryptedPwd non-empty encrypted fingerprint or null to remove it
   */
  public static void setEncryptedFingerprint(
      OnTalk context, String username, String encryptedPwd) {
    // Null and "" are treated alike and remove the stored value.
    final boolean isEmpty = encryptedPwd == null || encryptedPwd.length() == 0;
    if (TextUtils.isEmpty(username)) {
      throw new IllegalArgumentException("Invalid username");
    }
    final SharedPreferences.Editor editor =
        context.getSharedPreferences(username + "_preferences", MODE_PRIVATE).edit();
    // Removal makes getEncryptedFingerprint return null again.
    if (isEmpty) {
      editor.remove("prefs_encrypted_fingerprint");
    } else {
      editor.putString("prefs_encrypted_fingerprint", encryptedPwd);
    }
    editor.apply();
  }

  /**
   * Defaults to false when the user's file has no value.
   */
  public static boolean isFingerprintAuthEnabled(
      FragmentActivity context, String username) {
    if (TextUtils.isEmpty(username)) {
      throw new IllegalArgumentException("Invalid username");
    }
    return context
        .getSharedPreferences(username + "_preferences", MODE_PRIVATE)
        .getBoolean("pref_fingerprint_auth_enabled", false);
  }

  /**
   * Writes the flag to the per-user file; there is no removal path, so false is stored explicitly.
   */
  public static void setFingerprintAuthEnabled(
      OnTalk context, String username, boolean enabled) {
    if (TextUtils.isEmpty(username)) {
      throw new IllegalArgumentException("Invalid username");
    }
    final SharedPreferences.Editor editor =
        context.getSharedPreferences(username + "_preferences", MODE_PRIVATE).edit();
    editor.putBoolean("pref_fingerprint_auth_enabled", enabled);
    editor.apply();
  }

  /**
   * Stored in the app-wide file, so the count is shared across usernames.
   */
  public static void setFingerprintAttempts(OnTalk context, int attempts) {
    context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .edit()
        .putInt("prefs_fingerprint_attempts", attempts)
        .apply();
  }

  /**
   * Returns null when no token is stored for this user.
   */
  public static String getReactivationEncryptedToken(
          OnTalk context, String username) {
    if (TextUtils.isEmpty(username)) {
      throw new IllegalArgumentException("Invalid username");
    }
    return context
            .getSharedPreferences(username + "_preferences", MODE_PRIVATE)
            .getString("pref_reactivation_encrypted_token", null);
  }

  /**
   * Null or empty token removes the key, mirroring the password and fingerprint setters.
   */
  public static void setReactivationEncryptedToken(
          OnTalk context, String username, String token) {
    final boolean isEmpty = token == null || token.length() == 0;
    if (TextUtils.isEmpty(username)) {
      throw new IllegalArgumentException("Invalid username");
    }
    final SharedPreferences.Editor editor =
            context.getSharedPreferences(username + "_preferences", MODE_PRIVATE).edit();
    if (isEmpty) {
      editor.remove("pref_reactivation_encrypted_token");
    } else {
      editor.putString("pref_reactivation_encrypted_token", token);
    }
    editor.apply();
  }

  /**
   * Defaults to false when nothing is stored for this user.
   */
  public static boolean isReactivationEnabled(
          FragmentActivity context, String username) {
    if (TextUtils.isEmpty(username)) {
      throw new IllegalArgumentException("Invalid username");
    }
    return context
            .getSharedPreferences(username + "_preferences", MODE_PRIVATE)
            .getBoolean("pref_reactivation_enabled", false);
  }

  /**
   * Stores false rather than removing the key; either way isReactivationEnabled then reports
   * false.
   */
  public static void disableReactivation(
          OnTalk context, String username) {
    if (TextUtils.isEmpty(username)) {
      throw new IllegalArgumentException("Invalid username");
    }
    final SharedPreferences.Editor editor =
            context.getSharedPreferences(username + "_preferences", MODE_PRIVATE).edit();
    editor.putBoolean("pref_reactivation_enabled", false);
    editor.apply();
  }

  /**
   * Deletes temporary files whose names start with tmp_ or crop_ from the app cache directory.
   *
   * @param context A valid application Context instance.
   */
  public static void deleteTempCacheFiles(OnTalk context) {
    // Only the top level of the cache directory is scanned; subdirectories are not searched.
    File folder = context.getCacheDir();
    // A missing cache directory makes the call a no-op.
    if (folder != null && folder.exists()) {
      // list returns null on an I/O error, which is treated as an empty folder.
      String[] files = folder.list();
      if (files != null) {
        for (String file : files) {
          // For example, "tmp_photo.jpg" and "crop_1.png" are deleted, while "image_tmp_1.jpg" is
          // kept because only the prefix is matched.
          if (file.startsWith("tmp_") || file.startsWith("crop_")) {
            // The delete result is ignored, so a file that cannot be removed, or a non-empty
            // directory with a matching name, is left in place silently.
            new File(folder, file).delete();
          }
        }
      }
    }
  }

  /**
   * Clears all application data.
   *
   * @param context A valid application Context instance.
   */
  public static void clearAllAppData(OnTalk context) {
    // Clear shared preferences
    context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .edit()
        .clear()
        .apply();
    // Delete cache, databases, files and shared preferences
    clearCacheDir(context);
    // Each directory helper checks that its folder exists, so a missing directory is skipped
    // rather than failing the whole wipe.
    clearDatabases(context);
    clearFilesDir(context);
    // Runs last, after the explicit clear of the app-wide file above.
    clearSharedPreferences(context);
  }

  /** Deletes all folders and files in the passed folder (if folder exists). */
  private static void deleteRecursively(File folder) {
    // The passed folder itself is left in place; only its contents are removed.
    if (folder.exists()) {
      // A plain file passed in is not deleted.
      if (folder.isDirectory()) {
        // list returns null if the directory cannot be read, in which case nothing is removed.
        String[] childFileNames = folder.list();
        if (childFileNames != null) {
          for (String childFileName : childFileNames) {
            File childFile = new File(folder, childFileName);
            // Delete failures are not reported, so files that cannot be removed remain.
            if (childFile.isFile()) {
              childFile.delete();
              childFile.getName();
            } else if (childFile.isDirectory()) {
              // Children are emptied first because File.delete cannot remove a non-empty
              // directory.
              deleteRecursively(childFile);
              childFile.delete();
              childFile.getName();
            }
          }
        }
      }
    }
  }

  /**
   * Removes the contents of the cache directory but keeps the directory.
   */
  private static void clearCacheDir(Application context) {
    File cacheDir = context.getCacheDir();
    // getCacheDir can return null, hence the null check before the other tests.
    if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) deleteRecursively(cacheDir);
  }

  private static void clearDatabases(Application context) {
    // Built from the app's data directory because the path is derived here rather than queried per
    // database.
    File databasesDir = new File(context.getApplicationInfo().dataDir, "databases");
    if (databasesDir.exists() && databasesDir.isDirectory()) deleteRecursively(databasesDir);
  }

  /**
   * Removes everything under the files directory while keeping the directory itself.
   */
  private static void clearFilesDir(Application context) {
    File filesDir = context.getFilesDir();
    if (filesDir != null && filesDir.exists() && filesDir.isDirectory()) deleteRecursively(filesDir);
  }

  /** Clears every preference file, then deletes the shared_prefs directory. */
  private static void clearSharedPreferences(Application context) {
    // Preference files live as XML under data-dir/shared_prefs.
    File dataDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
    if (dataDir.exists() && dataDir.isDirectory()) {
      // Clearing through the editor also empties the in-memory copy Android caches for each open
      // file in this process; deleting the XML alone would leave stale values readable until
      // restart.
      clearPreferenceFiles(context, dataDir);
      // Runs after clearing so the on-disk files are removed as well.
      deleteRecursively(dataDir);
    }
  }

  /** Clears each preference file, opened by its file name without the ".xml" extension. */
  private static void clearPreferenceFiles(Application context, File preferencesDir) {
    // Null from list means the directory could not be read, and no files are cleared.
    String[] preferenceFiles = preferencesDir.list();
    if (preferenceFiles != null) {
      for (String preferenceFile : preferenceFiles) {
        File preferenceFilePath = new File(preferencesDir, preferenceFile);
        if (preferenceFilePath.isFile()) {
          String preferenceFileName = preferenceFilePath.getName();
          if (!TextUtils.isEmpty(preferenceFileName)) {
            // Drops the last four characters, assumed to be ".xml". For example,
            // "alice_preferences.xml" becomes "alice_preferences", the name getSharedPreferences
            // expects.
            preferenceFileName = preferenceFileName.substring(0, preferenceFileName.length() - 4);
            // A file named exactly four characters long yields an empty name and is skipped.
            if (!TextUtils.isEmpty(preferenceFileName)) {
              // Opening by name may create an empty preference instance if one was not yet loaded;
              // clearing it still leaves it empty.
              context.getSharedPreferences(preferenceFileName, MODE_PRIVATE).edit().clear().apply();
            }
          }
        }
      }
    }
  }

  /**
   * Formats a string resource with four values: a display name, the signed-in username, a version
   * string and a device tag.
   */
  public static String getAppVersionString(
      Context context, String signedInUsername, String deviceId) {
    // An empty or null device id gives just the fixed tag.
    if (TextUtils.isEmpty(deviceId)) {
      deviceId = "7094";
    } else {
      // Only the first character of the id is appended. For example, "a1b2" becomes "7094a".
      deviceId = "7094" + deviceId.charAt(0);
    }
    return String.format(
        context.getString(2131361852),
        "Example Chat",
        signedInUsername,
        "7.18.2",
        deviceId);
  }

  /**
   * Takes the current calendar year from the device clock.
   */
  public static String getCopyrightText(Context context) {
    Calendar now = Calendar.getInstance();
    final int year = now.get(Calendar.YEAR);
    // Passes the year as a String, so the resource's placeholder must accept a string argument.
    return String.format(context.getString(2131361849), String.valueOf(now.get(Calendar.YEAR)));
  }

  /**
   * @param context A valid BaseActivity instance
   * @param fromSmartcard true to read the username last used with a smart card, false to read the
   *                      autofill username
   */
  public static String getSmartCardOrAutofillUsername(
          BaseActivity context, boolean fromSmartcard) {
    // Reads the same keys as getLastKnownSmartCardUsername and getAutofillUsername, so either path
    // sees the same stored values.
    return fromSmartcard
            ? context
            .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
            .getString("last_known_smart_card_username", null)
            : context
            .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
            .getString("autofill_username", null);
  }

  /**
   * @param context A valid Application instance
   * @return the autofill username, null otherwise
   */
  public static String getAutofillUsername(Application context) {
    // Returns null when no username has been saved.
    return context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getString("autofill_username", null);
  }

  /**
   * @param context A valid Application instance
   * @return Username last-used with smartcard, null otherwise
   */
  public static String getLastKnownSmartCardUsername(Application context) {
    // Returns null when no smart card username has been saved.
    return context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getString("last_known_smart_card_username", null);
  }

  /**
   * Estimates the server time from the stored server time and the time elapsed since it was
   * queried; falls back to the device time.
   */
  public static long getServerTime(Context context) {
    // -1 marks "never stored", so a stored time of exactly -1 cannot be told apart from a missing
    // one.
    long base = context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getLong("app_pref_xmpp_relative_server_time", -1);
    // This mark must come from SystemClock.elapsedRealtime when setServerQueryTime is called, or
    // the difference below is meaningless.
    final long queryTime = context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getLong("app_pref_xmpp_server_query_time", -1);
    // Both values must be present; if only one was set, the device clock is used.
    if (base != -1 && queryTime != -1) {
      // For example, a stored base of 1,000,000, a query mark of 5,000 and a current elapsed
      // realtime of 8,000 give elapsed 3,000 and a result of 1,003,000.
      final long elapsed = SystemClock.elapsedRealtime() - queryTime;
      // elapsedRealtime restarts at boot, so after a reboot the difference can be zero or
      // negative; then the stored pair is treated as stale.
      if (elapsed > 0) {
        return base + elapsed;
      }
    }
    // The fallback is the device's own wall-clock time in milliseconds.
    return new Date().getTime();
  }

  /** Same estimate as {@link #getServerTime(Context)}, but returns -1 when it is unavailable. */
  public static long getRelativeServerTime(Context context) {
    // Same -1 sentinel and same pairing requirement as getServerTime.
    long base = context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getLong("app_pref_xmpp_relative_server_time", -1);
    final long queryTime = context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getLong("app_pref_xmpp_server_query_time", -1);
    // Both stored values must be present and the elapsed time positive.
    if (base != -1 && queryTime != -1) {
      final long elapsed = SystemClock.elapsedRealtime() - queryTime;
      if (elapsed > 0) {
        return base + elapsed;
      }
    }
    // -1 signals that no usable estimate exists, so callers must check for it instead of getting
    // the device time.
    return -1;
  }

  /**
   * Stores the server time base that the two estimators add elapsed time to.
   */
  public static void setRelativeServerTime(Context context, long relativeServerTime) {
    context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .edit()
        .putLong("app_pref_xmpp_relative_server_time", relativeServerTime)
        .apply();
  }

  /**
   * Stores the elapsed-realtime mark; it should be written along with the base so the two describe
   * the same moment.
   */
  public static void setServerQueryTime(Context context, long serverQueryTime) {
    context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .edit()
        .putLong("app_pref_xmpp_server_query_time", serverQueryTime)
        .apply();
  }

  /**
   * Returns null when no registration id is stored.
   */
  public static String getGcmRegistrationId(ContextWrapper context) {
    return context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getString("prefs_gcm_reg_id", null);
  }

  /**
   * Overwrites any previous registration id; passing null stores null.
   */
  public static void setGcmRegistrationId(Service context, String registrationId) {
    context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .edit()
        .putString("prefs_gcm_reg_id", registrationId)
        .apply();
  }

  /**
   * Stored as an int in the app-wide file next to the registration id.
   */
  public static void setGcmAppVersion(RegistrationIntentService context, int version) {
    context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .edit()
        .putInt("prefs_gcm_app_version", version)
        .apply();
  }

  /**
   * @param context A valid Application instance
   * @return stored client id if available, null otherwise
   */
  public static String getStoredClientId(Application context) {
    // Returns null when no client id has been stored.
    return context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getString("prefs_nottingham_client_id", null);
  }

  /**
   * Defaults to false when the toggle was never stored.
   */
  public static boolean isSelfDestructEnabled(ContextWrapper context) {
    return context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getBoolean("prefs_self_destruct_toggle_on", false);
  }

  /**
   * Written to the app-wide file, so the toggle is shared across signed-in users.
   */
  public static void setSelfDestructEnabled(
      FragmentActivity context, boolean isEnabled) {
    context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .edit()
        .putBoolean("prefs_self_destruct_toggle_on", isEnabled)
        .apply();
  }

  /**
   * Returns 0 when no expiry has been stored.
   */
  public static int getSelfDestructExpirySeconds(ContextWrapper context) {
    return context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getInt("prefs_self_destruct_expiry_seconds", 0);
  }

  /**
   * Defaults to false when nothing is stored.
   */
  public static boolean isPriorityFlagsOn(ContextWrapper context) {
    return context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getBoolean("prefs_priority_flags_on", false);
  }

  /**
   * Writes the flag with apply, so the new value is visible in this process at once.
   */
  public static void setPriorityFlagsOn(ContextWrapper context, boolean on) {
    context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .edit()
        .putBoolean("prefs_priority_flags_on", on)
        .apply();
  }

  /**
   * Only the event's reason code is kept, as an int; the rest of the event is not stored.
   */
  public static void saveSignOutReason(XmppService context, SessionEvent sessionEvent) {
    final int reason = sessionEvent.reasonCode;
    context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .edit()
        .putInt("app_pref_sign_out_reason", reason)
        .apply();
  }

  /**
   * Returns null when no version is stored or it is empty, so callers can hide the label.
   */
  public static String getSmartcardAppletVersionLabel(Context context) {
    String version =
        context
            .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
            .getString("app_pref_smartcard_applet_version", null);
    // Otherwise the version fills the single placeholder of the format resource.
    return TextUtils.isEmpty(version)
        ? null
        : String.format(context.getString(2131361851), version);
  }

  /**
   * Passing null stores null, which makes the label getter return null.
   */
  public static void setSmartcardAppletVersion(
      ContextWrapper context, String appletVersion) {
    context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .edit()
        .putString("app_pref_smartcard_applet_version", appletVersion)
        .apply();
  }

  /**
   * Stores the wallpaper type and its value under two keys; readers need both.
   */
  public static void setChatWallpaper(
      FragmentActivity context, SettingsFragment.WallpaperType type, String value) {
    // The enum constant's name is stored, so renaming a WallpaperType constant breaks reading
    // values saved earlier.
    String keyValue = type.name();
    context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .edit()
        .putString("app_pref_chat_wallpaper_key", keyValue)
        .apply();
    // A separate edit and apply, so each key is committed independently.
    context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .edit()
        .putString("app_pref_chat_wallpaper_value", value)
        .apply();
  }

  /**
   * Returns the string "0" when nothing is stored.
   */
  public static String getMessageNotificationLight(ContextWrapper context) {
    return context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getString("pref_notification_message_light", "0");
  }

  /**
   * Returns the string "0" when nothing is stored.
   */
  public static String getMessageNotificationVibration(ContextWrapper context) {
    return context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getString("pref_notification_message_vibration", "0");
  }

  /**
   * Returns the string "0" when nothing is stored.
   */
  public static String getMessageNotificationTone(ContextWrapper context) {
    return context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getString("pref_notification_message_tone", "0");
  }

  /**
   * Fingerprint login related settings
   *
   * @deprecated
   */
  @Deprecated
  public static boolean isGeneralFingerprintEnabled(SingleLoginActivity context) {
    // Reads the app-wide flag, defaulting to false.
    return context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getBoolean("pref_general_fingerprint", false);
  }

  /**
   * Fingerprint login related settings
   *
   * @deprecated
   */
  @Deprecated
  public static void disableGeneralFingerprint(OnTalk context) {
    // Only ever stores false; there is no matching setter to true here.
    context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .edit()
        .putBoolean("pref_general_fingerprint", false)
        .apply();
  }

  /**
   * Diagnostics are on by default: a missing value reads as true.
   */
  public static boolean isDiagnosticsEnabled(ContextWrapper context) {
    // Only an explicit false stored under this key turns diagnostics off.
    return context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getBoolean("pref_others_enable_diagnostics", true);
  }

  /**
   * Stores the OTP request value.
   *
   * @param context A valid BaseActivity instance.
   * @param otpRequest value to store.
   */
  public static void setOtpRequest(BaseActivity context, String otpRequest) {
    // Passing null stores null, replacing any earlier request value.
    context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .edit()
        .putString("app_pref_otp_request", otpRequest)
        .apply();
  }

  /**
   * Returns the stored average network speed.
   *
   * @param context instance to a valid Context.
   * @return the stored average speed, or -1 if none is stored.
   */
  public static float getNetworkAverageSpeed(Context context) {
    // The -1.0f default is the "not stored" sentinel.
    return context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getFloat("pref_usage_network_average_speed", -1.0f);
  }

  /** Returns the id of the notification channel used for chat messages, or "" if none. */
  public static String getChatMessageNotificationChannel(OnTalk context) {
    // The empty string, not null, signals that no channel id has been stored.
    return context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .getString("prefs_chat_message_notification_channel", "");
  }

  /** Stores the id of the notification channel used for chat messages. */
  public static void setChatMessageNotificationChannel(
      OnTalk context, String channelId) {
    // Overwrites any previously stored channel id.
    context
        .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
        .edit()
        .putString("prefs_chat_message_notification_channel", channelId)
        .apply();
  }

  /** Stores the telephony device id once, on Android versions up to P. */
  public static void storeDeviceId(ContextWrapper context) {
    // Uses the running device's platform version, despite the local's name.
    final int targetSDKVersion = Build.VERSION.SDK_INT;
    // On versions after P the method does nothing.
    if (targetSDKVersion <= Build.VERSION_CODES.P) {
      String deviceId =
          context
              .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
              .getString("device_id_pref", null);
      // Only fetches an id when none is stored, so the first non-empty id is kept for good.
      if (TextUtils.isEmpty(deviceId)) {
        if (targetSDKVersion >= Build.VERSION_CODES.Q) {
          deviceId = "";
        } else {
          // Reading the device id through TelephonyManager needs the phone-state permission;
          // without it the platform may throw SecurityException.
          final TelephonyManager tm =
              (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
          // Can return null or empty, for example on devices without telephony.
          deviceId = tm.getDeviceId();
        }
        // An empty result is not stored, so the next call tries again.
        if (!TextUtils.isEmpty(deviceId)) {
          context
              .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
              .edit()
              .putString("device_id_pref", deviceId)
              .apply();
        }
      }
    }
  }

  /**
   * Resolves the key from a string resource id, then reads the app-wide file.
   */
  public static String getStringPreference(
          ContextWrapper context, int keyId, String defaultValue) {
    // The resource id must name a string resource, or getString throws.
    String key = context.getString(keyId);
    return context
            .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
            .getString(key, defaultValue);
  }

  /**
   * Returns false when the key is absent.
   */
  public static boolean getBooleanPreference(
          FragmentActivity context, int keyId) {
    String key = context.getString(keyId);
    return context
            .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
            .getBoolean(key, false);
  }

  /**
   * The caller's default is returned when the key is absent.
   */
  public static int getIntPreference(
          ContextWrapper context, int keyId, int defaultValue) {
    String key = context.getString(keyId);
    return context
            .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
            .getInt(key, defaultValue);
  }

  /**
   * Returns 0 when the key is absent.
   */
  public static long getLongPreference(Context context, int keyId) {
    String key = context.getString(keyId);
    return context
            .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
            .getLong(key, 0);
  }

  /**
   * Resolves the key from a string resource and writes with apply.
   */
  public static void setIntPreference(
          ContextWrapper context, int keyId, int value) {
    String key = context.getString(keyId);
    context
            .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
            .edit()
            .putInt(key, value)
            .apply();
  }

  /**
   * Same key resolution as setIntPreference, storing a long.
   */
  public static void setLongPreference(
          Application context, int keyId, long value) {
    String key = context.getString(keyId);
    context
            .getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE)
            .edit()
            .putLong(key, value)
            .apply();
  }

  /**
   * Fills the injected fields of a group list fragment.
   */
  @Override
  public final void injectMembers(Object instance) {
    // The cast throws ClassCastException if instance is not an AbstractGroupListFragment; null
    // passes the cast and is caught below.
    AbstractGroupListFragment target =
            (AbstractGroupListFragment) instance;
    // A null target is rejected explicitly with a descriptive message.
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Each of the nine fields is assigned from an InstanceProvider get call cast to that field's
      // type.
      target.talkConfig = (TalkConfig) ((InstanceProvider) null).get();
      target.accountManager = (AccountManager) ((InstanceProvider) null).get();
      target.messageStore = (MessageStore) ((InstanceProvider) null).get();
      target.mediaManager = (MediaManager) ((InstanceProvider) null).get();
      target.messageManager = (MessageManager) ((InstanceProvider) null).get();
      target.mediaDownloadManager = (MediaDownloadManager) ((InstanceProvider) null).get();
      target.actionViewResolver = (ActionViewResolver) ((InstanceProvider) null).get();
      target.groupLoader = (ConversationRepository) ((InstanceProvider) null).get();
      target.groupManager = (VCardRepository) ((InstanceProvider) null).get();
    }
  }

  /**
   * Checks the rows against params and stores a copy. For example, if params.length is 3 and
   * params.digestSize is 32, privateKey must be exactly 3 non-null rows of 32 bytes each.
   */
  public PushPreferences(XmssScheme.Params params, byte[][] privateKey) {
    super();

    // params is checked first because its length and digestSize are needed below.
    if (params == null) {
      throw new NullPointerException("params == null");
    }
    // XMSSUtil.hasNullPointer reports a null outer array or any null row.
    if (XMSSUtil.hasNullPointer(privateKey)) {
      throw new NullPointerException("signature byte array == null");
    }
    // The row count must equal params.length.
    if (privateKey.length != params.length) {
      throw new IllegalArgumentException("wrong signature size");
    }
    // Every row must be exactly digestSize bytes long; the first mismatch throws.
    for (int i = 0; i < privateKey.length; i++) {
      if (privateKey[i].length != params.digestSize) {
        throw new IllegalArgumentException("wrong signature format");
      }
    }
    // Stores the copy made by XMSSUtil.cloneArray rather than the caller's array.
    this.signature = XMSSUtil.cloneArray(privateKey);
  }

  /**
   * Holds five float values, all 0.0f after the no-argument constructor.
   */
  public static final class FloatParams {
    private float scaleA;
    private float scaleB;
    private float offsetA;
    private float limitA;
    private float limitB;

    public FloatParams() {
    }

    /**
     * The byte argument only selects this overload, which fills the preset values.
     */
    public FloatParams(byte marker) {
      this();
      // Chains to this() first, then sets all five fields to fixed constants.
      this.scaleA = 5.37F;
      this.scaleB = 37.8F;
      this.offsetA = 30.0F;
      this.limitA = 94.76882F;
      this.limitB = 1.4135681F;
    }
  }
}
