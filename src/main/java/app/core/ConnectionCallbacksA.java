/*
 * Handles success, suspension and failure reports for the secondary side of a ConnectionManager2
 * by writing secondaryResult and the suspended flag it shares with ConnectionCallbacksB. Each
 * method holds the manager's lock, so these writes never interleave with that class's.
 */
package app.core;

final class ConnectionCallbacksA implements com.google.android.gms.common.api.internal.zzbq {
    private final ConnectionManager2 connection;

    private ConnectionCallbacksA(ConnectionManager2 manager) {
        this.connection = manager;
    }

    /**
     * The byte argument is unused; it only gives this constructor a signature apart from the
     * private one.
     */
    ConnectionCallbacksA(ConnectionManager2 manager, byte ignored) {
        this(manager);
    }

    @Override
    public final void zzb(int i, boolean z) {
        this.connection.lock.lock();
        try {
            // A first suspension only sets the flag and notifies secondaryListener; a second one,
            // while the flag is still set, clears it and hands the cause and flag to access$4900.
            if (this.connection.suspended) {
                this.connection.suspended = false;
                ConnectionManager2.access$4900(this.connection, i, z);
            } else {
                this.connection.suspended = true;
                this.connection.secondaryListener.onConnectionSuspended(i);
            }
        } finally {
            this.connection.lock.unlock();
        }
    }

    @Override
    public final void zzb(android.os.Bundle bundle) {
        this.connection.lock.lock();
        try {
            this.connection.secondaryResult = com.google.android.gms.common.ConnectionResult.RESULT_SUCCESS;
            ConnectionManager2.access$4700(this.connection);
        } finally {
            this.connection.lock.unlock();
        }
    }

    @Override
    public final void zzc(com.google.android.gms.common.ConnectionResult connectionResult) {
        this.connection.lock.lock();
        try {
            this.connection.secondaryResult = connectionResult;
            ConnectionManager2.access$4700(this.connection);
        } finally {
            this.connection.lock.unlock();
        }
    }
}
