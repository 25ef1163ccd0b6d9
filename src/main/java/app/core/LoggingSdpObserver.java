package app.core;

import android.util.Log;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * An SdpObserver that logs each outcome under its tag; subclasses add what an outcome leads to.
 */
class LoggingSdpObserver implements SdpObserver {

    private final String tag;

    LoggingSdpObserver(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        Log.d(tag, "onCreateSuccess");
    }

    @Override
    public void onSetSuccess() {
        Log.d(tag, "onSetSuccess");
    }

    @Override
    public void onCreateFailure(String error) {
        Log.w(tag, "onCreateFailure " + error);
    }

    @Override
    public void onSetFailure(String error) {
        Log.w(tag, "onSetFailure " + error);
    }
}
