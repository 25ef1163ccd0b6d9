/*
 * Casts each input to a String alias and returns AccountManager.createFingerprintCrypto for it;
 * non-String input throws ClassCastException.
 */
package app.core;

final class ServiceStringFunction implements Function {
    private final AccountManager service;

    public ServiceStringFunction(AccountManager service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object input) {
        String alias = (String) input;
        return this.service.createFingerprintCrypto(alias);
    }
}
