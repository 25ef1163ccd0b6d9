/*
 * Provides field injection for the fingerprint dialog. create wraps a provider; injectMembers
 * casts its argument and assigns the provider's value to dataManager, and throws
 * NullPointerException for a null target.
 */
package app.core;


/**
 * Sets the dialog's AccountManager; each injection takes a fresh provider.get() value.
 */
public final class FingerprintDialogFragmentMembersInjector implements MembersInjector {
  private final Provider2<AccountManager> provider;

  @Override
  public final void injectMembers(Object object) {
    FingerprintDialogFragment2 instance = (FingerprintDialogFragment2) object;
    // An argument of the wrong type already fails at the cast above with ClassCastException,
    // before this null check is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.dataManager = this.provider.get();
    }
  }

  private FingerprintDialogFragmentMembersInjector(Provider2<AccountManager> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static FingerprintDialogFragmentMembersInjector create(Provider2<AccountManager> provider) {
    return new FingerprintDialogFragmentMembersInjector(provider);
  }
}
