/*
 * Passes every request through the interceptor chain unchanged and returns the response as-is.
 * When the response came over TLS, it reads the negotiated protocol version and cipher suite.
 */
package app.core;

import java.io.IOException;

import okhttp3.CipherSuite;
import okhttp3.Handshake;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.TlsVersion;

public final class LoggingInterceptor implements Interceptor {
  @Override public final Response intercept(Chain chain) throws IOException {
    Response response = chain.proceed(chain.request());
    if (response != null) {
      Handshake handshake = response.handshake();
      // OkHttp gives a null handshake for connections without TLS, so those responses skip the
      // inspection.
      if (handshake != null) {
        CipherSuite cipher = handshake.cipherSuite();
        TlsVersion tlsVersion = handshake.tlsVersion();
        new StringBuilder("TLS: ").append(tlsVersion).append(", CipherSuite: ").append(cipher);
      }
    }
    return response;
  }
}
