/*
 * Function that ignores its argument and returns the store's attachment list from listAttachments.
 */
package app.core;

public final class ValueGetterFunc implements aDk {
    private final AttachmentStore store;

    public ValueGetterFunc(AttachmentStore store) {
        this.store = store;
    }

    @Override
    public final Object ˏ(Object obj) {
        return this.store.listAttachments();
    }
}
