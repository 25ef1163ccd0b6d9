/*
 * Keeps a cancel flag and a lazily built CancellationSignal, both read under this object's lock.
 */
package app.core;

import android.os.Build;
import android.os.CancellationSignal;

public final class CancelState
{
    public boolean canceled;
    public boolean ready;
    public CancellationSignal signal;

    public final boolean isCanceled()
    {
        synchronized (this) {
            return canceled;
        }
    }
    public final CancellationSignal getSignal()
    {
            // CancellationSignal does not exist below API 16, so null is returned there.
            if (Build.VERSION.SDK_INT < 16) return null;
            synchronized (this) {
                if (signal  == null) {
                    signal   = new CancellationSignal();
                    // A cancel recorded before the signal existed is passed on to the new signal
                    // at once.
                    if (canceled) {
                            signal.cancel();
                    }
                }
                return signal;
            }
    }
}
