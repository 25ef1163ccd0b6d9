/*
 * Abstract lifecycle whose subclasses manage observers and report the current State, with Event
 * and State listing lifecycle events and stages.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

import android.arch.lifecycle.LifecycleObserver;

public abstract class Lifecycle
{
    public enum Event {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY,
        ON_ANY;
    }
    
    /**
     * The constants are declared in this order, so comparing ordinals ranks DESTROYED lowest and
     * RESUMED highest.
     */
    public enum State {
        DESTROYED,
        INITIALIZED,
        CREATED,
        STARTED,
        RESUMED;
    }
    
    private AtomicReference<Object> reference;
    
    public Lifecycle() {
        super();
        this.reference = new AtomicReference<Object>();
    }
    
    public abstract void addObserver(final LifecycleObserver observer);
    
    public abstract void removeObserver(final LifecycleObserver observer);
    
    public abstract State getCurrentState();
}
