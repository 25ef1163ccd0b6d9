/*
 * Lists the three frame sizes allowed at the 16k sample rate in ascending order; FrameSizeTable
 * creates one and passes itself in.
 */
package app.core;

import java.util.LinkedList;

final class Frame16kSizes extends LinkedList<VoiceDetectorConfig.FrameSize> {
    Frame16kSizes(FrameSizeTable table) {
        super();
        this.table = table;
        add(VoiceDetectorConfig.FrameSize.FRAME_SIZE_160);
        add(VoiceDetectorConfig.FrameSize.FRAME_SIZE_320);
        add(VoiceDetectorConfig.FrameSize.FRAME_SIZE_480);
    }

    private FrameSizeTable table;
}
