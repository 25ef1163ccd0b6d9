/*
 * Sets a field on an existing MessageProvider rather than creating one. Each injectMembers call
 * asks the provider again, and a null instance is rejected before any lookup.
 */
package app.core;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills MessageProvider.keyProvider with a AccountManager taken from the given provider.
 */
public final class ProviderMembersInjector implements MembersInjector<MessageProvider> {
  private final Provider<AccountManager> signInManagerProvider;

  private ProviderMembersInjector(Provider signInManagerProvider) {
    assert signInManagerProvider != null;
    this.signInManagerProvider = signInManagerProvider;
  }

  @Override
  public void injectMembers(MessageProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any keyProvider value the instance already holds.
    instance.keyProvider = signInManagerProvider.get();
  }

  public static ProviderMembersInjector create(Provider signInManagerProvider) {
    return new ProviderMembersInjector(signInManagerProvider);
  }
}
