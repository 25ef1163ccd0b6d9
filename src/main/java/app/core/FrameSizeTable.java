package app.core;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * LinkedHashMap keeps insertion order, so iteration visits 8k, 16k, 32k, then 48k.
 */
public final class FrameSizeTable extends LinkedHashMap<AudioConfig.SampleRate, LinkedList<AudioConfig.FrameSize>> {
    public FrameSizeTable() {
        put(AudioConfig.SampleRate.SAMPLE_RATE_8K, new Frame8kSizes(this));
        put(AudioConfig.SampleRate.SAMPLE_RATE_16K, new Frame16kSizes(this));
        put(AudioConfig.SampleRate.SAMPLE_RATE_32K, new Frame32kSizes(this));
        put(AudioConfig.SampleRate.SAMPLE_RATE_48K, new Frame48kSizes(this));
    }
}
