package app.core;

import java.util.Comparator;

/**
 * Orders MediaEntry by sent timestamp, oldest first, and equal timestamps compare as 0. Any
 * other type throws ClassCastException.
 */
final class MessageTimeComparator implements Comparator {
    public static final MessageTimeComparator INSTANCE = new MessageTimeComparator();

    @Override
    public final int compare(Object msg1, Object msg2) {
        MediaEntry m1 = (MediaEntry) msg1;
        MediaEntry m2 = (MediaEntry) msg2;
        if (m1.getSentTimestamp() == m2.getSentTimestamp()) {
             return 0;
        } else if (m1.getSentTimestamp() < m2.getSentTimestamp()) {
            return -1;
        } else {
            return 1;
        }
    }

    public MessageTimeComparator() {
    }
}
