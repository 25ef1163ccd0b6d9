/*
 * Holds three collaborators given at construction, plus a Handler that is created when the holder
 * is built.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import app.core.u188;
import app.core.u57d;
import app.core.u9b7;

public final class DependencyHolder
{
    private final u9b7 source;
    private final u57d store;
    private final u188 target;
    private final Handler mainHandler;
    
    public DependencyHolder(final u9b7 source, final u57d store, final u188 target) {
        super();
        // Because it uses Looper.getMainLooper, the handler posts to the main thread no matter
        // which thread runs this constructor.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.source = source;
        this.store = store;
        this.target = target;
    }
}
