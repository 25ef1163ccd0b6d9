/*
 * Fills the injected fields of an AccountSettingsFragment from six providers that the static
 * create method takes and the private constructor stores. Each injectMembers call asks every
 * provider for one value, in a fixed order, and writes it onto the fragment. A null fragment is
 * rejected before any provider is touched.
 */
package app.core;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContextMembersInjector implements MembersInjector<AccountSettingsFragment> {
  private final Provider<TalkConfig> prefsProvider;
  private final Provider<SmartCardManager> dbProvider;
  private final Provider<VoiceServiceClient> xmppProvider;
  private final Provider<AccountManager> portalProvider;
  private final Provider<AccountService> ssoProvider;
  private final Provider<SyncOperations> stateProvider;

  @Override
  public final void injectMembers(AccountSettingsFragment instance) {
    // Gives a clear message up front rather than a bare NullPointerException at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((InjectedFragment) instance).session = prefsProvider.get();
    instance.settings = dbProvider.get();
    instance.contacts = xmppProvider.get();
    instance.session = portalProvider.get();
    instance.accountService = ssoProvider.get();
    instance.passwordPolicy = stateProvider.get();
  }

  private ContextMembersInjector(Provider<TalkConfig> prefsProvider,
      Provider<SmartCardManager> dbProvider,
      Provider<VoiceServiceClient> xmppProvider,
      Provider<AccountManager> portalProvider,
      Provider<AccountService> ssoProvider,
      Provider<SyncOperations> stateProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and only fails when injectMembers calls get on it.
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert xmppProvider != null;
    this.xmppProvider = xmppProvider;
    assert portalProvider != null;
    this.portalProvider = portalProvider;
    assert ssoProvider != null;
    this.ssoProvider = ssoProvider;
    assert stateProvider != null;
    this.stateProvider = stateProvider;
  }

  /**
   * The only way to get an instance from outside, since the constructor is private.
   */
  public static ContextMembersInjector create(Provider<TalkConfig> prefsProvider,
      Provider<SmartCardManager> dbProvider,
      Provider<VoiceServiceClient> xmppProvider,
      Provider<AccountManager> portalProvider,
      Provider<AccountService> ssoProvider,
      Provider<SyncOperations> stateProvider) {
    return new ContextMembersInjector(prefsProvider, dbProvider, xmppProvider, portalProvider, ssoProvider, stateProvider);
  }
}
