/*
 * Ignores its input and maps it to the result of disableReactivation on the AccountManager passed
 * to the constructor.
 */
package app.core;

import app.core.aDk;

public final class ResultMapper3 implements aDk
{
    private final AccountManager accountManager;

    @Override
    public final Object ˏ(final Object input) {
        return this.accountManager.disableReactivation();
    }

    public ResultMapper3(final AccountManager accountManager) {
        super();
        this.accountManager = accountManager;
    }
}
