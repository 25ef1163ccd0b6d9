/*
 * Records success, suspension and failure reports for the primary side of a ConnectionManager2,
 * writing primaryResult and the shared suspended flag under the manager's lock.
 */
package app.core;

final class ConnectionCallbacksB implements com.google.android.gms.common.api.internal.zzbq {
    private final ConnectionManager2 connection;

    private ConnectionCallbacksB(ConnectionManager2 manager) {
        this.connection = manager;
    }

    ConnectionCallbacksB(ConnectionManager2 manager, byte ignored) {
        this(manager);
    }

    @Override
    public final void zzb(int i, boolean z) {
        this.connection.lock.lock();
        try {
            // Suspension reaches primaryListener only when not already suspended and
            // secondaryResult exists and succeeded; a missing or failed secondary result, or a
            // repeat suspension, clears the flag and goes to access$4900 instead.
            if (this.connection.suspended || this.connection.secondaryResult == null || !this.connection.secondaryResult.isSuccess()) {
                this.connection.suspended = false;
                ConnectionManager2.access$4900(this.connection, i, z);
            } else {
                this.connection.suspended = true;
                this.connection.primaryListener.onConnectionSuspended(i);
            }
        } finally {
            this.connection.lock.unlock();
        }
    }

    @Override
    public final void zzb(android.os.Bundle bundle) {
        this.connection.lock.lock();
        try {
            // The bundle is handed to access$4800 before primaryResult is marked successful and
            // access$4700 runs.
            ConnectionManager2.access$4800(this.connection, bundle);
            this.connection.primaryResult = com.google.android.gms.common.ConnectionResult.RESULT_SUCCESS;
            ConnectionManager2.access$4700(this.connection);
        } finally {
            this.connection.lock.unlock();
        }
    }

    @Override
    public final void zzc(com.google.android.gms.common.ConnectionResult connectionResult) {
        this.connection.lock.lock();
        try {
            this.connection.primaryResult = connectionResult;
            ConnectionManager2.access$4700(this.connection);
        } finally {
            this.connection.lock.unlock();
        }
    }
}
