/*
 * Filter step that passes a value only if it is a non-empty string.
 */
package app.core;

import rx.functions.Func1;

/**
 * Lets through a non-empty jid only.
 */
final class AvatarPredicate implements Func1<Object, Boolean> {

    /**
     * Shared instance; the predicate keeps no state.
     */
    public static final AvatarPredicate INSTANCE = new AvatarPredicate();

    @Override
    public final Boolean call(Object value) {
        // TextUtils.isEmpty is true for null or "", so both are dropped; "user@host" passes.
        return !android.text.TextUtils.isEmpty((String) value);
    }
}
