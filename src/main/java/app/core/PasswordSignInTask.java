package app.core;

/**
 * Signs in with the typed password once the start value arrives; hands the value on.
 */
public final class PasswordSignInTask implements Function {
    private final AccountManager controller;
    private final String username;
    private final char[] password;

    public PasswordSignInTask(AccountManager controller, String username, char[] password) {
        this.controller = controller;
        this.username = username;
        this.password = password;
    }

    @Override
    public final Object apply(Object input) {
        return controller.signIn(username, password, (Long) input);
    }
}
