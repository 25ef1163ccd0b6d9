/*
 * Immutable pair of a key and its ServerKeyReference, as produced by
 * KeyCertificateEntry.toKeyEntry. Two pairs are equal when both fields match.
 */
package app.core;

import java.security.Key;
import java.util.Objects;

public final class KeyWithParams implements KeyProvider {

    private final Key key;
    private final ServerKeyReference params;


    public KeyWithParams(Key key, ServerKeyReference params) {
        this.key = key;
        this.params = params;
    }



    public final Key getKey() {
        return this.key;
    }

    public final boolean equals(Object other) {

        if (this == other) {
            return true;
        }
        if (other != null && this.getClass() == other.getClass()) {
            KeyWithParams entry = (KeyWithParams) other;
            return Objects.equals(this.key, entry.key) && Objects.equals(this.params, entry.params);

        }

        return false;

    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares; either field may be null.
        return Objects.hash(this.key, this.params);
    }
}
