/*
 * Names a MAC algorithm; the one implementation gives HMAC with SHA-384.
 */
package app.core;

public interface MacAlgorithm {

	String getAlgorithm();

	public static final class HmacSha384Algorithm implements MacAlgorithm {

		public final String getAlgorithm() {
			return "HmacSHA384";
		}

	}
}
