/*
 * Describes RSA in ECB mode with OAEP padding over SHA-1 and MGF1, the same transformation
 * SecureSmsCipher uses to wrap session keys.
 */
package app.core;

final class RsaCipherSpec implements AsymmetricSpec {
    private AppContextHolder owner;

    RsaCipherSpec(AppContextHolder appContextHolder) {
        owner = appContextHolder;
    }

    @Override
    public final String getAlgorithm() {
        return "RSA";
    }

    @Override
    public final String getMode() {
        return "ECB";
    }

    @Override
    public final String getPadding() {
        return "OAEPWithSHA1AndMGF1Padding";
    }
}
