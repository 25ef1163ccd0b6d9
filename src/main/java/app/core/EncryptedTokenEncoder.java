/*
 * Turns a payload into a protected token string of the form
 * version;keyId;cipherModeIndex;base64Data. The constructor resolves the encryptor's algorithm to
 * a CipherMode once. encode then transforms the bytes with that encryptor and writes the key
 * reference in one of two layouts, chosen by whether the key is v5. The header, key id layout and
 * mode index are the fields VersionedDecoder.DecoderFactory reads back.
 */
package app.core;

public final class EncryptedTokenEncoder {
    private final CipherEncryptor keyConfig;
    private final VersionedDecoder.CipherMode cipherMode;

    public EncryptedTokenEncoder(CipherEncryptor cipherEncryptor) {
        this.keyConfig = cipherEncryptor;
        try {
            // Suite matching is case-insensitive. An algorithm that is not one of the CipherMode
            // suites fails construction with IllegalArgumentException, so encode never runs with
            // an unknown mode.
            this.cipherMode = VersionedDecoder.CipherMode.LOOKUP.findBySuite(cipherEncryptor.getAlgorithm());

        } catch (LookupException e) {
            throw new IllegalArgumentException("Not supported cipher suite - " + cipherEncryptor.getAlgorithm(), e);
        }
    }

    public final String encode(byte[] bArr)
            throws CryptoException {
        ServerKeyReference reference = this.keyConfig.getKeyInfo().getKeyReference();
        // The payload is transformed and base64-encoded before any header checks. An exception
        // from the key reference checks below therefore still comes after the transform has run.
        String encode = Base64Utils.encode(this.keyConfig.transform(bArr));
        StringBuilder sb = new StringBuilder();
        // format version header: 3 for v5 keys, 4 otherwise
        if (reference.isV5Key())
        {
            sb.append("3");
        }
        else
        {
            sb.append("4");
        }
        sb.append(";");
        if (reference.isV5Key())
        {
            if (!reference.isV5Key())
            {
                throw new IllegalArgumentException("This encoder supports only v5 key");
            }
            else if (reference.getTenantId() == null)
            {
                throw new IllegalArgumentException("Key identifier of encryptor does not have tenant/domain id");
            }
            else if (reference.parameters.get("KEY_USAGE") == null)
            {
                throw new IllegalArgumentException("Key identifier of encryptor does not have usage");
            } else {
                String keyVersion = null;
                // A key-id key uses KEY_ID as the version text as is. Other v5 keys need a numeric
                // KEY_VERSION, and Integer.parseInt throws NumberFormatException if it is not a
                // number.
                if (reference.keyType == KeyType.V5_KEYID_KEY)
                {
                    keyVersion = reference.parameters.get("KEY_ID");
                }
                else
                {
                    Integer num = reference.parameters.get("KEY_VERSION") == null ? null : Integer.parseInt(reference.parameters.get("KEY_VERSION"));
                    if (num != null)
                    {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(reference.parameters.get("KEY_VERSION") == null ? null : Integer.parseInt(reference.parameters.get("KEY_VERSION")));
                        keyVersion = sb3.toString();
                    }
                }
                if (keyVersion == null)
                {
                    throw new IllegalArgumentException("Key identifier of encryptor does not have valid version");
                }
                // The v5 key id is written as tenant.usage-version. For example, tenant t1, usage
                // enc and version 7 give t1.enc-7, and with mode index 0 the full token is
                // 3;t1.enc-7;0;<base64>.
                StringBuilder sb2 = new StringBuilder();
                sb2.append(reference.getTenantId());
                sb2.append(".");
                sb2.append(reference.parameters.get("KEY_USAGE"));
                sb2.append("-");
                sb2.append(keyVersion);

                sb.append(sb2.toString());
            }
        }
        else
        {
            // Non-v5 keys write whatever their KeyType formats from the parameters; under header 4
            // this is read back by KeyType.fromAlias.
            sb.append(reference.keyType.format(reference.parameters));
        }
        sb.append(";");
        sb.append(cipherMode.index);
        sb.append(";");
        sb.append(encode);
        return sb.toString();
    }
}
