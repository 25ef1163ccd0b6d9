/*
 * ॱ does nothing; INSTANCE saves callers from creating their own instance.
 */
package app.core;

import app.core.aDg;

final class NoopAction4 implements aDg {

    public static final NoopAction4 INSTANCE = new NoopAction4();

    public NoopAction4() {
    }

    @Override
    public final void ॱ() {

    }
}
