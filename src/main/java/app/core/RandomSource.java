/*
 * Random byte source whose reseed, fill and seed calls can each fail with CryptoException; a
 * provider hands out instances.
 */
package app.core;

public interface RandomSource {
	void reseed() throws CryptoException;

	byte[] nextBytes(byte[] bytes) throws CryptoException;

	String getAlgorithm();

	byte[] generateSeed(int numBytes) throws CryptoException;

	public interface RandomSourceProvider {
		RandomSource getRandomSource();
	}
}
