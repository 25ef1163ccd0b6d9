package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 CodecInfo: a codec id such as "opus/48000/2", its description and its
 * priority (0 means disabled).
 */
public class CodecInfo {
    private final String codecId;
    private final String desc;
    short priority;

    CodecInfo(String codecId, String desc, short priority) {
        this.codecId = codecId;
        this.desc = desc;
        this.priority = priority;
    }

    public String getCodecId() {
        return codecId;
    }

    public String getDesc() {
        return desc;
    }

    public short getPriority() {
        return priority;
    }
}
