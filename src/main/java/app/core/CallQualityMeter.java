package app.core;

/**
 * The mean of the last few call-quality scores of a SIP call, which its screen shows as a
 * quality icon.
 */
public final class CallQualityMeter {
    private static final int WINDOW = 5;
    private final float[] samples = new float[WINDOW];
    private int count;
    private int next;

    /**
     * Adds a score and returns the mean of the kept ones.
     */
    public final double sample(float value) {
        samples[next] = value;
        next = (next + 1) % WINDOW;
        if (count < WINDOW)
            count++;
        double sum = 0;
        for (int i = 0; i < count; i++)
            sum += samples[i];
        return sum / count;
    }

    public final void reset() {
        count = 0;
        next = 0;
    }
}
