/*
 * Abstract lifecycle owner that registers and removes LiveData observers and reports its current
 * state.
 */
package app.core;

import android.arch.lifecycle.LiveData;

public abstract class LifecycleHolder {

    public enum Event {

        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY,
        ON_ANY
    }

    /**
     * Declared from DESTROYED to RESUMED, so enum compareTo ranks DESTROYED lowest and RESUMED
     * highest.
     */
    public enum State {

        DESTROYED,
        INITIALIZED,
        CREATED,
        STARTED,
        RESUMED
    }

    public abstract void addObserver(final LiveData.LifecycleBoundObserver observer);

    public abstract State getCurrentState();

    public abstract void removeObserver(final LiveData.LifecycleBoundObserver observer);
}
