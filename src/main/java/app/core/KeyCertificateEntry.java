/*
 * Value holder that pairs a key with its certificate chain and a ServerKeyReference. Equality
 * covers all three, and the chain is compared element by element.
 */
package app.core;

import java.security.Key;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Objects;

public final class KeyCertificateEntry implements KeyEntryProvider {

    private final ServerKeyReference params;
    private final Key key;
    private final Certificate[] certificates;


    public KeyCertificateEntry(Key key, Certificate[] certificates, ServerKeyReference params) {
        this.params = params;
        this.key = key;
        this.certificates = certificates;
    }


    /**
     * Drops the certificate chain and keeps only the key and its reference.
     */
    public final KeyWithParams toKeyEntry() {
        return new KeyWithParams(this.key, this.params);
    }


    public final boolean equals(Object other) {

        if (this == other) {
            return true;
        }
        if (other != null && this.getClass() == other.getClass()) {
            KeyCertificateEntry entry = (KeyCertificateEntry) other;

            return Objects.equals(this.params, entry.params) && Objects.equals(this.key, entry.key) && Arrays.equals(this.certificates, entry.certificates);

        }

        return false;

    }

    @Override
    public final int hashCode() {
        // Combines the same fields that equals checks. The array is hashed by content, so equal
        // chains held in different arrays hash alike.
        return Objects.hash(this.params, this.key) * 31 + Arrays.hashCode(this.certificates);
    }
}
