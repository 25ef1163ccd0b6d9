package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 TransportConfig. Settings of a SIP or media transport.
 */
public class TransportConfig {
    private long port = 0;
    private long portRange = 0;
    private TlsConfig tlsConfig = new TlsConfig();

    public long getPort() {
        return port;
    }

    public void setPort(long port) {
        this.port = port;
    }

    public long getPortRange() {
        return portRange;
    }

    public void setPortRange(long portRange) {
        this.portRange = portRange;
    }

    public TlsConfig getTlsConfig() {
        return tlsConfig;
    }

    public void setTlsConfig(TlsConfig tlsConfig) {
        this.tlsConfig = tlsConfig;
    }
}
