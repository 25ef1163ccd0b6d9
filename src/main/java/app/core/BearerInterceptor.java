/*
 * OkHttp interceptor that hands every request chain to the owning DefaultServiceFactory's
 * attachBearerHeader, along with the token fixed at construction. createStreamingClient installs
 * it, so streaming requests get a User-Agent and a Bearer header but never an SSO header.
 */
package app.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

final class BearerInterceptor implements Interceptor {
    private final ServiceFactory.DefaultServiceFactory owner;
    private final String token;

    public BearerInterceptor(ServiceFactory.DefaultServiceFactory defaultServiceFactory, String bearerToken) {
        owner = defaultServiceFactory;
        token = bearerToken;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        return owner.attachBearerHeader(this.token, chain);
    }
}
