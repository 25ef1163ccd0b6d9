/*
 * Declares the destroyable encryption side: it opens a cipher stream over a ChunkWriter, maps a
 * plaintext length to an output length, and exposes algorithm name, salt and key, along with
 * factory interfaces that build encryption operations.
 */
package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;
import javax.security.auth.Destroyable;
import app.core.EncryptionSourceBase.Encryptor;

public interface CryptoProvider extends Destroyable {
    /**
     * The returned stream writes into the given ChunkWriter, which frames its output into
     * MAC-tagged chunks.
     */
    EncipherStream openStream(BlobEncryptStream.ChunkWriter chunkWriter);

    long calculateSize(long originalSize);

    String getAlgorithmName();

    byte[] getSalt();

    byte[] getKey();

    interface CipherFactory {
        EncryptionSourceBase createEncipherOps(RandomSource.RandomSourceProvider randomProvider);

        EncryptionSource createCipherOps(SymmetricSpec.AesCbcPkcs5Spec aesCbcPkcs5Spec) throws NoSuchAlgorithmException, NoSuchPaddingException;
    }

    interface EncipherOpsFactory {
        Encryptor create() throws InvalidAlgorithmParameterException, InvalidKeyException, CryptoException;
    }

}
