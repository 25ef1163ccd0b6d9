/*
 * Injects three fields reached through InjectedFragment into a SettingsFragment, calling get() on
 * each stored provider when injectMembers runs. The provider names do not match their targets:
 * accountProvider fills session, contactsProvider fills settings, and settingsProvider fills
 * contacts.
 */
package app.core;


public final class SettingsFragmentInjector2 implements MembersInjector {
  @SuppressWarnings("NullableProblems")
  private final Provider2<TalkConfig> accountProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<SmartCardManager> contactsProvider;

  @SuppressWarnings("NullableProblems")
  private final Provider2<VoiceServiceClient> settingsProvider;

  private SettingsFragmentInjector2(
      Provider2<TalkConfig> accountProvider,
      Provider2<SmartCardManager> contactsProvider,
      Provider2<VoiceServiceClient> settingsProvider) {
    assert accountProvider != null;
    this.accountProvider = accountProvider;
    assert contactsProvider != null;
    this.contactsProvider = contactsProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final void injectMembers(Object target) {
    // The cast to SettingsFragment checks the target type, and the result is held as
    // InjectedFragment because the three fields are reached through that type. A null target
    // passes the cast and reaches the explicit throw.
    InjectedFragment instance = (SettingsFragment) target;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.session = accountProvider.get();
    instance.settings = contactsProvider.get();
    instance.contacts = settingsProvider.get();
  }

  public static SettingsFragmentInjector2 create(
      Provider2<TalkConfig> accountProvider,
      Provider2<SmartCardManager> contactsProvider,
      Provider2<VoiceServiceClient> settingsProvider) {
    // Builds a new injector on every call, with the arguments in constructor order.
    return new SettingsFragmentInjector2(
        accountProvider,
        contactsProvider,
        settingsProvider);
  }
}
