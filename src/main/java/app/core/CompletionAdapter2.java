/*
 * Adapts a ResultCallback2 to aDg by forwarding ॱ straight to the callback's onComplete.
 */
package app.core;

import app.core.aDg;

final class CompletionAdapter2 implements aDg {
    private final ResultCallback2 callback;

    public CompletionAdapter2(ResultCallback2 callback) {
        super();
        this.callback = callback;
    }


    @Override
    public final void ॱ() {
        this.callback.onComplete();
    }
}
