package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 VideoPreview: the preview of a capture device, by its id.
 */
public class VideoPreview {
    private final int deviceId;

    public VideoPreview(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }
}
