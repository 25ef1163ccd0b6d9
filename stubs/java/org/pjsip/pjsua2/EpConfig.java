package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 EpConfig: the user agent, media and log settings the library is
 * initialised with.
 */
public class EpConfig {
    private final UaConfig uaConfig = new UaConfig();
    private final MediaConfig medConfig = new MediaConfig();
    private final LogConfig logConfig = new LogConfig();

    public UaConfig getUaConfig() {
        return uaConfig;
    }

    public MediaConfig getMedConfig() {
        return medConfig;
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }
}
