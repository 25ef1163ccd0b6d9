package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 VideoWindow: the window that shows a call's incoming video, by its id.
 */
public class VideoWindow {
    private final int windowId;

    public VideoWindow(int windowId) {
        this.windowId = windowId;
    }

    public int getWindowId() {
        return windowId;
    }
}
