/*
 * Keeps the jid given at construction and, when called, returns aCM.ˊ applied to it;
 * loadConversation uses it as its source.
 */
package app.core;

import app.core.aCM;
import app.core.aDj;

final class JidCall implements aDj {
    private final String jid;

    @Override
    public final Object call() {
        return aCM.ˊ(jid);
    }

    public JidCall(String string) {
        this.jid = string;
    }
}
