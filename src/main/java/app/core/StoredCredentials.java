package app.core;

/**
 * What an enrolment hands the device: its JID and user name, the shared secret of the SSO
 * sign-in, and the PEM texts of the signing (client) and encryption keys and certificates.
 */
public final class StoredCredentials {
    public final String jid;
    public final String tenant;
    public final String username;
    public final String randomId;
    public final String password;
    public final String clientKeyPem;
    public final String clientCertPem;
    public final String encryptionKeyPem;
    public final String encryptionCertPem;

    public StoredCredentials(String jid, String tenant, String username, String randomId, String password,
            String clientKeyPem, String clientCertPem, String encryptionKeyPem, String encryptionCertPem) {
        this.jid = jid;
        this.tenant = tenant;
        this.username = username;
        this.randomId = randomId;
        this.password = password;
        this.clientKeyPem = clientKeyPem;
        this.clientCertPem = clientCertPem;
        this.encryptionKeyPem = encryptionKeyPem;
        this.encryptionCertPem = encryptionCertPem;
    }
}
