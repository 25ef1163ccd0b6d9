/*
 * Builds a reading stream for an encrypted blob. A decoder bound to the key-store handle parses
 * the header string, and the plain data it yields feeds both a cipher key source and a MAC source.
 * These two wrap the raw input together with the PBKDF2 builder. Each call builds fresh providers,
 * so streams share no state.
 */
package app.core;

import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.crypto.NoSuchPaddingException;
import app.core.EncipherOperation.EncipherOperationFactory;
import app.core.BlobFormat.BlobInputStream;
import app.core.VersionedDecoder.DecoderFactory;
import app.core.VersionedDecoder.VersionDecoder;
import app.core.DecryptionSourceBase.DecryptionSource;
import app.core.MacCalculatorFactory.MacSource;

public final class DecryptionStreamOpener {
    private EncipherOperationFactory keyStoreHandle;
    private Pbkdf2Builder pbkdf2Builder;

    public DecryptionStreamOpener(EncipherOperationFactory keyStoreHandle, Pbkdf2Builder pbkdf2Builder) {
        this.keyStoreHandle = keyStoreHandle;
        this.pbkdf2Builder = pbkdf2Builder;
    }

    public final BlobInputStream openDecryptionStream(InputStream decrypted, String encrypted) throws InvalidKeyException, NoSuchAlgorithmException, UnrecoverableKeyException, NoSuchPaddingException, CryptoException, BlobException, CryptoException2 {
        DecoderFactory decoderFactory = DecoderFactory.create(this.keyStoreHandle);
        // Parsing must come first, because getPlainData below reads what this decoder produced; a
        // failure here throws before the input stream is wrapped.
        VersionDecoder versionDecoder = decoderFactory.parse(encrypted);
        SpongyMacFactory spongyMacFactory = new SpongyMacFactory();
        SpongyCastleProvider spongyCastleProvider = new SpongyCastleProvider();
        byte[] plainData = versionDecoder.getPlainData();
        CipherSourceProvider cipherSourceProvider = new CipherSourceProvider(spongyCastleProvider);
        DecryptionSource decryptionSource = cipherSourceProvider.createKey(plainData);
        MacBuilderFactory macBuilderFactory = new MacBuilderFactory(spongyMacFactory);
        MacSource macSource = macBuilderFactory.createBuilder(versionDecoder.getPlainData());
        return new BlobInputStream(decrypted, decryptionSource, macSource, this.pbkdf2Builder);
    }
}
