package app.core;

import com.renviro.ontalk.ui.share.ShareValidationActivity.ShareErrorSink;

import app.core.aDg;

final class ShareValidationAction implements aDg {
    private final ShareErrorSink listener;

    public ShareValidationAction(ShareErrorSink listener) {
        this.listener = listener;
    }

    /**
     * It receives no value, so it only tells the sink that the import ended.
     */
    @Override
    public final void ॱ() {
        this.listener.onComplete();
    }
}
