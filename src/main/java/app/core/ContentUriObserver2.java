package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import java.util.concurrent.TimeUnit;

/**
 * Schedules a participants reload when the participants change; a burst of changes gives one
 * reload, 2000 ms after the last.
 */
final class ContentUriObserver2 extends ContentObserver {
    private final ConversationFragment fragment;

    ContentUriObserver2(ConversationFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        fragment.handler.removeCallbacks(fragment.refreshRunnable);
        fragment.handler.postDelayed(fragment.refreshRunnable, TimeUnit.SECONDS.toMillis(2));
    }
}
