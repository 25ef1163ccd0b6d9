package app.core;

/**
 * The bytes and time of the transfers since the last flush.
 */
final class TransferTotals {
    long totalBytes;
    long totalTime;
}
