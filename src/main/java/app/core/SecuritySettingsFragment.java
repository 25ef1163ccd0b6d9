/*
 * Builds the security settings screen: change password, change PIN, and two fingerprint
 * checkboxes, one for fingerprint login and one for keyguard. It prunes entries that the Android
 * version, fingerprint hardware or session config rule out. Turning a checkbox on needs a secure
 * lock screen and enrolled fingerprints; it then opens a password or fingerprint dialog fragment
 * and keeps the old value. The refresh methods read the real state back from AppPrefs on resume
 * and in the success and error callbacks. Turning a checkbox off is accepted at once and cleared
 * in the background. The fragment also collects an external username through a text dialog and
 * unregisters the account row's content observer on destroy.
 */
package app.core;

import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.settings.ChangePasswordActivity;
import com.renviro.ontalk.ui.settings.UserInfoPreference;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SecuritySettingsFragment extends InjectedFragment
    implements FingerprintPasswordFragment.PasswordCallback, FingerprintDialogFragment2.Callback {

  /**
   * Supplies subscribeAvatarUpdates for the account summary, plus the scheduler and target of
   * external username updates.
   */
  @Inject ContactManager repository;
  /**
   * Used for username, remaining attempts and ioScheduler; config flags are read through
   * super.session, the superclass field.
   */
  @Inject AccountManager session;
  @Inject AlertDialogBuilder dialogBuilder;
  @Inject KeyguardManager keyguardManager;

  @Override
  public final void inject(final AppComponent component) {
    component.inject(this);
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // Only delegates; the security settings result is not acted on, and the checkboxes catch up in
    // onResume.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so a state changed elsewhere, e.g. in system settings, shows when the
    // screen returns.
    refreshFingerprintCheckbox();

    if (getActivity() != null) {
      //update account summary
      repository.subscribeAvatarUpdates(
          new PreferenceSummaryCallback(this));
    }
    refreshKeyguardCheckbox();
  }

  @Override
  public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
    addPreferencesFromResource(R.xml.security_settings);

    //change password
    final Preference changePassword = findPreference(getString(R.string.pref_change_password));

    // The two literals differ, so this equals call is false and the entry is always enabled with
    // its click listener; the same comparison recurs below.
    if (! TextUtils.equals("single", "multiple")) {
      changePassword.setEnabled(true);
      changePassword.setOnPreferenceClickListener(new ChangePasswordClickListener(this));
    }
    else {
      getPreferenceScreen().removePreference(changePassword);
    }

    //fingerprint settings
    final PreferenceScreen fingerprintSettings = (PreferenceScreen) findPreference(
        getString(R.string.pref_fingerprint_settings));
    final CheckBoxPreference oldCheckBox = (CheckBoxPreference) findPreference(
        getString(R.string.pref_fingerprint_enabled));
    final Preference keyguardCheckbox = findPreference(getString(R.string.pref_keyguard_enabled));

    // FingerprintManager exists only from Android M on, so both checkboxes are removed below it.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      //remove any setting if not supported below M
      fingerprintSettings.removePreference(oldCheckBox);
      fingerprintSettings.removePreference(keyguardCheckbox);
    }
    else {
      final FingerprintManager fm =
          (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);

      // A null manager counts as no hardware, so devices without the service lose both checkboxes.
      final boolean hasFingerprint = fm != null && fm.isHardwareDetected();

      // The fingerprint login checkbox stays only with its config flag on and hardware present.
      if (! super.session.config.loginConfig.fingerprintEnabled
          || ! hasFingerprint
          || TextUtils.equals("single", "multiple")) {
        fingerprintSettings.removePreference(oldCheckBox);
      }
      else {
        oldCheckBox.setOnPreferenceChangeListener(new FingerprintSettingChangeListener(this, fm));
      }

      // The keyguard checkbox needs fingerprintLoginEnabled and hardware, with
      // reactivationFingerprint off.
      if (! super.session.config.loginConfig.fingerprintLoginEnabled
          || super.session.config.loginConfig.reactivationFingerprint
          || ! hasFingerprint) {
        fingerprintSettings.removePreference(keyguardCheckbox);
      }
      else {
        keyguardCheckbox.setOnPreferenceChangeListener(
            new FingerprintPreferenceChangeListener(this, fm));
      }
    }

    //change pin
    final Preference changePin = findPreference(getString(R.string.pref_change_pin));
    // Change PIN is kept only when smart cards are both enabled and required.
    if (! super.session.config.smartCard.enabled || ! super.session.config.smartCard.required) {
      getPreferenceScreen().removePreference(changePin);
    }
    else {
      changePin.setEnabled(true);
      changePin.setOnPreferenceClickListener(new FingerprintPreferenceClickListener(this));
    }
  }

  /**
   * Returning true marks the click as handled.
   */
  final boolean openChangePassword() {
    final Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
    startActivity(intent);
    return true;
  }

  /**
   * Handles a change of the fingerprint preference. Turning it on opens the password dialog and
   * keeps the old value; turning it off disables fingerprint authentication.
   *
   * @return true if the new value should be set.
   */
  final boolean onFingerprintToggled(final FingerprintManager finger, final Object newValue) {
    // needs a secure lock screen and an enrolled fingerprint
    if (! checkFingerprintAvailable(finger)) {
      return false;
    }

    // Parsed from the text form: Boolean.TRUE gives "true" and so true; any other value, including
    // "yes", gives false.
    final boolean fingerprintEnabled = Boolean.valueOf(newValue.toString());

    final String username = session.username;
    if (fingerprintEnabled) {
      // Enabling needs the config flag and a known username; otherwise the change is refused with
      // no message.
      if (! super.session.config.loginConfig.fingerprintEnabled
          || TextUtils.isEmpty(username)) {
        return false;
      }

      // invoke and show user password dialog fragment
      try {
        final FragmentManager manager = getActivity().getSupportFragmentManager();
        final Fragment prev = manager.findFragmentByTag(FingerprintPasswordFragment.class.getName());
        // A leftover dialog with the same tag is removed first, so only one password dialog shows.
        if (prev != null) {
          manager.beginTransaction().remove(prev).commit();
        }

        final FingerprintPasswordFragment frag = (FingerprintPasswordFragment) Fragment
            .instantiate(getActivity(), FingerprintPasswordFragment.class.getName());
        // Set before show so the dialog has this fragment as its callback.
        frag.callback = this;
        frag.show(manager, FingerprintPasswordFragment.class.getName());
      }
      catch (final IllegalStateException e) {
        //ignore
      }
      // Always false on enabling: the checkbox keeps its old value until
      // refreshFingerprintCheckbox reads the stored setting again, also when show threw
      // IllegalStateException after the activity saved its state.
      return false;
    }

    // disable fingerprint authentication in the background
    Observable.fromCallable(DisableFingerprintCallable.INSTANCE)
        .map(new DisableFingerprintMapper(session))
        .subscribeOn(session.ioScheduler)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(EmptyConsumer2.INSTANCE, IgnoringConsumer2.INSTANCE, EmptyAction3.INSTANCE);
    // Disabling returns true so the checkbox unchecks at once; the work runs on
    // session.ioScheduler with results delivered on the main thread.
    return true;
  }

  /**
   * Handles a change of the keyguard preference. Turning it on opens the fingerprint dialog and
   * keeps the old value; turning it off disables the setting.
   *
   * @return true if the new value should be set.
   */
  final boolean onKeyguardToggled(final FingerprintManager finger, final Object newValue) {
    // needs a secure lock screen and an enrolled fingerprint
    if (! checkFingerprintAvailable(finger)) {
      return false;
    }

    final boolean keyguardEnabled = Boolean.valueOf(newValue.toString());

    // Same pattern as onFingerprintToggled but without the username or config checks;
    // FingerprintDialogFragment2 gets this fragment as its listener and the old value is kept.
    if (keyguardEnabled) {
      // invoke and show fingerprint dialog fragment
      try {
        final FragmentManager manager = getActivity().getSupportFragmentManager();
        final Fragment prev = manager.findFragmentByTag(FingerprintDialogFragment2.class.getName());
        if (prev != null) {
          manager.beginTransaction().remove(prev).commit();
        }

        final FingerprintDialogFragment2 frag = (FingerprintDialogFragment2) Fragment
            .instantiate(getActivity(), FingerprintDialogFragment2.class.getName());
        frag.listener = this;
        frag.show(manager, FingerprintDialogFragment2.class.getName());
      }
      catch (final IllegalStateException e) {
        //ignore
      }
      return false;
    }

    // disable the setting in the background
    Observable.fromCallable(DisableKeyguardCallable.INSTANCE)
        .map(new DisableKeyguardMapper(session))
        .subscribeOn(session.ioScheduler)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(NoopConsumer7.INSTANCE, UnlockErrorConsumer.INSTANCE,
            UnlockCompleteAction.INSTANCE);
    // Turning off is accepted immediately while the setting is cleared on session.ioScheduler.
    return true;
  }

  /**
   * Display dialog to enter the external username.
   *
   * @return True always.
   */
  final boolean showPasswordDialog() {
    final LayoutInflater layoutInflater = getLayoutInflater();
    final int layout = R.layout.password_activity;
    // Inflated without a parent; setView on the dialog attaches it.
    final View frameView = layoutInflater.inflate(layout, null);

    final EditText input = (EditText) frameView.findViewById(R.id.password_input);
    input.requestFocus();

    dialogBuilder.init(getActivity())
        .setView(frameView)
        .setPositiveButton(R.string.ok, new ConfirmPasswordClickListener(this, input))
        .setNegativeButton(android.R.string.cancel, DismissButtonListener.instance)
        .create()
        .show();
    return true;
  }

  final void submitPassword(final EditText input, final DialogInterface dialog) {
    final PasswordResultCallback callback = new PasswordResultCallback(this);
    // The text is read once, when OK is pressed; the store runs on repository.scheduler, and each
    // of the three subscriber actions is built around the same PasswordResultCallback.
    Observable.fromCallable(new ExternalUsernameCallable(input.getText().toString()))
        .map(new ExternalUsernameMapper(repository))
        .subscribeOn(repository.scheduler)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new ResultNextAction(callback),
            new ResultErrorAction(callback),
            new ResultCompleteAction(callback)
        );
    // Dismissed right away; the outcome arrives later as a toast from PasswordResultCallback.
    dialog.dismiss();
  }

  @Override
  public void onDestroy() {

    final UserInfoPreference userPreference = (UserInfoPreference) findPreference(
        getString(R.string.pref_account_info));
    if (userPreference != null) {
      final Context context = userPreference.getContext();
      // The field is cleared after unregistering, so a second pass does not unregister it again;
      // this runs before super.onDestroy.
      if (context != null && userPreference.contactObserver != null) {
        final ContentResolver resolver = context.getContentResolver();
        final ContentObserver observer = userPreference.contactObserver;
        resolver.unregisterContentObserver(observer);
        userPreference.contactObserver = null;
      }
    }
    super.onDestroy();
  }

  private void openSecuritySettings() {
    final Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
    final PackageManager manager = getActivity().getPackageManager();
    final List<ResolveInfo> list = manager
        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    // Started only when some activity resolves the intent, avoiding ActivityNotFoundException on
    // devices without that screen; otherwise nothing happens.
    if (list.size() > 0) {
      startActivityForResult(intent, 19);
    }
  }

  @Override
  public final void onSuccess2() {

    //refresh the checkbox
    refreshFingerprintCheckbox();

    // The checkbox refresh above runs even when detached, since refreshFingerprintCheckbox has its
    // own getActivity guard.
    final CharSequence message = getString(R.string.toast_message_fingerprint_enabled);
    if (isDetached()) {
      return;
    }

    final Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
    toast.show();
  }

  @Override
  public final void onError2(final Throwable throwable) {

    //refresh the checkbox
    refreshFingerprintCheckbox();

    if (throwable != null) {
      // The cause, not the throwable itself, carries the FingerprintAuthException.
      final Throwable cause = throwable.getCause();
      if (cause instanceof FingerprintAuthException && getActivity() != null) {
        final FingerprintError authError = ((FingerprintAuthException) cause).error;
        final String authErrorText = authError.getMessage(getActivity());

        //auth error wrong password
        if (authError == FingerprintError.FINGERPRINT_ERROR_INVALID_PASSWORD) {
          // Example: with two attempts left, the toast reads the error text, then ": 2 ", then the
          // attempts-left label.
          final String message = (! TextUtils.isEmpty(authErrorText) ? authErrorText : null)
              + ": " + session.getRemainingAttempts() + " "
              + getActivity().getString(R.string.attempts_left);
          if (isDetached()) {
            return;
          }

          final Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
          toast.show();
          return;
        }

        // Other fingerprint errors show their own text when it is non-empty; an empty text falls
        // through to the generic failure toast.
        if (! TextUtils.isEmpty(authErrorText)) {
          final CharSequence message = authErrorText;
          if (isDetached()) {
            return;
          }

          final Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
          toast.show();
          return;
        }
      }
    }

    //Fingerprint enabling failed || Unknown error
    final CharSequence message = getString(R.string.toast_message_fingerprint_enable_failed);
    if (isDetached()) {
      return;
    }

    final Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
    toast.show();
  }

  @Override
  public final void onSuccess() {
    refreshKeyguardCheckbox();

    final CharSequence message = getString(R.string.toast_message_keyguard_enabled);
    if (isDetached()) {
      return;
    }

    final Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
    toast.show();
  }

  @Override
  public final void onError(final Throwable throwable) {
    // Mirrors onError2 for the keyguard checkbox, but looks for a MediaException cause and has no
    // attempts-left case.
    refreshKeyguardCheckbox();

    if (throwable != null) {
      final Throwable cause = throwable.getCause();
      if (cause instanceof MediaException && getActivity() != null) {
        final FingerprintError2 cryptoError = ((MediaException) cause).cause;
        final String cryptoErrorText = cryptoError.describe(getActivity());

        if (! TextUtils.isEmpty(cryptoErrorText)) {
          final CharSequence message = cryptoErrorText;
          if (isDetached()) {
            return;
          }

          final Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
          toast.show();
          return;
        }
      }
    }

    //enabling failed || Unknown error
    final CharSequence message = getString(R.string.toast_message_keyguard_enable_failed);
    if (isDetached()) {
      return;
    }

    final Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
    toast.show();
  }

  private void refreshFingerprintCheckbox() {

    // Same conditions that remove the checkbox in onCreatePreferences, except hardware; when no
    // hardware removed it, the null check below covers that case.
    if (getActivity() == null
        || ! super.session.config.loginConfig.fingerprintEnabled
        || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        || TextUtils.equals("single", "multiple")) {
      return;
    }

    final String username = session.username;
    final CheckBoxPreference fingerprintEnabledCheckbox = (CheckBoxPreference) findPreference(
        getString(R.string.pref_fingerprint_enabled));

    if (fingerprintEnabledCheckbox != null && ! TextUtils.isEmpty(username)) {
      // The checkbox mirrors the per-user value in AppPrefs, so toggles that returned false get
      // their real state here.
      fingerprintEnabledCheckbox
          .setChecked(AppPrefs.isFingerprintAuthEnabledFor(getActivity(), username));
    }
  }

  private void refreshKeyguardCheckbox() {

    // The guards follow the keyguard checkbox removal rules; hardware is again covered by the null
    // check.
    if (getActivity() == null
        || ! super.session.config.loginConfig.fingerprintLoginEnabled
        || super.session.config.loginConfig.reactivationFingerprint
        || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        || TextUtils.equals("single", "multiple")) {
      return;
    }

    final String username = session.username;
    final CheckBoxPreference keyguardCheckbox = (CheckBoxPreference) findPreference(
        getString(R.string.pref_keyguard_enabled));

    if (keyguardCheckbox != null && ! TextUtils.isEmpty(username)) {
      keyguardCheckbox.setChecked(AppPrefs.isGeneralFingerprintEnabledFor(getActivity(), username));
    }
  }

  private boolean checkFingerprintAvailable(final FingerprintManager finger) {
    // A missing manager fails without a message; the two checks below explain the failure in a
    // dialog.
    if (finger == null) {
      return false;
    }

    //NEGATIVE check if secure lockscreen setting is available
    if (! keyguardManager.isKeyguardSecure()) {
      // The lock screen is checked before enrollment, so at most one dialog opens per toggle.
      dialogBuilder.init(getActivity())
          .setTitle(R.string.dialog_title_lockscreen_not_secure)
          .setMessage(R.string.dialog_message_lockscreen_not_secure)
          .setPositiveButton(R.string.go_system_settings, new SecurityDialogPositiveListener(this))
          .setNegativeButton(android.R.string.cancel, DismissDialogListener3.instance)
          .create()
          .show();
      return false;
    }

    //NEGATIVE check if fingerprint exists
    if (! finger.hasEnrolledFingerprints()) {
      dialogBuilder.init(getActivity())
          .setTitle(R.string.lockscreen_no_fingerprint_title)
          .setMessage(R.string.lockscreen_no_fingerprint_message)
          .setPositiveButton(R.string.go_system_settings,
              new SecurityDialogDismissListener(this))
          .setNegativeButton(android.R.string.cancel, DismissClickListener3.instance)
          .create()
          .show();
      return false;
    }

    // True only with a manager, a secure keyguard and at least one enrolled fingerprint.
    return true;
  }

  final void onSecurityDialogConfirmed(final DialogInterface dialog) {
    // Settings are launched before dismissing; when nothing resolves the intent, the dialog still
    // closes.
    openSecuritySettings();
    dialog.dismiss();
  }

  final void onKeyguardDialogConfirmed(final DialogInterface dialog) {
    // Same action as onSecurityDialogConfirmed, reached from the no-fingerprint dialog's positive
    // button.
    openSecuritySettings();
    dialog.dismiss();
  }

}
