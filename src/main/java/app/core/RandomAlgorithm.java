/*
 * Names a random number algorithm; the one implementation gives SHA1PRNG.
 */
package app.core;

public interface RandomAlgorithm {

	String getAlgorithm();

	public static final class Sha1PrngAlgorithm implements RandomAlgorithm {

		public final String getAlgorithm() {
			return "SHA1PRNG";
		}

	}

}
