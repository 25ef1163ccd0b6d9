/*
 * Adapts aDg to AttachmentPickerActivity.AttachmentCallback by forwarding each ॱ call unchanged to
 * the listener's onComplete.
 */
package app.core;

public final class CompletionListener2 implements aDg {
    private final AttachmentPickerActivity.AttachmentCallback listener;

    @Override
    public final void ॱ() {
        this.listener.onComplete();
    }

    public CompletionListener2(AttachmentPickerActivity.AttachmentCallback callback) {
        this.listener = callback;
    }
}
