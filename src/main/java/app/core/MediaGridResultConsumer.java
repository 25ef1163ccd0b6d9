/*
 * Casts the input to MediaEntry and passes it to the MessageCollector's onSuccess. Any input that
 * is not a MediaEntry throws ClassCastException before the collector is reached.
 */
package app.core;

import com.renviro.ontalk.ui.media.MediaGridActivity;

public final class MediaGridResultConsumer implements Consumer {
    private final MediaGridActivity.MessageCollector collector;

    @Override
    public final void accept(Object input) {
        collector.onSuccess((MediaEntry) input);
    }

    public MediaGridResultConsumer(MediaGridActivity.MessageCollector collector) {
        this.collector = collector;
    }
}
