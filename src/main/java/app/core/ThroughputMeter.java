package app.core;

/**
 * The transfer rate, in bytes per millisecond, over every transfer recorded so far.
 */
final class ThroughputMeter {
    private long bytes;
    private long time;
    double rate;

    /**
     * Adds the transfer's size and duration; a record without time leaves the rate as it was.
     */
    final void recordTransfer(FetchRecord record) {
        bytes += record.size;
        time += record.timestamp;
        if (time > 0) {
            rate = (double) bytes / time;
        }
    }
}
