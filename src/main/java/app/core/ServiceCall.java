/*
 * A Mapper that ignores its input and starts an avatar upload on the ContactManager, using two
 * URIs and a flag fixed at construction. The upload's return value becomes the mapped result.
 */
package app.core;

import android.net.Uri;

public final class ServiceCall implements Mapper {
    private final ContactManager service;
    private final Uri uri;
    private final Uri fallbackUri;
    private final boolean enabled;

    @Override
    public final Object map(Object obj) {
        // Because obj is ignored, every map() call starts a new upload with the same arguments.
        return this.service.uploadAvatar(this.uri, this.fallbackUri, this.enabled);
    }

    public ServiceCall(ContactManager contactManager, Uri uri, Uri uri2, boolean z) {
        this.service = contactManager;
        this.uri = uri;
        this.fallbackUri = uri2;
        this.enabled = z;
    }
}
