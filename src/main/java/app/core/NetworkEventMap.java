package app.core;

/**
 * Switch map over the network events of BaseService, indexed by event - 1: lost, available,
 * changed.
 */
final class NetworkEventMap {
    static final int[] CASES = {1, 2, 3};

    private NetworkEventMap() {
    }
}
