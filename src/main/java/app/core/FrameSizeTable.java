/*
 * Maps each of the four sample rates to its list of allowed frame sizes, and LinkedHashMap keeps
 * the insertion order from 8k up to 48k when iterating.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public final class FrameSizeTable extends LinkedHashMap<VoiceDetectorConfig.SampleRate, LinkedList<VoiceDetectorConfig.FrameSize>> {
    public FrameSizeTable() {
        // Each list receives a reference to this table while the table is still being filled.
        put(VoiceDetectorConfig.SampleRate.SAMPLE_RATE_8K, new Frame8kSizes(this));
        put(VoiceDetectorConfig.SampleRate.SAMPLE_RATE_16K, new Frame16kSizes(this));
        put(VoiceDetectorConfig.SampleRate.SAMPLE_RATE_32K, new Frame32kSizes(this));
        put(VoiceDetectorConfig.SampleRate.SAMPLE_RATE_48K, new Frame48kSizes(this));
    }
}
