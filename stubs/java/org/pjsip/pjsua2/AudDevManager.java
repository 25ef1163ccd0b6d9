package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 AudDevManager. The sound device is one port of the bridge: what is sent to
 * it plays, and what it sends is the microphone.
 */
public class AudDevManager {
    private final AudioMedia soundDevice = new AudioMedia();

    AudDevManager() {
    }

    public AudioMedia getCaptureDevMedia() {
        return soundDevice;
    }

    public AudioMedia getPlaybackDevMedia() {
        return soundDevice;
    }
}
