/*
 * Adapts aDh to AttachmentPickerActivity.AttachmentCallback by casting each ˊ argument to
 * AttachmentItem and reporting it through onSuccess.
 */
package app.core;

public final class InfoCallback implements aDh {
    private final AttachmentPickerActivity.AttachmentCallback listener;

    @Override
    public final void ˊ(Object obj) {
        this.listener.onSuccess((AttachmentItem) obj);
    }

    public InfoCallback(AttachmentPickerActivity.AttachmentCallback callback) {
        this.listener = callback;
    }
}
