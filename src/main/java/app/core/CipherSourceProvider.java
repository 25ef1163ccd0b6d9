/*
 * Turns raw symmetric key bytes into a DecryptionSource that shares this object's
 * SpongyCastleProvider, which creates the ciphers, keys and IVs. The source keeps its own copy of
 * the bytes.
 */
package app.core;

public final class CipherSourceProvider implements KeyOperationsProvider.KeyCreator {

	private SpongyCastleProvider provider;
	public CipherSourceProvider(SpongyCastleProvider provider) {
		this.provider = provider;
	}

	public final DecryptionSourceBase.DecryptionSource createKey(byte[] keyBytes) {
		return new DecryptionSourceBase.DecryptionSource(provider, keyBytes);
	}
}
