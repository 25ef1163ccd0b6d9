/*
 * Passes only non-empty strings: null or zero-length gives false, and a non-String value throws at
 * the cast.
 */
package app.core;

import rx.functions.Func1;

/**
 * Lets through a non-empty jid only.
 */
final class UserInfoPredicate implements Func1<Object, Boolean> {

    public static final UserInfoPredicate INSTANCE = new UserInfoPredicate();

    @Override
    public final Boolean call(Object value) {
        return !android.text.TextUtils.isEmpty((String) value);
    }
}
