/*
 * Adapts aDh to AttachmentPickerActivity.AttachmentCallback. The ˊ argument is cast to Throwable
 * and sent to onError, so any other type throws ClassCastException.
 */
package app.core;

public final class ErrorListenerCallback implements aDh {
    private final AttachmentPickerActivity.AttachmentCallback listener;

    @Override
    public final void ˊ(Object obj) {
        this.listener.onError((Throwable) obj);
    }

    public ErrorListenerCallback(AttachmentPickerActivity.AttachmentCallback callback) {
        this.listener = callback;
    }
}
