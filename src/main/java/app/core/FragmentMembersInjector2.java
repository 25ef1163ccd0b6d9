/*
 * Injects a MemoryUsageFragment by pulling one value from each of four stored providers and
 * assigning them to the fragment's session, settings, contacts and mediaManager fields. Instances
 * come only from create, which forwards its arguments unchanged to the private constructor.
 */
package app.core;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentMembersInjector2 implements MembersInjector<MemoryUsageFragment> {
  private final Provider<TalkConfig> prefsProvider;
  private final Provider<SmartCardManager> dbProvider;
  private final Provider<VoiceServiceClient> xmppProvider;
  private final Provider<MediaManager> settingsProvider;

  @Override
  public final void injectMembers(MemoryUsageFragment instance) {
    // A null target is refused before any provider is called, so no provider work is done for a
    // call that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.session = prefsProvider.get();
    instance.settings = dbProvider.get();
    instance.contacts = xmppProvider.get();
    instance.mediaManager = settingsProvider.get();
  }

  private FragmentMembersInjector2(Provider<TalkConfig> prefsProvider,
                                   Provider<SmartCardManager> dbProvider,
                                   Provider<VoiceServiceClient> xmppProvider,
                                   Provider<MediaManager> settingsProvider) {
    // The null checks are asserts and are active only with assertions enabled; without them a null
    // provider shows up as an exception at injection time.
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert xmppProvider != null;
    this.xmppProvider = xmppProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static FragmentMembersInjector2 create(Provider<TalkConfig> prefsProvider,
                                                Provider<SmartCardManager> dbProvider,
                                                Provider<VoiceServiceClient> xmppProvider,
                                                Provider<MediaManager> settingsProvider) {
    return new FragmentMembersInjector2(prefsProvider, dbProvider, xmppProvider, settingsProvider);
  }
}
