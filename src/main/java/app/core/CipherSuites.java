/*
 * Keeps two fixed lookup tables, filled once at class load: eight TLS cipher suite codes mapped to
 * their standard names, and three protocol versions mapped to the names
 * SSLSocket.setEnabledProtocols accepts. The socket factory reads suites and protocols by name and
 * the TLS client reads suites by code, so both advertise the same set. A helper also turns DER
 * bytes into one X509Certificate and rejects trailing data.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;

import org.spongycastle.crypto.tls.CipherSuite;
import org.spongycastle.crypto.tls.ProtocolVersion;

/**
 * Used to get cipher suite names for all supported cipher suites.
 */
public final class CipherSuites
{
    /**
     * Keys are autoboxed Integer suite codes and values their names; neither map is changed after
     * the static block, so every getter sees the same contents.
     */
    private static final HashMap cipherSuiteNames = new HashMap();
    /**
     * Keys are ProtocolVersion constants, values the protocol names.
     */
    private static final HashMap protocolVersionNames = new HashMap();

    static
    {
        cipherSuiteNames.put(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384, "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384");
        cipherSuiteNames.put(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384, "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384");
        cipherSuiteNames.put(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA, "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA");
        cipherSuiteNames.put(CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384, "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384");
        cipherSuiteNames.put(CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384, "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384");
        cipherSuiteNames.put(CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA, "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA");
        cipherSuiteNames.put(CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA256, "TLS_RSA_WITH_AES_256_CBC_SHA256");
        cipherSuiteNames.put(CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA, "TLS_RSA_WITH_AES_256_CBC_SHA");

        protocolVersionNames.put(ProtocolVersion.TLSv12, "TLSv1.2");
        protocolVersionNames.put(ProtocolVersion.TLSv11, "TLSv1.1");
        protocolVersionNames.put(ProtocolVersion.TLSv10, "TLSv1.0");
    }

    /**
     * Returns a new array of the eight names in HashMap iteration order, which is not the order of
     * the static block.
     */
    public static String[] getCipherSuiteNames()
    {
        return (String[]) cipherSuiteNames
                              .values()
                              .toArray(new String[cipherSuiteNames.size()]);
    }

    /**
     * Copies each key, unboxed, into an array sized to the map, so there is one entry per table
     * row and cnt never passes size().
     */
    public static int[] getCipherSuiteCodes()
    {
        final int[] codes = new int[cipherSuiteNames.size()];

        int cnt = 0;
        for (Iterator iterator = cipherSuiteNames.keySet().iterator(); iterator.hasNext(); )
        {
            codes[cnt] = ((Integer)iterator.next()).intValue();
            cnt++;
        }

        return codes;
    }

    /**
     * The int is boxed to Integer, which equals the stored keys, so
     * CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA gives true and any suite not listed gives false.
     */
    public static boolean containsCipherSuite(final int code)
    {
        return cipherSuiteNames.containsKey(code);
    }

    /**
     * Returns null for a code not in the table.
     */
    public static String getCipherSuiteName(final int code)
    {
        return (String) cipherSuiteNames.get(code);
    }

    /**
     * Yields the three names, used to restrict an SSLSocket's enabled protocols.
     */
    public static String[] getProtocolVersionNames()
    {
        return (String[]) protocolVersionNames
                              .values()
                              .toArray(new String[protocolVersionNames.size()]);
    }

    public static boolean containsProtocolVersion(final ProtocolVersion version)
    {
        return protocolVersionNames.containsKey(version);
    }

    /**
     * Returns null for a version not in the table.
     */
    public static String getProtocolVersionName(final ProtocolVersion version)
    {
        return (String) protocolVersionNames.get(version);
    }

    /**
     * Decodes exactly one X.509 certificate from the bytes; any decoding failure reaches the
     * caller as an IOException carrying the original cause.
     */
    public static X509Certificate parseCertificate(final byte[] encoded)
        throws IOException
    {
        ByteArrayInputStream bis = null;

        try {
            final CertificateFactory factory = CertificateFactory.getInstance("X.509");

            // Reading from a byte array lets available() report exactly how many bytes the factory
            // left unread, e.g. a valid certificate followed by two stray bytes gives 2 and is
            // rejected.
            bis = new ByteArrayInputStream(encoded);
            final X509Certificate x509Cert = (X509Certificate) factory.generateCertificate(bis);

            // Remaining bytes mean there is data beyond the certificate
            if (bis.available() != 0) {
                throw new IOException("Extra data detected in stream");
            }

            return x509Cert;
        } catch (GeneralSecurityException ex) {
            // CertificateException from getInstance or generateCertificate is a
            // GeneralSecurityException, so both cases land here.
            throw new IOException("unable to decode certificate: " + ex.getMessage(), ex);
        } finally {
            // bis is still null when getInstance fails, hence the check before closing.
            if (bis != null) {
                bis.close();
            }
        }
    }
}
