/*
 * Names a key derivation algorithm for SecretKeyFactory lookup. The one implementation gives
 * PBKDF2 with HMAC-SHA1.
 */
package app.core;

public interface KdfAlgorithm {

	String getAlgorithm();

	public static final class Pbkdf2Algorithm implements KdfAlgorithm {
		public final String getAlgorithm() {
			return "PBKDF2WithHmacSHA1";
		}
	}
}
