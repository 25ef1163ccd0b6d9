package app.core;

import java.util.List;

import rx.functions.Func1;

/**
 * Hands the list of participant saves on as it is, for flatMapIterable.
 */
final class ContactIdentityListMapper implements Func1<Object, Iterable<?>> {
    public static final ContactIdentityListMapper INSTANCE = new ContactIdentityListMapper();

    @Override
    public final Iterable<?> call(Object list) {
        return (List<?>) list;
    }
}
