package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 LogConfig: log levels, SIP message logging and line decorations. The
 * stand-in writes no log; the values are only kept.
 */
public class LogConfig {
    private long level = 5;
    private long consoleLevel = 4;
    private int msgLogging = pj_constants_.PJ_TRUE.swigValue();
    private long decor = pj_log_decoration.PJ_LOG_HAS_NEWLINE.swigValue() | pj_log_decoration.PJ_LOG_HAS_CR.swigValue();

    public long getLevel() {
        return level;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public long getConsoleLevel() {
        return consoleLevel;
    }

    public void setConsoleLevel(long consoleLevel) {
        this.consoleLevel = consoleLevel;
    }

    public int getMsgLogging() {
        return msgLogging;
    }

    public void setMsgLogging(int msgLogging) {
        this.msgLogging = msgLogging;
    }

    public long getDecor() {
        return decor;
    }

    public void setDecor(long decor) {
        this.decor = decor;
    }
}
