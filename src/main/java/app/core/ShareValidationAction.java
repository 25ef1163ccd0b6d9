package app.core;

import com.renviro.ontalk.ui.share.ShareValidationActivity.ShareErrorSink;

import app.core.aDg;

final class ShareValidationAction implements aDg {
    private final ShareErrorSink listener;

    public ShareValidationAction(ShareErrorSink listener) {
        this.listener = listener;
    }

    /**
     * It receives no value, so the only thing it can tell the sink is that validation came back
     * empty.
     */
    @Override
    public final void ॱ() {
        this.listener.onComplete();
    }
}
