/*
 * Action that, when run, calls onComplete on the MediaGridActivity MessageCollector it was built
 * with, so that collector receives the end of the stream.
 */
package app.core;

import com.renviro.ontalk.ui.media.MediaGridActivity;

public final class MediaGridCompletionRunnable implements Action {
    private final MediaGridActivity.MessageCollector collector;

    @Override
    public final void run() {
        collector.onComplete();
    }

    public MediaGridCompletionRunnable(MediaGridActivity.MessageCollector collector) {
        this.collector = collector;
    }
}
