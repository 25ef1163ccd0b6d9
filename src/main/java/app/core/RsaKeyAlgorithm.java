/*
 * Implements KeyInfo with a fixed usage of RSA encryption, whatever context it is given.
 */
package app.core;

public final class RsaKeyAlgorithm implements KeyInfo {
    private AppContextHolder owner;

    RsaKeyAlgorithm(AppContextHolder appContextHolder) {
        owner = appContextHolder;
    }

    @Override
    public final KeyUsage getUsage() {
        return KeyUsage.RSA_ENCRYPTION;
    }

}
