package app.core;

import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds HTTP clients and REST service proxies. Clients from one factory share its cookie jar,
 * cache, connection pool and interceptors.
 */
public interface ServiceFactory {
    Object createService(String baseUrl, Class serviceClass, TlsSocketFactory2 socketFactory, X509TrustManager trustManager);

    PeerSession createClient(SSLSocketFactory socketFactory, X509TrustManager trustManager, String ssoToken, String bearerToken);

    PeerSession createDefaultClient(SSLSocketFactory socketFactory, X509TrustManager trustManager, String ssoToken);

    <T> T createAuthorizedService(String baseUrl, Class<T> serviceClass, SSLSocketFactory socketFactory, X509TrustManager trustManager, String ssoToken, String bearerToken);

    PeerSession createStreamingClient(SSLSocketFactory socketFactory, X509TrustManager trustManager, String bearerToken);

    void evictIdleConnections();

    /**
     * Keeps the last client built by createClient; evictIdleConnections drops it so that the next
     * client starts from a default builder.
     */
    public final class DefaultServiceFactory implements ServiceFactory {
        private PeerSession client;
        private final int connectTimeoutMs;
        private final int readTimeoutMs;
        private TrackingInterceptor responseInterceptor;
        private final TalkConfig settings;
        private final OnTalk application;
        private HttpConnectionPool connectionPool;
        private HostnameChecker hostnameVerifier;
        private HttpCache cache;
        private SystemCookieJar cookieJar;
        private LoggingInterceptor requestInterceptor;
        private MessageCategoryMapper connectionHelper;

        public DefaultServiceFactory(OnTalk mainApplication, TalkConfig config) {
            this.application = mainApplication;
            this.settings = config;

            CookieManager cookieManager = new CookieManager();
            // ACCEPT_ALL keeps cookies from every host, and every client from this factory shares
            // them through one jar.
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

            this.cookieJar = new SystemCookieJar(cookieManager);
            this.connectionPool = new HttpConnectionPool();

            this.hostnameVerifier = HostnameChecker.INSTANCE;

            this.cache = new HttpCache(this.application.getCacheDir());

            this.requestInterceptor = new LoggingInterceptor();

            this.connectionHelper = new MessageCategoryMapper(mainApplication);

            TrackingInterceptor.Builder builder = new TrackingInterceptor.Builder();

            builder.adapter = new TrackerAdapter(new NetworkSpeedTracker(mainApplication, this.connectionHelper));

            this.responseInterceptor = new TrackingInterceptor(builder.adapter, builder.options, (byte) 0);

            // Falls back to 25 seconds when no timeout is configured
            int timeoutSecs = this.settings.values.network.timeoutSeconds == 0 ? 25 : this.settings.values.network.timeoutSeconds;
            // Converted from seconds to milliseconds; with the 25-second default this is 25000 ms.
            this.connectTimeoutMs = timeoutSecs * 1000;
            // The read timeout is the connect timeout plus 6 s. For example, 25000 + 6000 = 31000
            // ms.
            this.readTimeoutMs = this.connectTimeoutMs + 3000 + 3000;
        }

        @Override
        public PeerSession createDefaultClient(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager, String ssoToken) {
            // An empty bearer token means attachAuthHeaders adds only the SSO header, and only
            // when that token is not empty.
            return this.createClient(sslSocketFactory, trustManager, ssoToken, "");
        }

        @Override
        public PeerSession createClient(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager, String ssoToken, String bearerToken) {
            PeerSession.Builder builder;
            // When a client already exists, its builder settings are carried over; otherwise
            // defaults are used.
            if (this.client == null) {
                builder = new PeerSession.Builder();
            } else {
                builder = new PeerSession.Builder(this.client);
            }

            // Clearing first leaves only the interceptors added below, whatever the carried-over
            // builder held. Old tokens are therefore not kept.
            builder.interceptors.clear();

            TokenInterceptor tokenInterceptor = new TokenInterceptor(this, ssoToken, bearerToken);
            // The token interceptor is added first, so its headers are already on the request when
            // the interceptors after it run.
            builder.interceptors.add(tokenInterceptor);

            // The debug setup runs again on every client build while debugEnabled is set.
            if (this.settings.values.network.debugEnabled)
                AppPrefs.setupDebugging(this.application);

            HttpLogger httpLoggingInterceptor = new HttpLogger();
            int basicLevel = HttpLogger.Level.BASIC;
            httpLoggingInterceptor.level = 1;

            builder.interceptors.add(httpLoggingInterceptor);

            if (this.requestInterceptor == null) {
                throw new IllegalArgumentException("interceptor == null");
            }
            builder.interceptors.add(this.requestInterceptor);

            if (this.responseInterceptor == null) {
                throw new IllegalArgumentException("interceptor == null");
            }
            builder.interceptors.add(this.responseInterceptor);

            if (this.hostnameVerifier == null) {
                throw new NullPointerException("hostnameVerifier == null");
            }

            builder.hostnameVerifier = this.hostnameVerifier;

            if (this.connectionPool == null) {
                throw new NullPointerException("connectionPool == null");
            }

            builder.connectionPool = this.connectionPool;

            builder.connectTimeout = HttpUtil.checkDuration("timeout", this.connectTimeoutMs, TimeUnit.MILLISECONDS);
            builder.readTimeout = HttpUtil.checkDuration("timeout", this.readTimeoutMs, TimeUnit.MILLISECONDS);

            builder.cache = this.cache;
            builder.internalCache = null;

            // Failed connections are not retried here, so callers see the failure directly.
            builder.retryOnConnectionFailure = false;

            builder.sslSocketFactory(sslSocketFactory, trustManager);

            if (this.cookieJar == null) {
                throw new NullPointerException("cookieJar == null");
            }

            builder.cookieJar = this.cookieJar;

            // Stored so that the next createClient starts from this client's configuration.
            this.client = new PeerSession(builder);

            return this.client;
        }

