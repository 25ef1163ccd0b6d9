/*
 * Lists the three frame sizes allowed at the 32k sample rate in ascending order; FrameSizeTable
 * creates one and passes itself in.
 */
package app.core;

import java.util.LinkedList;

final class Frame32kSizes extends LinkedList<VoiceDetectorConfig.FrameSize> {
    Frame32kSizes(FrameSizeTable table) {
        super();
        this.table = table;
        add(VoiceDetectorConfig.FrameSize.FRAME_SIZE_320);
        add(VoiceDetectorConfig.FrameSize.FRAME_SIZE_640);
        add(VoiceDetectorConfig.FrameSize.FRAME_SIZE_960);
    }

    private FrameSizeTable table;
}
