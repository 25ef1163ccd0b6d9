package app.core;

import rx.functions.Func1;

/**
 * Lists the files of the user's file box; the input is ignored.
 */
final class FilesLoader implements Func1<Object, Object> {
    private final AttachmentStore store;

    FilesLoader(AttachmentStore store) {
        this.store = store;
    }

    @Override
    public final Object call(Object ignored) {
        return store.listAttachments();
    }
}
