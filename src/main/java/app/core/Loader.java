/*
 * Groups the options object used for syncs and queries with a callback for reading a Cursor.
 */
package app.core;

import android.database.Cursor;

public interface Loader<T> {

    /**
     * Mutable option bag: download, upload and notify start true, the other flags start false,
     * retries starts at 0, and the strings and uri stay null until set.
     */
    public static final class SyncOptions {
        private boolean closed = false;
        public boolean download = true;
        public boolean dryRun = false;
        public boolean force = false;
        public String filter = null;
        public boolean notify = true;
        private int retries = 0;
        public String selection;
        public boolean verbose = false;
        public boolean reset = false;
        public boolean upload = true;

        public String name;
        public String table;

        // The query a list or store reads: its filter text, uri, order and which rows it keeps.
        public String searchText;
        public boolean includeServer;
        public String callId;
        public boolean participantsOnly;
        public boolean self;
        public boolean visible;
        public android.net.Uri contentUri;
        public String sortOrder;
        public boolean includeHidden;
        public boolean multiSelect;
        public String peerUuid;
        public String threadUuid;

        /**
         * Returns name as set, or null if it was never set.
         */
        public final String getName() {
            return name;
        }
    }

    /**
     * Receives a Cursor to read rows from.
     */
    interface CursorReader {
        void readCursor(Cursor cursor);
    }
}
