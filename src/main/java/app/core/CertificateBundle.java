/*
 * Holds a signing pair and an encryption pair, each as a PEM certificate, a PEM private key and a
 * P12 string, plus a shared secret, all mapped by Gson to the annotated keys. The two P12 fields
 * are private; the rest are public.
 */
package app.core;

import com.google.gson.annotations.SerializedName;


public class CertificateBundle {

    @SerializedName("signing_certificate_pem")
    public String signingCertificatePem;

    @SerializedName("signing_private_key_pem")
    public String signingPrivateKeyPem;

    @SerializedName("signing_p12")
    private String signingP12;

    @SerializedName("encryption_certificate_pem")
    public String encryptionCertificatePem;

    @SerializedName("encryption_private_key_pem")
    public String encryptionPrivateKeyPem;

    @SerializedName("encryption_p12")
    private String encryptionP12;

    @SerializedName("shared_secret")
    public String sharedSecret;
}
