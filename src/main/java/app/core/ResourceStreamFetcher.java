/*
 * Fetches an avatar stream for one path. readPage asks the factory's conversation repository for
 * stored bytes and wraps them in a ByteArrayInputStream; when there are none, it opens a bundled
 * drawable through the content resolver. open and close do nothing, and getName returns the path.
 * The fetcher keeps no reference to the stream it returns, so close does not release that stream.
 */
package app.core;

import android.content.res.Resources;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

final class ResourceStreamFetcher implements ResourceLoader {

    private ResourceLoaderFactory factory;

    private String path;

    /** Returns the stored avatar bytes for the path, or the default resource stream if there are none. */
    @Override
    public final Object readPage(int max) throws FileNotFoundException {
        // max is not used; the whole stored array is returned as a single stream.
        byte[] buffer = factory.conversationRepository.getAvatar(this.path);
        // A null array and a zero-length array both count as no stored avatar.
        if (buffer != null && buffer.length != 0) {
            return new ByteArrayInputStream(buffer);
        } else {
            return openResourceStream();
        }
    }

    @Override
    public final void close() {
    }

    @Override
    public final String getName() {
        return this.path;
    }

    @Override
    public final void open() {
    }

    ResourceStreamFetcher(ResourceLoaderFactory viewerFactory, String viewerPath) {
        this.factory = viewerFactory;
        this.path = viewerPath;
    }

    private InputStream openResourceStream() throws FileNotFoundException {
        Uri uri = null;

        try {
            uri = Uri.parse("android.resource://" + factory.context.getResources().getResourcePackageName(2130837716) + '/' + factory.context.getResources().getResourceTypeName(2130837716) + '/' + factory.context.getResources().getResourceEntryName(2130837716));
        } catch (Resources.NotFoundException e) {
        }

        // If the id cannot be resolved, NotFoundException is swallowed and null is returned
        // instead of a stream; openInputStream can still throw FileNotFoundException to the
        // caller.
        return uri != null ? factory.context.getContentResolver().openInputStream(uri) : null;
    }
}
