/*
 * Wraps one AttachmentItem so that call() returns aCM.ˊ applied to it.
 */
package app.core;

public final class FileCallable implements aDj {
    private final AttachmentItem file;

    @Override
    public final Object call() {
        return aCM.ˊ(this.file);
    }

    public FileCallable(AttachmentItem file) {
        this.file = file;
    }
}
