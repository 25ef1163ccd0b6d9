/*
 * Consumer that passes a received value to a ShareValidationActivity.ShareErrorSink through
 * onError, casting it to Throwable first, so other types fail the cast.
 */
package app.core;

import com.renviro.ontalk.ui.share.ShareValidationActivity;

final class ShareErrorHandler implements ValueConsumer
{
    private final ShareValidationActivity.ShareErrorSink listener;

    public ShareErrorHandler(ShareValidationActivity.ShareErrorSink listener)
    {
        this.listener = listener;
    }

    @Override
    public void accept(Object value)
    {
        listener.onError((Throwable) value);
    }
}
