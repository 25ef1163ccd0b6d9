package app.core;

import rx.functions.Func1;

/**
 * Fetches the user's own contact card before the conversations sync; the time passes through.
 */
final class ContactPrefetchMapper implements Func1<Object, Object> {
    private final ContactManager contacts;

    ContactPrefetchMapper(ContactManager contacts) {
        this.contacts = contacts;
    }

    @Override
    public final Object call(Object value) {
        return contacts.fetchSelfContact((Long) value);
    }
}
