/*
 * Describes an asymmetric cipher by its algorithm, mode and padding. The one implementation gives
 * RSA in ECB mode with OAEP padding using SHA-1 and MGF1.
 */
package app.core;

public interface AsymmetricSpec {

	String getAlgorithm();

	String getMode();

	String getPadding();

	public static final class RsaOaepSpec implements AsymmetricSpec {
		public final String getAlgorithm() {
			return "RSA";
		}

		public final String getMode() {
			return "ECB";
		}

		public final String getPadding() {
			return "OAEPWithSHA1AndMGF1Padding";
		}
	}
}
