package app.core;

import java.util.concurrent.Callable;

/**
 * Starts the attachment read with the attachment the user chose.
 */
final class AttachmentFileCallable implements Callable<AttachmentItem> {
    private final AttachmentItem attachment;

    AttachmentFileCallable(AttachmentItem attachment) {
        this.attachment = attachment;
    }

    @Override
    public final AttachmentItem call() {
        return attachment;
    }
}
