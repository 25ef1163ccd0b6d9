package app.core;

/**
 * The encryption and signing pairs each carry a PEM chain, a PEM private key and a p12. Only the
 * two p12 fields are private.
 */
public class KeyPairBundle {
    @JsonField(name = "jid")
    public String jid;

    @JsonField(name = "encryption_certificate_chain_pem")
    public String encryptionCertificateChainPem;

    @JsonField(name = "encryption_private_key_pem")
    public String encryptionPrivateKeyPem;

    @JsonField(name = "encryption_key_pair_p12")
    private String encryptionKeyPairP12;

    @JsonField(name = "signing_certificate_chain_pem")
    public String signingCertificateChainPem;

    @JsonField(name = "signing_private_key_pem")
    public String signingPrivateKeyPem;

    @JsonField(name = "signing_key_pair_p12")
    private String signingKeyPairP12;
}
