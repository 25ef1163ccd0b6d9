package app.core;

import com.google.android.gms.common.ConnectionResult;

/**
 * Connection failures waiting for resolution.
 */
public final class ConnectionFailures {

    private ConnectionFailures() {
    }

    /**
     * One failure: its result and the id of the client that failed.
     */
    public static final class Failure {
        private final ConnectionResult result;
        private final int id;

        public Failure(ConnectionResult result, int id) {
            this.result = result;
            this.id = id;
        }

        public ConnectionResult getConnectionResult() {
            return result;
        }

        public int getId() {
            return id;
        }
    }
}