        /**
         * Adds headers without replacing existing ones. With both tokens set, the request carries
         * two Authorization headers, SSO first and Bearer second.
         */
        final HttpResponse attachAuthHeaders(String ssoToken, String bearerToken, Chain chain) throws IOException {
            HttpRequest request = chain.request();
            HttpRequest.Builder builder = new HttpRequest.Builder(request);

            // User-Agent is added only when configured; the value is validated and then trimmed.
            if (!TextUtils.isEmpty(this.settings.values.client.userAgent)) {
                String userAgent = this.settings.values.client.userAgent;
                HeaderSet.Builder headers = builder.headers;
                HeaderSet.checkName("User-Agent");
                HeaderSet.checkValue(userAgent, "User-Agent");
                headers.namesAndValues.add("User-Agent");
                headers.namesAndValues.add(userAgent.trim());
            }

            if (!TextUtils.isEmpty(ssoToken)) {
                String auth_sso = "EXAMPLE-SSO-Token " + ssoToken;
                HeaderSet.Builder headers = builder.headers;
                HeaderSet.checkName("Authorization");
                HeaderSet.checkValue(auth_sso, "Authorization");
                headers.namesAndValues.add("Authorization");
                headers.namesAndValues.add(auth_sso.trim());
            }

            if (!TextUtils.isEmpty(bearerToken)) {
                String auth_bearer = "Bearer " + bearerToken;
                HeaderSet.Builder headers = builder.headers;
                HeaderSet.checkName("Authorization");
                HeaderSet.checkValue(auth_bearer, "Authorization");
                headers.namesAndValues.add("Authorization");
                headers.namesAndValues.add(auth_bearer.trim());
            }

            if (builder.url == null) {
                throw new IllegalStateException("url == null");
            }

            return chain.proceed(new HttpRequest(builder));
        }

        @Override
        public PeerSession createStreamingClient(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager, String bearerToken) {
            // Always uses a fresh builder, and the result is not stored. Streaming clients
            // therefore neither inherit from nor change the client kept by createClient.
            PeerSession.Builder builder = new PeerSession.Builder();

            BearerInterceptor tokenInterceptor = new BearerInterceptor(this, bearerToken);
            builder.interceptors.add(tokenInterceptor);

            if (this.settings.values.network.debugEnabled)
                AppPrefs.setupDebugging(this.application);

            HttpLogger httpLoggingInterceptor = new HttpLogger();
            int basicLevel = HttpLogger.Level.BASIC;
            httpLoggingInterceptor.level = 1;

            builder.interceptors.add(httpLoggingInterceptor);

            if (this.requestInterceptor == null) {
                throw new IllegalArgumentException("interceptor == null");
            }
            builder.interceptors.add(this.requestInterceptor);

            if (this.responseInterceptor == null) {
                throw new IllegalArgumentException("interceptor == null");
            }
            builder.interceptors.add(this.responseInterceptor);

            if (this.hostnameVerifier == null) {
                throw new NullPointerException("hostnameVerifier == null");
            }

            builder.hostnameVerifier = this.hostnameVerifier;

            if (this.connectionPool == null) {
                throw new NullPointerException("connectionPool == null");
            }

            builder.connectionPool = this.connectionPool;

            builder.connectTimeout = HttpUtil.checkDuration("timeout", this.connectTimeoutMs, TimeUnit.MILLISECONDS);
            // No read timeout for streaming connections
            builder.readTimeout = HttpUtil.checkDuration("timeout", 0L, TimeUnit.MILLISECONDS);

            builder.cache = this.cache;
            builder.internalCache = null;

            builder.retryOnConnectionFailure = false;

            builder.sslSocketFactory(sslSocketFactory, trustManager);

            if (this.cookieJar == null) {
                throw new NullPointerException("cookieJar == null");
            }

            builder.cookieJar = this.cookieJar;

            return new PeerSession(builder);
        }

