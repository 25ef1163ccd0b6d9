package app.core;

import app.core.ln;

/**
 * Holds signing and encryption key material as PEM text. The two P12 fields are private, while the
 * PEM fields and sharedSecret are public.
 */
public class CertificateBundle {

    @ln(ॱ = "signing_certificate_pem")
    public String signingCertificatePem;

    @ln(ॱ = "signing_private_key_pem")
    public String signingPrivateKeyPem;

    @ln(ॱ = "signing_p12")
    private String signingP12;

    @ln(ॱ = "encryption_certificate_pem")
    public String encryptionCertificatePem;

    @ln(ॱ = "encryption_private_key_pem")
    public String encryptionPrivateKeyPem;

    @ln(ॱ = "encryption_p12")
    private String encryptionP12;

    @ln(ॱ = "shared_secret")
    public String sharedSecret;
}
