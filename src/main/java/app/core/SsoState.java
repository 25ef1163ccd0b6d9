package app.core;

/**
 * Only VALID and INVALID act in MediaTransferManager. CHECKING is ignored.
 */
public enum SsoState {
    INVALID,
    CHECKING,
    VALID
}
