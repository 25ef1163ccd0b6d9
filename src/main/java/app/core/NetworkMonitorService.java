package app.core;

/**
 * The service base under the name the messaging and location services use; see BaseService.
 */
public abstract class NetworkMonitorService extends BaseService {

    /** A task of the service, run on its worker thread while the wake lock is held. */
    public abstract class WakeLockTask extends BaseTask {
    }
}
