/*
 * Fills the injected fields of a SecuritySettingsFragment, reading each of seven providers once
 * per injectMembers call, one provider per field. Instances come only from create, because the
 * constructor is private.
 */
package app.core;

import android.app.KeyguardManager;

import javax.inject.Provider;

public final class ContactSettingsInjector implements MembersInjector<SecuritySettingsFragment> {
  private final Provider<TalkConfig> appComponentProvider;
  private final Provider<SmartCardManager> settingsProvider;
  private final Provider<VoiceServiceClient> contactProvider;
  private final ProvideKeyguardManagerFactory keyguardManagerProvider;
  private final AlertDialogBuilderFactory dialogBuilderProvider;
  private final Provider<AccountManager> tokenProvider;
  private final Provider<ContactManager> connectionProvider;

  /**
   * Argument order matches create and decides which provider feeds which field, so reordering
   * parameters silently rewires the injection.
   */
  private ContactSettingsInjector(
      Provider<TalkConfig> appComponentProvider,
      Provider<SmartCardManager> settingsProvider,
      Provider<VoiceServiceClient> contactProvider,
      ProvideKeyguardManagerFactory keyguardManagerProvider,
      AlertDialogBuilderFactory dialogBuilderProvider,
      Provider<AccountManager> tokenProvider,
      Provider<ContactManager> connectionProvider) {
    // These checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails later, when injectMembers calls get on it.
    assert appComponentProvider != null;
    this.appComponentProvider = appComponentProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert contactProvider != null;
    this.contactProvider = contactProvider;
    assert keyguardManagerProvider != null;
    this.keyguardManagerProvider = keyguardManagerProvider;
    assert dialogBuilderProvider != null;
    this.dialogBuilderProvider = dialogBuilderProvider;
    assert tokenProvider != null;
    this.tokenProvider = tokenProvider;
    assert connectionProvider != null;
    this.connectionProvider = connectionProvider;
  }

  @Override
  public void injectMembers(SecuritySettingsFragment instance) {
    // Rejects a null target before any provider is read, so no dependency is created for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((InjectedFragment) instance).session = appComponentProvider.get();
    instance.settings = settingsProvider.get();
    instance.contacts = contactProvider.get();
    // The keyguard factory's result is cast here, so it must yield a KeyguardManager or injection
    // throws ClassCastException.
    instance.keyguardManager = (KeyguardManager) keyguardManagerProvider.get();
    instance.dialogBuilder = dialogBuilderProvider.get();
    instance.session = tokenProvider.get();
    instance.repository = connectionProvider.get();
  }

  /**
   * Sole way to build the injector; it forwards all seven providers unchanged to the private
   * constructor.
   */
  public static ContactSettingsInjector create(
      Provider<TalkConfig> appComponentProvider,
      Provider<SmartCardManager> settingsProvider,
      Provider<VoiceServiceClient> contactProvider,
      ProvideKeyguardManagerFactory keyguardManagerProvider,
      AlertDialogBuilderFactory dialogBuilderProvider,
      Provider<AccountManager> tokenProvider,
      Provider<ContactManager> connectionProvider) {
    return new ContactSettingsInjector(appComponentProvider, settingsProvider, contactProvider, keyguardManagerProvider, dialogBuilderProvider, tokenProvider, connectionProvider);
  }
}
