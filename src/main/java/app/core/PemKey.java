package app.core;

/**
 * A key identifier paired with its PEM text, read from JSON.
 */
public class PemKey {
    @JsonName(value = "key_identifier")
    public String keyIdentifier;
    @JsonName(value = "pem")
    public String pem;
}
