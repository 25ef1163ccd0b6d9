/*
 * Maps each TransferState ordinal to a fixed case number from 1 to 4, so a switch can branch on
 * the stored int; any state not listed keeps the default 0.
 */
package app.core;

final class DownloadStateSwitchMap {
    // Case labels for switches over TransferState, indexed by ordinal.
    static final int[] transferStateCases = new int[TransferState.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time leaves only that slot at 0
        // and the rest still get filled.
        try {
            transferStateCases[TransferState.DOWNLOAD_PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            transferStateCases[TransferState.DOWNLOAD_TRANSFERRING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            transferStateCases[TransferState.DOWNLOAD_IN_QUEUE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            transferStateCases[TransferState.LOCAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
