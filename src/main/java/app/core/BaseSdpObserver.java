package app.core;

/**
 * The logging SdpObserver under the name the peer call's observer extends.
 */
class BaseSdpObserver extends LoggingSdpObserver {

    BaseSdpObserver(String tag) {
        super(tag);
    }
}
