/*
 * Keeps the old and new password array references given at construction, without copying them, and
 * maps each incoming Long timestamp to AccountManager.changePassword with both arrays.
 */
package app.core;

public final class CharArrayFunction implements Function {
    private final AccountManager service;
    private final char[] oldPass;
    private final char[] newPass;

    public CharArrayFunction(AccountManager service, char[] oldPass, char[] newPass) {
        this.service = service;
        this.oldPass = oldPass;
        this.newPass = newPass;
    }

    @Override
    public final Object apply(Object input) {
        Long timestamp = (Long) input;
        return this.service.changePassword(oldPass, newPass, timestamp);
    }
}
