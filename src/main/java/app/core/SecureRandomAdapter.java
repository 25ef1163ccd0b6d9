/*
 * Presents a RandomSource as a SecureRandom by routing all generation through
 * SecureRandomSpiAdapter.
 */
package app.core;

import java.security.SecureRandom;

public final class SecureRandomAdapter extends SecureRandom {

    private final RandomSource source;


    public SecureRandomAdapter(RandomSource source) {
        // The provider is null, so getAlgorithm reports the source's name instead.
        super(new SecureRandomSpiAdapter(source), null);
        this.source = source;
    }

    public final String getAlgorithm() {
        return this.source.getAlgorithm();
    }
}
