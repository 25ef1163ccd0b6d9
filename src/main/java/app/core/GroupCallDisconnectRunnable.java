/*
 * Shows a toast that matches why a group call ended. Eviction gets the disconnected-elsewhere
 * message, NORMAL and NONE show nothing, and every other reason gets the generic call-disconnected
 * message.
 */
package app.core;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity;

public final class GroupCallDisconnectRunnable implements Runnable {
    private VideoCallManager.DisconnectReason reason;
    private WebRtcGroupVideoActivity activity;

    public GroupCallDisconnectRunnable(WebRtcGroupVideoActivity activity,
            VideoCallManager.DisconnectReason reason) {
        this.activity = activity;
        this.reason = reason;
    }

    @Override
    public final void run() {
        // The reason must not be null, because a switch on a null enum throws
        // NullPointerException.
        switch (this.reason) {
            case NORMAL: break;
            case USER_EVICTED:
                WebRtcGroupVideoActivity.showDisconnectedElsewhereToast(this.activity);
                break;
            case NONE: break;
            default:
                WebRtcGroupVideoActivity.showCallDisconnectedToast(this.activity);
                break;
        }
    }
}
