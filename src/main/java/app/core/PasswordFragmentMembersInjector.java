/*
 * Injects the AccountManager from its provider into FingerprintPasswordFragment.useCase. The
 * instance must be a FingerprintPasswordFragment, and a null instance throws NullPointerException.
 */
package app.core;


public final class PasswordFragmentMembersInjector implements anf {
    private final Provider2<AccountManager> provider;

    @Override
    public final void ˋ(Object instance) {
        FingerprintPasswordFragment fragment = (FingerprintPasswordFragment) instance;
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each call asks the provider again.
            fragment.useCase = this.provider.get();
        }
    }
    private PasswordFragmentMembersInjector(Provider2<AccountManager> provider) {
        // This check runs only when Java assertions are enabled.
        assert provider != null;
        this.provider = provider;
    }
    
    public static PasswordFragmentMembersInjector create(Provider2<AccountManager> provider) {
        return new PasswordFragmentMembersInjector(provider);
    }
}
