/*
 * Under the lock of LiveData.ˎ(data), takes LiveData.ˊ(data) and stores LiveData.ॱ() back through
 * LiveData.ॱ, then passes the taken value to data.ˋ outside the lock.
 */
package app.core;

import android.arch.lifecycle.LiveData;

public final class PostValueRunnable implements Runnable {
    private LiveData data;

    public PostValueRunnable(LiveData data) {
        this.data = data;
    }

    @Override
    public final void run() {
        final Object newValue;
        synchronized (LiveData.ˎ(data)) {
            newValue = LiveData.ˊ(data);
            LiveData.ॱ(data, LiveData.ॱ());
        }
        data.ˋ(newValue);
    }
}
