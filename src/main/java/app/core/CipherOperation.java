/*
 * Wraps a Cipher that CipherOperationSource.create has already set up for decryption, and runs a
 * whole input through it in a single doFinal call.
 */
package app.core;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

final class CipherOperation implements EncipherOperation {
	private CipherOperationSource source;
	private Cipher cipher;

	public final byte[] doFinal(byte[] input) throws BadPaddingException, IllegalBlockSizeException {
		return this.cipher.doFinal(input);
	}

	CipherOperation(CipherOperationSource source, Cipher cipher) {
		this.source = source;
		this.cipher = cipher;
	}
}
