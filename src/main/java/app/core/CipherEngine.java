/*
 * Declares a destroyable engine that reports its algorithm, key and encoded form and takes data in
 * chunks through update, plus nested factory interfaces that build MAC calculators or sources from
 * an algorithm, encoded bytes or a key derivation.
 */
package app.core;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.security.auth.Destroyable;

public interface CipherEngine extends Destroyable
{
    String getAlgorithm();
    byte[] getEncoded() throws CryptoException;
    KeyDeriver getKey();

    /**
     * Data arrives as the slice of buffer starting at offset and running for length bytes.
     */
    void update(byte[] buffer, int offset, int length) throws CryptoException;

    interface AlgorithmFactory
    {
        MacCalculatorSource createCalculator(MacAlgorithm.HmacSha384Algorithm algorithm) throws NoSuchAlgorithmException;
    }

    interface KeyDecoderFactory
    {
        MacCalculatorFactory.MacSource createBuilder(byte[] encoded);
    }

    interface KeyImporter
    {
        MacCalculator2 createCalculator(byte[] encodedKey) throws InvalidKeyException,
            InvalidKeySpecException, CryptoException;
    }

    /**
     * Among the nested interfaces, only this factory extends Destroyable itself.
     */
    interface KeyTransformerFactory extends Destroyable
    {
        MacCalculator2 createCalculator(String algorithm, Pbkdf2KeyDerivation keyDerivation)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException;
    }
}
