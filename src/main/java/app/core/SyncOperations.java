/*
 * Declares the operations of a store of tagged records. It clears records, counts them in total,
 * by bundle or as pending, inserts and updates them with an Audience, and sets a status by tag.
 * The nested classes hold int constants used in place of enums.
 */
package app.core;

public interface SyncOperations {
    void clearAll();

    int countAll();

    int countBy(ContentBundle bundle);

    int countPending(ContentBundle bundle);

    boolean insertRecord(String tag, String key, String value, long time, Audience audience);

    void setStatus(String tag, int status);

    boolean updateRecord(String tag, String key, String value, Audience audience);

    final class Kind {
        public static final int FIRST = 1;
        public static final int SECOND = 2;

        protected Kind() {
        }
    }

    final class Priority {
        public static final int FIRST = 1;
        public static final int SECOND = 2;
        public static final int THIRD = 3;
        private static final int[] ALL = {FIRST, SECOND, THIRD};

        /**
         * Returns a copy of the array, so a caller that changes the result leaves ALL as {1, 2,
         * 3}.
         */
        public static int[] values() {
            return ALL.clone();
        }

        protected Priority() {
        }
    }

    /** A send's outcome: FAILED marks the message failed, DEFERRED leaves it pending. */
    final class Result {
        public static final int SENT = 1;
        public static final int FAILED = 2;
        public static final int DEFERRED = 3;

        protected Result() {
        }
    }

    final class StatusFlags {
        public static final int FIRST = 1;
        public static final int SECOND = 2;
        public static final int THIRD = 3;

        protected StatusFlags() {
        }
    }
}
