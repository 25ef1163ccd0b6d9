/*
 * Lists the three frame sizes allowed at the 48k sample rate in ascending order; FrameSizeTable
 * creates one and passes itself in.
 */
package app.core;

import java.util.LinkedList;

final class Frame48kSizes extends LinkedList<VoiceDetectorConfig.FrameSize> {
    Frame48kSizes(FrameSizeTable table) {
        super();
        this.table = table;
        add(VoiceDetectorConfig.FrameSize.FRAME_SIZE_480);
        add(VoiceDetectorConfig.FrameSize.FRAME_SIZE_960);
        add(VoiceDetectorConfig.FrameSize.FRAME_SIZE_1440);
    }

    private FrameSizeTable table;
}
