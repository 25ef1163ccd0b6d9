/*
 * Lists the three frame sizes allowed at the 8k sample rate in ascending order; FrameSizeTable
 * creates one and passes itself in.
 */
package app.core;

import java.util.LinkedList;

final class Frame8kSizes extends LinkedList<VoiceDetectorConfig.FrameSize> {
    Frame8kSizes(FrameSizeTable table) {
        super();
        this.table = table;
        add(VoiceDetectorConfig.FrameSize.FRAME_SIZE_80);
        add(VoiceDetectorConfig.FrameSize.FRAME_SIZE_160);
        add(VoiceDetectorConfig.FrameSize.FRAME_SIZE_240);
    }

    private FrameSizeTable table;
}
