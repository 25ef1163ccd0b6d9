/*
 * Value holder for a public key, its certificate and a ServerKeyReference. Two entries are equal
 * only when all three match.
 */
package app.core;

import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Objects;

public final class PublicKeyEntry implements PublicKeySource {

    private final PublicKey publicKey;
    /**
     * No getter exposes the certificate, but it is still part of equals and hashCode. Entries with
     * the same key and reference but different certificates are therefore unequal.
     */
    private final Certificate certificate;
    private final ServerKeyReference params;


    public PublicKeyEntry(PublicKey publicKey, Certificate certificate, ServerKeyReference params) {
        this.publicKey = publicKey;
        this.certificate = certificate;
        this.params = params;
    }


    public final PublicKey getPublicKey() {
        return this.publicKey;
    }

    public final ServerKeyReference getKeyReference() {
        return this.params;
    }

    public final boolean equals(Object other) {

        if (this == other) {
            return true;
        }
        if (other != null && this.getClass() == other.getClass()) {
            PublicKeyEntry entry = (PublicKeyEntry) other;
            return Objects.equals(this.publicKey, entry.publicKey) && Objects.equals(this.certificate, entry.certificate) && Objects.equals(this.params, entry.params);
        }

        return false;
    }

    /**
     * Built from the same three fields that equals compares, so equal entries always hash alike.
     */
    public final int hashCode() {
        return Objects.hash(this.publicKey, this.certificate, this.params);
    }
}
