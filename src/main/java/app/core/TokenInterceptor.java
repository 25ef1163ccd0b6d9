/*
 * OkHttp interceptor that createClient adds first on each client. It passes every request chain,
 * together with its fixed SSO and bearer tokens, to DefaultServiceFactory.attachAuthHeaders, which
 * adds a User-Agent and an Authorization header for each non-empty token.
 */
package app.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

final class TokenInterceptor implements Interceptor {
    private final ServiceFactory.DefaultServiceFactory owner;
    private final String token;
    private final String secondaryToken;

    public TokenInterceptor(ServiceFactory.DefaultServiceFactory defaultServiceFactory, String ssoToken, String bearerToken) {
        owner = defaultServiceFactory;
        token = ssoToken;
        secondaryToken = bearerToken;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        return owner.attachAuthHeaders(this.token, this.secondaryToken, chain);
    }
}
