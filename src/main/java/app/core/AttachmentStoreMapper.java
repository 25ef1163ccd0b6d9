package app.core;

/**
 * Downloads the chosen attachment's file through the attachment store.
 */
final class AttachmentStoreMapper implements Function {
    private final AttachmentStore store;

    AttachmentStoreMapper(AttachmentStore store) {
        this.store = store;
    }

    @Override
    public Object apply(Object attachment) {
        return store.downloadAttachment((AttachmentItem) attachment);
    }
}
