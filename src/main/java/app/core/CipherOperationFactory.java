/*
 * Base for factories that supply Cipher instances by transformation name and hand out a
 * CipherOperationSource bound to this object. keyStoreSource must be assigned before getFactory is
 * called.
 */
package app.core;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import app.core.EncipherOperation.EncipherOperationFactory;
import app.core.EncipherOperation.FactoryHolder;

public abstract class CipherOperationFactory implements FactoryHolder {
	public KeyStoreSource keyStoreSource;

	public final EncipherOperationFactory getFactory() {
		if (this.keyStoreSource == null) {
			throw new IllegalStateException("Requires private key source");
		} else {
			// The source reads keyStoreSource again on every create call, so reassigning the field
			// later changes which key store existing sources use.
			return new CipherOperationSource(this);
		}
	}

	public abstract Cipher getCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
