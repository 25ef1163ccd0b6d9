package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 TlsConfig. TLS settings of a transport.
 */
public class TlsConfig {
    private String caListFile = "";
    private String certFile = "";
    private String privKeyFile = "";
    private String password = "";
    private pjsip_ssl_method method = pjsip_ssl_method.PJSIP_SSL_UNSPECIFIED_METHOD;
    private IntVector ciphers = new IntVector();
    private boolean verifyServer = false;
    private boolean verifyClient = false;
    private boolean requireClientCert = false;
    private boolean useSmartcard = false;

    public String getCaListFile() {
        return caListFile;
    }

    public void setCaListFile(String caListFile) {
        this.caListFile = caListFile;
    }

    public String getCertFile() {
        return certFile;
    }

    public void setCertFile(String certFile) {
        this.certFile = certFile;
    }

    public String getPrivKeyFile() {
        return privKeyFile;
    }

    public void setPrivKeyFile(String privKeyFile) {
        this.privKeyFile = privKeyFile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public pjsip_ssl_method getMethod() {
        return method;
    }

    public void setMethod(pjsip_ssl_method method) {
        this.method = method;
    }

    public IntVector getCiphers() {
        return ciphers;
    }

    public void setCiphers(IntVector ciphers) {
        this.ciphers = ciphers;
    }

    public boolean getVerifyServer() {
        return verifyServer;
    }

    public void setVerifyServer(boolean verifyServer) {
        this.verifyServer = verifyServer;
    }

    public boolean getVerifyClient() {
        return verifyClient;
    }

    public void setVerifyClient(boolean verifyClient) {
        this.verifyClient = verifyClient;
    }

    public boolean getRequireClientCert() {
        return requireClientCert;
    }

    public void setRequireClientCert(boolean requireClientCert) {
        this.requireClientCert = requireClientCert;
    }

    public boolean getUseSmartcard() {
        return useSmartcard;
    }

    public void setUseSmartcard(boolean useSmartcard) {
        this.useSmartcard = useSmartcard;
    }
}
