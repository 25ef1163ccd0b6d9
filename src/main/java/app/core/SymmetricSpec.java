/*
 * Describes a symmetric cipher by algorithm, mode and padding; the one implementation gives AES in
 * CBC mode with PKCS5 padding.
 */
package app.core;

public interface SymmetricSpec {
	String getAlgorithm();

	String getMode();

	String getPadding();

	public static final class AesCbcPkcs5Spec implements SymmetricSpec {
		public final String getAlgorithm() {
			return "AES";
		}

		public final String getMode() {
			return "CBC";
		}

		public final String getPadding() {
			return "PKCS5Padding";
		}
	}
}
