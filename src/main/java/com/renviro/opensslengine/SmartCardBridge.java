/*
 * Exposes the shared SmartCardManager instance through static methods for signing, certificate
 * lookup and filling a byte buffer. Every method is static synchronized, so calls through this
 * class run one at a time on the class lock.
 */
package com.renviro.opensslengine;

import java.security.cert.X509Certificate;

import app.core.CryptoException3;
import app.core.SmartCardManager;

public class SmartCardBridge {
    private static final String TAG = "SmartCardBridge";

    public static synchronized byte[] tlsSignRsaSign1(byte[] aBytesToSign) throws CryptoException3 {
        return SmartCardManager.INSTANCE.sign(aBytesToSign);
    }

    public static synchronized byte[] signEcsign1EcdsaNoHash(final byte[] theHash) throws CryptoException3 {
        return SmartCardManager.INSTANCE.signDigest(theHash);
    }

    public static synchronized byte[] getCertRsaSign1(final int aThumbprintIndex) throws CryptoException3 {
        X509Certificate[] certs = SmartCardManager.INSTANCE.getSigningCertificates();
        // An index outside the certificate array, or an encoding failure, is wrapped in
        // CryptoException3, while errors from the manager call above propagate unwrapped.
        try {
            return certs[aThumbprintIndex].getEncoded();
        } catch (Exception e) {
            throw new CryptoException3("error getCertRsaSign1", e);
        }
    }

    public static synchronized byte[] getCertEcSign1(final int aThumbprintIndex) throws CryptoException3 {
        X509Certificate[] certs = SmartCardManager.INSTANCE.getCertificateChain();
        try {
            return certs[aThumbprintIndex].getEncoded();
        } catch (Exception e) {
            throw new CryptoException3("error getCertEcSign1", e);
        }
    }

    public static synchronized byte[] generateRandomData(final int aRequestedLength) throws CryptoException3 {
        // A negative length throws NegativeArraySizeException before the manager is called. The
        // returned array is the same one handed to setData.
        byte[] output = new byte[aRequestedLength];
        SmartCardManager.INSTANCE.setData(output);
        return output;
    }
}
