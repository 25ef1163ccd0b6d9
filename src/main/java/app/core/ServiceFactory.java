/*
 * Builds OkHttp clients and Retrofit services. All of them share one cookie jar, connection pool,
 * 10 MiB response cache, hostname verifier and two app interceptors, each created once in the
 * DefaultServiceFactory constructor. createClient applies per-call TLS settings and tokens, and it
 * keeps the last client it built so that the next call starts from that client's builder;
 * createService and createAuthorizedService wrap that client in Retrofit with a Gson converter.
 * Tokens reach requests through TokenInterceptor or BearerInterceptor, which call back into
 * attachAuthHeaders or attachBearerHeader. createStreamingClient builds an independent client with
 * no read timeout, and evictIdleConnections drops the cached client and the idle pooled
 * connections.
 */
package app.core;

import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor.Chain;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public interface ServiceFactory {
    Object createService(String baseUrl, Class serviceClass, TlsSocketFactory2 socketFactory, X509TrustManager trustManager);

    OkHttpClient createClient(SSLSocketFactory socketFactory, X509TrustManager trustManager, String ssoToken, String bearerToken);

    OkHttpClient createDefaultClient(SSLSocketFactory socketFactory, X509TrustManager trustManager, String ssoToken);

    <T> T createAuthorizedService(String baseUrl, Class<T> serviceClass, SSLSocketFactory socketFactory, X509TrustManager trustManager, String ssoToken, String bearerToken);

    OkHttpClient createStreamingClient(SSLSocketFactory socketFactory, X509TrustManager trustManager, String bearerToken);

    void evictIdleConnections();

    /** The six-argument form its callers use: same as createAuthorizedService. */
    default <T> T createService(String baseUrl, Class<T> serviceClass, SSLSocketFactory socketFactory, X509TrustManager trustManager, String ssoToken, String bearerToken) {
        return createAuthorizedService(baseUrl, serviceClass, socketFactory, trustManager, ssoToken, bearerToken);
    }

    /**
     * Fields set in the constructor are shared by every client this factory builds. Only client
     * changes afterwards: createClient replaces it, and evictIdleConnections clears it.
     */
    public final class DefaultServiceFactory implements ServiceFactory {
        /**
         * The last client built by createClient. It is null at start and after
         * evictIdleConnections, and then the next createClient begins from a new builder.
         */
        private OkHttpClient client;
        private final int connectTimeoutMs;
        private final int readTimeoutMs;
        /**
         * The tracking and logging app interceptors are each created once and added to every
         * client, after the token and HTTP logging interceptors.
         */
        private TrackingInterceptor responseInterceptor;
        private final TalkConfig settings;
        private final OnTalk application;
        private ConnectionPool connectionPool;
        private HostnameVerifier hostnameVerifier;
        private Cache cache;
        private JavaNetCookieJar cookieJar;
        private LoggingInterceptor requestInterceptor;
        private MessageCategoryMapper connectionHelper;

        public DefaultServiceFactory(OnTalk mainApplication, TalkConfig config) {
            this.application = mainApplication;
            this.settings = config;

            CookieManager cookieManager = new CookieManager();
            // ACCEPT_ALL keeps cookies from any host. The single jar is shared by every client,
            // streaming ones included, so a cookie set through one client is sent by all of them.
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

            this.cookieJar = new JavaNetCookieJar(cookieManager);
            // One pool serves all clients built here, so evictIdleConnections affects every one of
            // them.
            this.connectionPool = new ConnectionPool();

            this.hostnameVerifier = OkHostnameVerifier.INSTANCE;

            // The size is not given by the callers; 10 MiB of the app's cache folder.
            this.cache = new Cache(this.application.getCacheDir(), 10L * 1024 * 1024);

            this.requestInterceptor = new LoggingInterceptor();

            this.connectionHelper = new MessageCategoryMapper(mainApplication);

            TrackingInterceptor.Builder builder = new TrackingInterceptor.Builder();

            // The speed tracker is given the same MessageCategoryMapper that is kept in
            // connectionHelper.
            builder.adapter = new TrackerAdapter(new NetworkSpeedTracker(mainApplication, this.connectionHelper));

            this.responseInterceptor = new TrackingInterceptor(builder.adapter, builder.options, (byte) 0);

            // Falls back to 25 seconds when no timeout is configured
            int timeoutSecs = this.settings.values.network.timeoutSeconds == 0 ? 25 : this.settings.values.network.timeoutSeconds;
            // Example: a configured 0 gives 25 s, so the connect timeout is 25000 ms and the read
            // timeout adds 3000 twice, giving 31000 ms. A configured 10 gives 10000 ms and 16000
            // ms.
            this.connectTimeoutMs = timeoutSecs * 1000;
            this.readTimeoutMs = this.connectTimeoutMs + 3000 + 3000;
        }

        @Override
        public OkHttpClient createDefaultClient(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager, String ssoToken) {
            // An empty bearer token is skipped by the TextUtils.isEmpty check in
            // attachAuthHeaders, so only the SSO header is added, and only when ssoToken is
            // non-empty.
            return this.createClient(sslSocketFactory, trustManager, ssoToken, "");
        }

        @Override
        public OkHttpClient createClient(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager, String ssoToken, String bearerToken) {
            // newBuilder keeps the previous client's dispatcher and other settings, but every
            // setting this factory uses is set again below.
            OkHttpClient.Builder builder;
            if (this.client == null) {
                builder = new OkHttpClient.Builder();
            } else {
                builder = this.client.newBuilder();
            }

            // Clearing is needed because a reused builder still holds the previous call's
            // interceptors. Without it, each call would stack another token, logging and tracking
            // interceptor, and old tokens would keep being applied.
            builder.interceptors().clear();

            // It is added first, so the logging and tracking interceptors after it see the request
            // with its User-Agent and Authorization headers already present.
            TokenInterceptor tokenInterceptor = new TokenInterceptor(this, ssoToken, bearerToken);
            builder.addInterceptor(tokenInterceptor);

            if (this.settings.values.network.debugEnabled)
                AppPrefs.setupDebugging(this.application);

            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // BASIC logs the request and response lines with size and timing, but no headers or
            // bodies.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            builder.addInterceptor(httpLoggingInterceptor);

            if (this.requestInterceptor == null) {
                throw new IllegalArgumentException("interceptor == null");
            }
            builder.addInterceptor(this.requestInterceptor);

            if (this.responseInterceptor == null) {
                throw new IllegalArgumentException("interceptor == null");
            }
            builder.addInterceptor(this.responseInterceptor);

            if (this.hostnameVerifier == null) {
                throw new NullPointerException("hostnameVerifier == null");
            }

            builder.hostnameVerifier(this.hostnameVerifier);

            if (this.connectionPool == null) {
                throw new NullPointerException("connectionPool == null");
            }

            builder.connectionPool(this.connectionPool);

            builder.connectTimeout(this.connectTimeoutMs, TimeUnit.MILLISECONDS);
            builder.readTimeout(this.readTimeoutMs, TimeUnit.MILLISECONDS);

            builder.cache(this.cache);

            // A connection failure is not retried silently; it reaches the caller.
            builder.retryOnConnectionFailure(false);

            // Set on every call, so the TLS setup always comes from this call's arguments and
            // never from the reused builder.
            builder.sslSocketFactory(sslSocketFactory, trustManager);

            if (this.cookieJar == null) {
                throw new NullPointerException("cookieJar == null");
            }

            builder.cookieJar(this.cookieJar);

            // Stored so the next createClient can start from it, and returned; each call replaces
            // the previous client.
            this.client = builder.build();

            return this.client;
        }

        /**
         * Rebuilds the request, adding headers in this order: the configured User-Agent, then an
         * SSO Authorization header, then a Bearer one. Each header is added only for a non-empty
         * value, with null counting as empty. Because addHeader appends, a request with both
         * tokens set carries two Authorization headers.
         */
        final Response attachAuthHeaders(String ssoToken, String bearerToken, Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();

            if (!TextUtils.isEmpty(this.settings.values.client.userAgent)) {
                String userAgent = this.settings.values.client.userAgent;
                builder.addHeader("User-Agent", userAgent.trim());
            }

            if (!TextUtils.isEmpty(ssoToken)) {
                // trim applies to the whole value: ssoToken "abc " becomes the prefix plus "abc".
                // A whitespace-only token is not empty, so it still produces a header holding just
                // the prefix.
                String auth_sso = "EXAMPLE-SSO-Token " + ssoToken;
                builder.addHeader("Authorization", auth_sso.trim());
            }

            if (!TextUtils.isEmpty(bearerToken)) {
                String auth_bearer = "Bearer " + bearerToken;
                builder.addHeader("Authorization", auth_bearer.trim());
            }

            // proceed sends the rebuilt request on down the chain; the original Request object
            // stays unchanged.
            return chain.proceed(builder.build());
        }

        @Override
        public OkHttpClient createStreamingClient(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager, String bearerToken) {
            // Always a new builder: the streaming client neither starts from nor replaces the
            // cached client, so clearing it in evictIdleConnections does not affect this one,
            // though it still shares the pool, cache and cookie jar.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // Bearer only, so no SSO header is ever added on this client.
            BearerInterceptor tokenInterceptor = new BearerInterceptor(this, bearerToken);
            builder.addInterceptor(tokenInterceptor);

            if (this.settings.values.network.debugEnabled)
                AppPrefs.setupDebugging(this.application);

            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            builder.addInterceptor(httpLoggingInterceptor);

            if (this.requestInterceptor == null) {
                throw new IllegalArgumentException("interceptor == null");
            }
            builder.addInterceptor(this.requestInterceptor);

            if (this.responseInterceptor == null) {
                throw new IllegalArgumentException("interceptor == null");
            }
            builder.addInterceptor(this.responseInterceptor);

            if (this.hostnameVerifier == null) {
                throw new NullPointerException("hostnameVerifier == null");
            }

            builder.hostnameVerifier(this.hostnameVerifier);

            if (this.connectionPool == null) {
                throw new NullPointerException("connectionPool == null");
            }

            builder.connectionPool(this.connectionPool);

            builder.connectTimeout(this.connectTimeoutMs, TimeUnit.MILLISECONDS);
            // No read timeout for streaming connections
            builder.readTimeout(0L, TimeUnit.MILLISECONDS);

            builder.cache(this.cache);

            builder.retryOnConnectionFailure(false);

            builder.sslSocketFactory(sslSocketFactory, trustManager);

            if (this.cookieJar == null) {
                throw new NullPointerException("cookieJar == null");
            }

            builder.cookieJar(this.cookieJar);

            // Returned without being stored in client.
            return builder.build();
        }

        /**
         * Same steps as attachAuthHeaders without the SSO step: the User-Agent if configured, then
         * Bearer only for a non-empty token.
         */
        final Response attachBearerHeader(String bearerToken, Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();

            if (!TextUtils.isEmpty(this.settings.values.client.userAgent)) {
                String userAgent = this.settings.values.client.userAgent;
                builder.addHeader("User-Agent", userAgent.trim());
            }

            if (!TextUtils.isEmpty(bearerToken)) {
                String auth_bearer = "Bearer " + bearerToken;
                builder.addHeader("Authorization", auth_bearer.trim());
            }

            return chain.proceed(builder.build());
        }

        @Override
        public Object createService(String baseUrl, Class serviceClass, TlsSocketFactory2 socketFactory, X509TrustManager trustManager) {
            // Both tokens are null, so attachAuthHeaders adds no Authorization header;
            // TlsSocketFactory2 is passed where an SSLSocketFactory is expected.
            this.client = this.createClient(socketFactory, trustManager, null, null);

            // This is checked after createClient has already replaced the cached client, so a null
            // baseUrl throws but leaves the new client in place.
            Objects.requireNonNull(baseUrl, "baseUrl == null");
            // A new Retrofit is built for each call, using this call's client and a Gson
            // converter, which reads the @SerializedName models.
            Retrofit restClient = new Retrofit.Builder().baseUrl(baseUrl).client(this.client)
                    .addConverterFactory(GsonConverterFactory.create()).build();

            // create returns a proxy that implements serviceClass, which Retrofit requires to be
            // an interface.
            return restClient.create(serviceClass);
        }

        @Override
        public <T> T createAuthorizedService(String baseUrl, Class<T> serviceClass, SSLSocketFactory sslSocketFactory, X509TrustManager trustManager, String ssoToken, String bearerToken) {
            // Same steps as the four-argument createService, but with the caller's tokens.
            this.client = this.createClient(sslSocketFactory, trustManager, ssoToken, bearerToken);

            Objects.requireNonNull(baseUrl, "baseUrl == null");
            Retrofit restClient = new Retrofit.Builder().baseUrl(baseUrl).client(this.client)
                    .addConverterFactory(GsonConverterFactory.create()).build();

            return restClient.create(serviceClass);
        }

        @Override
        public void evictIdleConnections() {
            // Clearing the cached client makes the next createClient start from a new builder
            // instead of the old one.
            this.client = null;
            // Only connections with no active allocation are closed; busy ones stay in the pool.
            this.connectionPool.evictAll();
        }
    }
}
