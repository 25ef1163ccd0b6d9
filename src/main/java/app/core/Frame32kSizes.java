package app.core;

import java.util.LinkedList;

/**
 * Frame sizes allowed at 32k, smallest first. Callers iterating see 320, 640, 960.
 */
final class Frame32kSizes extends LinkedList<AudioConfig.FrameSize> {
    Frame32kSizes(FrameSizeTable table) {
        super();
        this.table = table;
        add(AudioConfig.FrameSize.FRAME_SIZE_320);
        add(AudioConfig.FrameSize.FRAME_SIZE_640);
        add(AudioConfig.FrameSize.FRAME_SIZE_960);
    }

    private FrameSizeTable table;
}
