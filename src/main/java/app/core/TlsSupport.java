/*
 * Holds fixed lookup tables of supported TLS cipher suite codes and protocol versions, each mapped
 * to its name, and parses certificate bytes into an X509Certificate. The static block fills the
 * tables once, and after that they are only read. The static methods therefore just query them or
 * copy their keys or values into new arrays.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;

import org.spongycastle.crypto.tls.ProtocolVersion;

public final class TlsSupport {
	/**
	 * Maps Integer codes to names in a raw HashMap; int arguments are autoboxed before each
	 * lookup.
	 */
	private static final HashMap cipherSuiteNames = new HashMap();
	private static final HashMap protocolVersionNames = new HashMap();

	static {
		cipherSuiteNames.put(49196, "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384");
		cipherSuiteNames.put(49188, "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384");
		cipherSuiteNames.put(49162, "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA");
		cipherSuiteNames.put(49200, "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384");
		cipherSuiteNames.put(49192, "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384");
		cipherSuiteNames.put(49172, "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA");
		cipherSuiteNames.put(61, "TLS_RSA_WITH_AES_256_CBC_SHA256");
		cipherSuiteNames.put(53, "TLS_RSA_WITH_AES_256_CBC_SHA");

		protocolVersionNames.put(ProtocolVersion.TLSv12, "TLSv1.2");
		protocolVersionNames.put(ProtocolVersion.TLSv11, "TLSv1.1");
		protocolVersionNames.put(ProtocolVersion.TLSv10, "TLSv1.0");
	}

	public static String[] getCipherSuiteNames() {
		// HashMap order is unspecified, so the returned array does not follow the put order above.
		return (String[]) cipherSuiteNames.values().toArray(new String[cipherSuiteNames.size()]);
	}

	public static int[] getCipherSuiteCodes() {
		int[] ret = new int[cipherSuiteNames.size()];
		Iterator it = cipherSuiteNames.keySet().iterator();

		int i = 0;
		while(it.hasNext()) {
			// Unboxes each key. The array size always fits because the map never changes after the
			// static block.
			ret[i] = ((Integer) it.next());
			++i;
		}

		return ret;
	}

	public static boolean hasCipherSuite(int cipherSuite) {
		return cipherSuiteNames.containsKey(cipherSuite);
	}

	public static String getCipherSuiteName(int cipherSuite) {
		// Returns null for a code that is not in the table.
		return (String) cipherSuiteNames.get(cipherSuite);
	}

	public static String[] getProtocolVersionNames() {
		return (String[]) protocolVersionNames.values().toArray(new String[protocolVersionNames.size()]);
	}

	public static boolean hasProtocolVersion(ProtocolVersion pv) {
		return protocolVersionNames.containsKey(pv);
	}

	public static String getProtocolVersionName(ProtocolVersion pv) {
		return (String) protocolVersionNames.get(pv);
	}

	public static X509Certificate parseCertificate(byte[] raw) throws IOException {
		ByteArrayInputStream stream = null;

		X509Certificate result;
		try {
			CertificateFactory factory = CertificateFactory.getInstance("X.509");
			// A null raw array makes the ByteArrayInputStream constructor throw
			// NullPointerException before any parsing starts.
			stream = new ByteArrayInputStream(raw);
			X509Certificate certificate = (X509Certificate) factory.generateCertificate(stream);
			// Rejects input with bytes left over after the first certificate, so a concatenated
			// chain or trailing data fails instead of being dropped silently.
			if(stream.available() != 0) {
				throw new IOException("Extra data detected in stream");
			}

			result = certificate;
		} catch(GeneralSecurityException e) {
			// Wraps parsing and factory errors so that callers only have to handle IOException.
			throw new IOException("unable to decode certificate: " + e.getMessage(), e);
		} finally {
			if(stream != null) {
				stream.close();
			}

		}

		return result;
	}
}
