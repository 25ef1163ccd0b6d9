/*
 * Creates one FileLoader per Uri and ignores both int arguments. All loaders from one factory
 * share cachedFile and the store.
 */
package app.core;

import android.net.Uri;

import java.io.File;

public final class FileLoaderFactory implements u5e5.If<Uri> {
    File cachedFile;
    final AttachmentStore store;

    public FileLoaderFactory(AttachmentStore store) {
        this.store = store;
    }

    @Override
    public final u3dd ˊ(Uri uri, int n, int n2) {
        return new FileLoader(this, uri);
    }
}
