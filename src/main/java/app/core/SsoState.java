package app.core;

/**
 * Only VALID and INVALID act in MediaTransferManager. CHECKING is ignored. NETWORK_ERROR: the
 * session could not be checked for want of a network (the account settings show it).
 */
public enum SsoState {
    INVALID,
    CHECKING,
    VALID,
    NETWORK_ERROR
}
