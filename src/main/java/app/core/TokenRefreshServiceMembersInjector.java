/*
 * Sets the appComponent field of a TokenRefreshService from a provider; it is built only through
 * create, since the constructor is private.
 */
package app.core;

import app.core.anf;

public final class TokenRefreshServiceMembersInjector implements anf {

    private final Provider2<TalkConfig> appComponentProvider;

    @Override
    public final void ˋ(Object obj) {
        TokenRefreshService instance = (TokenRefreshService) obj;
        // A null target throws NullPointerException before the provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.appComponent = appComponentProvider.get();
    }

    private TokenRefreshServiceMembersInjector(Provider2<TalkConfig> appComponentProvider) {
        // Checked only when assertions are enabled.
        assert appComponentProvider != null;
        this.appComponentProvider = appComponentProvider;
    }

    public static TokenRefreshServiceMembersInjector create(Provider2<TalkConfig> appComponentProvider) {
        return new TokenRefreshServiceMembersInjector(appComponentProvider);
    }
}
