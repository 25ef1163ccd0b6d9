package app.core;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * rx's Actions: ˏ() is the action that does nothing, usable with or without a value.
 */
public final class aDe {
    private aDe() {
    }

    public interface u2ca extends Action0, Action1<Object> {
    }

    private static final u2ca EMPTY = new u2ca() {
        @Override
        public void call() {
        }

        @Override
        public void call(Object value) {
        }
    };

    public static u2ca ˏ() {
        return EMPTY;
    }
}
