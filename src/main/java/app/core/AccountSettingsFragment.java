/*
 * Shows account status rows on a preference screen: sync service state, account mode, SSO account
 * status, and a toggle entry whose tap starts an SSO refresh. The status rows are removed when
 * their feature is off in the superclass session config. onCreatePreferences fills the summaries
 * once. Later refreshes arrive as SettingsHandler messages, which rerun the same update methods
 * while the fragment and its activity are alive. A broadcast receiver and a ToggleItem are
 * registered in onCreate and unregistered in onDestroy.
 */
package app.core;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.preference.Preference;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class AccountSettingsFragment extends InjectedFragment {

  /**
   * Package-private, so other classes in app.core can post to it; only message codes 2 and 3
   * trigger updates.
   */
  final SettingsHandler handler = new SettingsHandler(this);

  /**
   * Used here for refreshSsoAsync; the config checks below read super.session, the superclass
   * field, not this one.
   */
  @Inject AccountManager session;
  @Inject AccountService accountService;
  /**
   * countAll feeds the mode summary and, on NETWORK_ERROR, decides whether the toggle stays
   * enabled.
   */
  @Inject SyncOperations passwordPolicy;

  private final StateChangeReceiver2 stateReceiver = new StateChangeReceiver2(this);
  private final ToggleItem stateTracker = new ToggleItem(this, getClass().getSimpleName());
  /**
   * When true, updateSyncStatus shows the pending text whatever the connection status code is.
   */
  boolean syncPending;

  @Override
  public final void inject(final AppComponent component) {
    component.inject(this);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    //setup state change watcher
    final IntentFilter intentFilter = new IntentFilter();
    // Any of these three actions reaches stateReceiver through BroadcastHub until onDestroy
    // unregisters it.
    intentFilter.addAction("com.renviro.talk.action.SSO_STATE_CHANGED");
    intentFilter.addAction("com.renviro.talk.action.ACTION_XMPP_STATE_CHANGED");
    intentFilter.addAction("com.renviro.talk.action.PORTAL_STATE_CHANGED");
    BroadcastHub.getInstance(getActivity())
        .register(stateReceiver, intentFilter);
    stateTracker.register(getActivity());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    //remove state change watchers
    BroadcastHub.getInstance(getActivity())
        .unregister(stateReceiver);
    BroadcastHub.getInstance(getActivity())
        .unregister(stateTracker);
  }

  @Override
  public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
    // The tree must be inflated before the update calls below, since each looks up its preference
    // by key and does nothing if it is absent.
    addPreferencesFromResource(R.xml.account_settings);

    //initial sync status update
    updateSyncStatus();

    //initial mode summary
    updateModeSummary();

    //initial account status update
    updateAccountStatus();

    final Preference toggleAccount = findPreference(getString(R.string.pref_toggle_account));

    //initial state update
    final Preference stateMode = findPreference(getString(R.string.pref_toggle_account));
    // Built here and again for message 2; buildStateSummary also decides whether the toggle is
    // enabled.
    if (stateMode != null) {
      stateMode.setSummary(this.buildStateSummary(stateMode));
    }

    //toggle click listener
    toggleAccount.setOnPreferenceClickListener(new PreferenceClickForwarder(this));
  }

  /**
   * Always returns true, so the click counts as handled. It acts only when isEnabled() is true:
   * with a network it starts an async SSO refresh, otherwise it shows a network error toast.
   */
  final boolean onToggleClicked(final Preference preference) {
    if (preference.isEnabled()) {
      if (SmartCardReader.isNetworkAvailable(getContext())) {
        // Disabled while the refresh runs, so further taps start nothing; only buildStateSummary
        // turns it back on.
        preference.setEnabled(false);
        session.refreshSsoAsync();
      }
      else {
        preference.setEnabled(true);
        Toast.makeText(getActivity(), R.string.error_network, Toast.LENGTH_SHORT).show();
      }
    }

    return true;
  }

  private void updateModeSummary() {
    final Preference stateMode = findPreference(getString(R.string.pref_account_mode));
    if (stateMode != null) {
      // With accounts off the row is removed, not hidden, so later calls find no preference and
      // return early.
      if (! super.session.config.account.enabled) {
        getPreferenceScreen().removePreference(stateMode);
      }
      else {
        stateMode.setEnabled(false);
        final int countAll = passwordPolicy.countAll();
        final String modeSummary = getModeSummary(countAll);
        stateMode.setSummary(modeSummary);
      }
    }
  }

  /**
   * Builds the toggle state into readable text and sets whether the preference is usable.
   * @return the summary for the current state.
   */
  private String buildStateSummary(final Preference stateMode) {

    // INVALID and NETWORK_ERROR pass false to setEnabled first. Any other state passes true.
    final SsoState state = accountService.getTokenStatus();
    switch (state) {
      case INVALID:
        stateMode.setEnabled(false);
        return getString(R.string.status_invalid);

      // Unlike getAccountStatusText, this case shows the mode text from countAll, not a network
      // error text.
      case NETWORK_ERROR:
        stateMode.setEnabled(false);

        final int modeValue = passwordPolicy.countAll();
        // The mode settles the enabled state: SECOND keeps the toggle disabled and any other value
        // re-enables it; e.g. countAll returning THIRD gives an enabled toggle with the
        // xmpp-auto-only text.
        if (modeValue == SyncOperations.StatusFlags.SECOND) {
          stateMode.setEnabled(false);
        }
        else {
          stateMode.setEnabled(true);
        }

        return getModeSummary(modeValue);

      default:
        stateMode.setEnabled(true);

        // authorized only while a current user exists
        String infoStatus;
        if (accountService.getCurrentUser() != null) {
          infoStatus = getString(R.string.status_authorized);
        }
        else {
          infoStatus = getString(R.string.status_unregistered);
        }
        return infoStatus;
    }
  }

  private String getModeSummary(final int pMode) {
    // Any value other than THIRD and SECOND, including 0 or a negative, falls through to the
    // combined text.
    if (pMode == SyncOperations.StatusFlags.THIRD) {
      return getString(R.string.xmpp_auto_only);
    }
    else if (pMode == SyncOperations.StatusFlags.SECOND) {
      return getString(R.string.status_offline);
    }
    else {
      return getString(R.string.sso_and_xmpp);
    }
  }

  /**
   * Service status.
   */
  final void updateSyncStatus() {
    final Preference stateService = findPreference(getString(R.string.pref_service));
    if (stateService != null) {
      // The sync row needs both sync settings and accounts enabled; it is removed if either is
      // off.
      if (! super.session.config.syncSettings.enabled || ! super.session.config.account.enabled) {
        getPreferenceScreen().removePreference(stateService);
        return;
      }

      stateService.setEnabled(false);
      // A null connection yields 0, so it gets the same plain service error text as a status code
      // of 0.
      final int status = contacts.connection != null ? contacts.connection.getStatusCode() : 0;
      // Checked first: a pending sync wins even when the last status code was 200.
      if (syncPending) {
        stateService.setSummary(getString(R.string.status_sync_pending));
      }
      else if (status == 200) {
        stateService.setSummary(getString(R.string.status_success));
      }
      else if (status == 0) {
        stateService.setSummary(getString(R.string.status_service_error));
      }
      else {
        // Any other code is shown with its number; e.g. status 503 gives the error text, then "
        // (", the status-code label, " 503)".
        final String error = new StringBuilder()
            .append(getString(R.string.status_service_error))
            .append(" (")
            .append(getString(R.string.status_code))
            .append(" ")
            .append(contacts.connection != null ? contacts.connection.getStatusCode() : 0)
            .append(")")
            .toString();
        stateService.setSummary(error);
      }
    }
  }

  /**
   * Account status.
   */
  private void updateAccountStatus() {
    final Preference stateSso = findPreference(getString(R.string.pref_account_status));
    if (stateSso != null) {
      if ( ! super.session.config.account.enabled ) {
        getPreferenceScreen().removePreference(stateSso);
      }
      else {
        stateSso.setEnabled(false);
        stateSso.setSummary(getAccountStatusText());
      }
    }
  }

  private String getAccountStatusText() {
    final SsoState state = accountService.getTokenStatus();

    String statusText;
    switch (state) {
      case INVALID:
        statusText = getString(R.string.status_invalid);
        break;
      // Here a network error is reported as such, while buildStateSummary shows the mode text for
      // the same state.
      case NETWORK_ERROR:
        statusText = getString(R.string.status_network_error);
        break;
      default:
        statusText = accountService.getCurrentUser() != null
            ? getString(R.string.status_authorized)
            : getString(R.string.status_unregistered);
        break;
    }
    return statusText;
  }

  /**
   * Static and holding the fragment only weakly, so a queued message never keeps the fragment
   * reachable; once the fragment is collected, messages are dropped.
   */
  static final class SettingsHandler extends Handler {

    private final WeakReference<AccountSettingsFragment> fragmentRef;

    SettingsHandler(final AccountSettingsFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public final void handleMessage(final Message msg) {
      final AccountSettingsFragment fragment = fragmentRef.get();
      if (fragment != null) {

        // skip if the activity is gone
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
          return;
        }

        switch (msg.what) {

          // Code 2 refreshes the toggle summary and enabled state, then the account status row,
          // then the mode row.
          case 2:
            //update toggle state summary
            final Preference stateMode = fragment.findPreference(
                fragment.getString(R.string.pref_toggle_account));
            if (stateMode != null) {
              stateMode.setSummary(fragment.buildStateSummary(stateMode));
            }

            //update account status
            fragment.updateAccountStatus();

            //update the mode summary
            fragment.updateModeSummary();
            break;

          case 3:
            fragment.updateSyncStatus();
            break;

        }
      }
    }

  }

}
