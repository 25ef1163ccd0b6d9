/*
 * Opens one attachment as a stream for a Uri. ˎ(int) reads the extras:fileId query parameter, gets
 * that file from the factory's store, caches it on the factory and opens it. ˎ() later deletes the
 * cached file if it still exists, and ॱ() returns the same file id.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class FileLoader implements u3dd {
    private FileLoaderFactory factory;
    private Uri uri;

    FileLoader(FileLoaderFactory factory, Uri uri) {
        this.factory = factory;
        this.uri = uri;
    }

    @Override
    public final void ˎ() {
        if (this.factory.cachedFile != null) {
            File file = this.factory.cachedFile;
            if (file.exists()) {
                this.factory.cachedFile.delete();
            }
        }
    }

    @Override
    public final String ॱ() {
        return this.uri.getQueryParameter("extras:fileId");
    }

    @Override
    public final void ˊ() {
    }

    @Override
    public final Object ˎ(int n) throws FileNotFoundException {
        String str = this.uri.getQueryParameter("extras:fileId");
        if (!TextUtils.isEmpty(str)) {
            this.factory.cachedFile = this.factory.store.getAttachmentFile(str);
        }
        // With an empty id, the file cached by an earlier load is reused. If nothing is cached,
        // null is returned instead of a stream.
        return this.factory.cachedFile == null ? null : new FileInputStream(this.factory.cachedFile);
    }
}
