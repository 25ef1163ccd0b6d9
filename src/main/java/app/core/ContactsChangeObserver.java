package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * Queues a changed vCard's identifier for the contact list's next lookup.
 */
final class ContactsChangeObserver extends ContentObserver {
    private final ContactListFragment fragment;

    ContactsChangeObserver(ContactListFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // The vCards root itself names no contact.
        if (uri == null || uri.getPathSegments().size() < 2) {
            return;
        }
        String id = TalkContract.Vcards.isCreateVcardUri(uri)
                ? TalkContract.Vcards.getLastVcardSegment(uri)
                : TalkContract.Vcards.getVcardId(uri);
        fragment.queueQuery(id);
    }
}
