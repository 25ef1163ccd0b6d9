/*
 * Casts the input to Throwable and passes it to the MessageCollector's onError. Any input that is
 * not a Throwable throws ClassCastException before the collector is reached.
 */
package app.core;

import com.renviro.ontalk.ui.media.MediaGridActivity;

public final class MediaGridErrorConsumer implements Consumer {
    private final MediaGridActivity.MessageCollector collector;

    @Override
    public final void accept(Object input) {
        collector.onError((Throwable) input);
    }

    public MediaGridErrorConsumer(MediaGridActivity.MessageCollector collector) {
        this.collector = collector;
    }
}
