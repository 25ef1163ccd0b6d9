/*
 * Function that maps each AttachmentItem argument to the store's downloadAttachment result for
 * that item.
 */
package app.core;

public final class ValueTransformFunc implements aDk {
    private final AttachmentStore store;

    @Override
    public final Object ˏ(Object obj) {
        return this.store.downloadAttachment((AttachmentItem) obj);
    }

    public ValueTransformFunc(AttachmentStore store) {
        this.store = store;
    }
}
