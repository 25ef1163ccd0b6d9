/*
 * Holds encryption and signing key material for a jid as Gson maps it: certificate chains and
 * private keys as PEM strings, plus a private p12 string field for each pair.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class KeyPairBundle {
    @SerializedName("jid")
    public String jid;

    @SerializedName("encryption_certificate_chain_pem")
    public String encryptionCertificateChainPem;

    @SerializedName("encryption_private_key_pem")
    public String encryptionPrivateKeyPem;

    @SerializedName("encryption_key_pair_p12")
    private String encryptionKeyPairP12;

    @SerializedName("signing_certificate_chain_pem")
    public String signingCertificateChainPem;

    @SerializedName("signing_private_key_pem")
    public String signingPrivateKeyPem;

    @SerializedName("signing_key_pair_p12")
    private String signingKeyPairP12;
}
