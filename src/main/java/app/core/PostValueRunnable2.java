package app.core;

import androidx.lifecycle.LiveData;

public final class PostValueRunnable2 implements Runnable
{
    private LiveData liveData;

    @Override
    public final void run() {
        final Object newValue;
        final Object dataLock = this.liveData.ˎ;
        // Take the pending value and reset it under the lock, then set it outside
        synchronized (dataLock) {
            newValue = this.liveData.ˋ;
            this.liveData.ˋ = LiveData.ˏ;
        }
        // Delivering outside the lock means observer code never runs while dataLock is held.
        this.liveData.ॱ(newValue);
    }

    public PostValueRunnable2(final LiveData liveData) {
        super();
        this.liveData = liveData;
    }
}
