/*
 * Process-wide SSLContext whose SPI wraps a given SSLSocketFactory and reuses the default
 * context's provider and protocol name.
 */
package app.core;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class TlsContext2 extends SSLContext {
   private static TlsContext2 instance;

   private TlsContext2(SocketFactoryContextSpi spi, Provider provider, String protocol) {
      super(spi, provider, protocol);
   }

   /**
    * The instance is created on the first call only, and later calls ignore their factory
    * argument. Synchronization keeps two first calls from both creating one.
    */
   public static synchronized TlsContext2 getInstance(SSLSocketFactory factory) throws NoSuchAlgorithmException {
      if (instance == null) {
         SSLContext context = SSLContext.getDefault();
         instance = new TlsContext2(new SocketFactoryContextSpi(factory), context.getProvider(), context.getProtocol());
      }

      return instance;
   }
}