        /**
         * Same as attachAuthHeaders but without the SSO header; a null or empty token adds no
         * Authorization header.
         */
        final HttpResponse attachBearerHeader(String bearerToken, Chain chain) throws IOException {
            HttpRequest request = chain.request();
            HttpRequest.Builder builder = new HttpRequest.Builder(request);

            if (!TextUtils.isEmpty(this.settings.values.client.userAgent)) {
                String userAgent = this.settings.values.client.userAgent;
                HeaderSet.Builder headers = builder.headers;
                HeaderSet.checkName("User-Agent");
                HeaderSet.checkValue(userAgent, "User-Agent");
                headers.namesAndValues.add("User-Agent");
                headers.namesAndValues.add(userAgent.trim());
            }

            if (!TextUtils.isEmpty(bearerToken)) {
                String auth_bearer = "Bearer " + bearerToken;
                HeaderSet.Builder headers = builder.headers;
                HeaderSet.checkName("Authorization");
                HeaderSet.checkValue(auth_bearer, "Authorization");
                headers.namesAndValues.add("Authorization");
                headers.namesAndValues.add(auth_bearer.trim());
            }

            if (builder.url == null) {
                throw new IllegalStateException("url == null");
            }

            return chain.proceed(new HttpRequest(builder));
        }

        @Override
        public Object createService(String baseUrl, Class serviceClass, TlsSocketFactory2 socketFactory, X509TrustManager trustManager) {
            // With null tokens, requests from this service carry no Authorization header. The call
            // also replaces the stored client.
            this.client = this.createClient(socketFactory, trustManager, null, null);

            RestClient.Builder builder = new RestClient.Builder();
            Objects.requireNonNull(baseUrl, "baseUrl == null");
            RestClient.Builder urlBuilder = builder.baseUrl(WebAddress.parse(baseUrl));

            Objects.requireNonNull(this.client, "client == null");
            Objects.requireNonNull(this.client, "factory == null");
            urlBuilder.callFactory = this.client;

            JsonCodec jsonCodec = new JsonCodec();

            JsonConverterFactory factory = new JsonConverterFactory(jsonCodec);
            Objects.requireNonNull(factory, "factory == null");
            urlBuilder.converterFactories.add(factory);

            RestClient restClient = urlBuilder.build();

            RestClient.validateServiceInterface(serviceClass);

            // Each method call on the proxy goes to ServiceInvocationHandler together with this
            // restClient.
            return Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class[]{serviceClass}, new ServiceInvocationHandler(restClient, serviceClass));
        }

        @Override
        public <T> T createAuthorizedService(String baseUrl, Class<T> serviceClass, SSLSocketFactory sslSocketFactory, X509TrustManager trustManager, String ssoToken, String bearerToken) {
            // Both tokens are fixed into this client, so changing them requires creating a new
            // service.
            this.client = this.createClient(sslSocketFactory, trustManager, ssoToken, bearerToken);

            RestClient.Builder builder = new RestClient.Builder();
            Objects.requireNonNull(baseUrl, "baseUrl == null");
            RestClient.Builder urlBuilder = builder.baseUrl(WebAddress.parse(baseUrl));

            Objects.requireNonNull(this.client, "client == null");
            Objects.requireNonNull(this.client, "factory == null");
            urlBuilder.callFactory = this.client;

            JsonCodec jsonCodec = new JsonCodec();

            JsonConverterFactory factory = new JsonConverterFactory(jsonCodec);
            Objects.requireNonNull(factory, "factory == null");
            urlBuilder.converterFactories.add(factory);

            RestClient restClient = urlBuilder.build();

            RestClient.validateServiceInterface(serviceClass);

            return (T) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class[]{serviceClass}, new ServiceInvocationHandler(restClient, serviceClass));
        }

        @Override
        public void evictIdleConnections() {
            // Dropping the client makes the next createClient start from a default builder.
            this.client = null;
            Iterator it;
            ConnectionRegistry registry = this.connectionPool.delegate;
            ArrayList<PooledConnection> idle = new ArrayList<>();
            synchronized (registry) {
                it = registry.connections.iterator();
                while (it.hasNext()) {
                    PooledConnection connection = (PooledConnection) it.next();
                    // Only connections with no active allocation are evicted; busy ones stay in
                    // the pool.
                    if (connection.allocations.isEmpty()) {
                        // Marking a connection this way stops new streams from being placed on a
                        // connection that is about to close.
                        connection.noNewStreams = true;
                        idle.add(connection);
                        it.remove();
                    }
                }
            }
            // Sockets are closed after the lock is released, so closing them never holds up other
            // pool users.
            for (PooledConnection next : idle) {
                HttpUtil.closeQuietly(next.socket);
            }
        }
    }
}
