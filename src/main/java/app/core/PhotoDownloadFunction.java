package app.core;

import rx.functions.Func1;

/**
 * Downloads the photo of the jid and stores it under that jid.
 */
final class PhotoDownloadFunction implements Func1<Object, String> {
    private final ContactManager contacts;
    private final String jid;

    PhotoDownloadFunction(ContactManager contacts, String jid) {
        this.contacts = contacts;
        this.jid = jid;
    }

    @Override
    public final String call(Object ignored) {
        return contacts.downloadPhoto(jid, jid);
    }
}
