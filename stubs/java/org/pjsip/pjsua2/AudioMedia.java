package org.pjsip.pjsua2;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for pjsua2 AudioMedia: a port of the library's conference bridge. A port sends to the
 * ports it was told to transmit to, with its own receive and transmit levels. The stand-in moves
 * no sound, so only the connections and levels are kept.
 */
public class AudioMedia extends Media {
    private static int nextPortId;

    private final int portId;
    private final Set<AudioMedia> sinks = new LinkedHashSet<>();
    private float rxLevel = 1.0f;
    private float txLevel = 1.0f;

    AudioMedia() {
        super(pjmedia_type.PJMEDIA_TYPE_AUDIO);
        synchronized (AudioMedia.class) {
            this.portId = nextPortId++;
        }
    }

    /**
     * The audio stream behind a media object; throws ClassCastException when it is no audio.
     */
    public static AudioMedia typecastFromMedia(Media media) {
        return (AudioMedia) media;
    }

    public int getPortId() {
        return portId;
    }

    public synchronized void startTransmit(AudioMedia sink) {
        if (sink == null) {
            throw new IllegalArgumentException("sink is null");
        }
        sinks.add(sink);
    }

    public synchronized void stopTransmit(AudioMedia sink) {
        sinks.remove(sink);
    }

    synchronized boolean transmitsTo(AudioMedia sink) {
        return sinks.contains(sink);
    }

    /**
     * Level of what this port receives: 0 mutes it, 1 leaves it unchanged.
     */
    public synchronized void adjustRxLevel(float level) {
        this.rxLevel = level;
    }

    /**
     * Level of what this port sends: 0 mutes it, 1 leaves it unchanged.
     */
    public synchronized void adjustTxLevel(float level) {
        this.txLevel = level;
    }

    public synchronized float getRxLevel() {
        return rxLevel;
    }

    public synchronized float getTxLevel() {
        return txLevel;
    }
}
