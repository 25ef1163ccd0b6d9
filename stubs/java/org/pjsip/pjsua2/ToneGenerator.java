package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 ToneGenerator: a bridge port that plays a list of tones, once or in a loop,
 * to the ports it transmits to.
 */
public class ToneGenerator extends AudioMedia {
    private boolean created;
    private ToneDescVector tones;
    private boolean loop;

    public ToneGenerator() {
    }

    public void createToneGenerator() {
        created = true;
    }

    public synchronized void play(ToneDescVector tones, boolean loop) {
        if (!created) {
            throw new IllegalStateException("tone generator not created");
        }
        this.tones = new ToneDescVector();
        this.tones.addAll(tones);
        this.loop = loop;
    }

    public synchronized void stop() {
        tones = null;
        loop = false;
    }

    /**
     * Releases the generator: it stops playing and plays nothing more until created again.
     */
    public synchronized void delete() {
        stop();
        created = false;
    }

    public synchronized boolean isBusy() {
        return tones != null && !tones.isEmpty();
    }
}
