package app.core;

/**
 * The SIP transport settings of the voice service: the transport type (1 UDP, 2 TCP, 3 TLS) and,
 * for TLS, the CA list, certificate and key files, the key's password and whether the key is on
 * the smart card. transportType starts at zero and the other fields keep Java defaults.
 */
public final class CallDataHolder {
    String caListFile;
    boolean useSmartcard;
    String certFile;
    String privateKeyFile;
    byte[] password;
    int transportType;

    public CallDataHolder() {
        transportType = 0;
    }
}
