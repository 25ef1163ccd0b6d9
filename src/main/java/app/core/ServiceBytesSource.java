/*
 * Supplies bytes by calling AccountManager.getPasswordBytesCopy on every getData request; nothing
 * is cached in this class.
 */
package app.core;

final class ServiceBytesSource implements DataSource {
    private final AccountManager service;

    public ServiceBytesSource(AccountManager service) {
        this.service = service;
    }

    @Override
    public final byte[] getData() {
        return this.service.getPasswordBytesCopy();
    }
}
