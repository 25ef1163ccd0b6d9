/*
 * Groups a file descriptor, a size and its own PendingQueue instance as mutable public state.
 */
package app.core;

import android.os.ParcelFileDescriptor;

public final class ParcelHandle {
    public final PendingQueue pending = new PendingQueue();
    public ParcelFileDescriptor descriptor;
    public long size;
}
