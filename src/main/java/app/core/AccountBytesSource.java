/*
 * Supplies password bytes on demand, asking the given AccountManager afresh on every getData call.
 */
package app.core;

final class AccountBytesSource implements DataSource {
    private final AccountManager service;

    public AccountBytesSource(AccountManager service) {
        this.service = service;
    }

    @Override
    public final byte[] getData() {
        return this.service.getPasswordBytes();
    }
}
