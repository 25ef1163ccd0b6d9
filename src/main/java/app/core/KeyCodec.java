/*
 * Encodes, checks and decodes user key strings through one shared codec built from a 'u' prefix, a
 * tenant id and a user id. reencode turns such a string into a tenant key string by passing its
 * pieces to TenantKeyCodec.format.
 */
package app.core;

public final class KeyCodec {
    static private final AppResources.Codec codec = new AppResources.Codec(
        new PrefixValidator("u"),
        TenantIdPart.validator,
        UserIdPart.validator
    );

    static public String encode(String username, String domain) {
        return codec.encode(username, domain);
    }

    /**
     * The suffix is joined by SuffixUtil after encoding, so the codec never sees it.
     */
    static public String encodeWithSuffix(String username, String domain, String suffix) {
        return SuffixUtil.append(codec.encode(username, domain), suffix);
    }

    static public boolean isValid(String keyText) {
        return codec.isValid(keyText);
    }

    public static String decode(String keyText) {
        // Only the parser's keyText, once unwrapped, reaches the codec; the parser's other fields
        // are not used here.
        KeyStringParser parser = new KeyStringParser(keyText);
        keyText = KeyStringParser.unwrap(parser.keyText);
        return codec.decode(keyText);
    }

    public static String reencode(String keyText) {
        KeyStringParser p = new KeyStringParser(keyText);
        ParsedKey parsedKey = new ParsedKey();
        parsedKey.keyText = p.keyText;
        parsedKey.suffix = p.suffix;
        parsedKey.prefix = p.prefix;
        // parts[1] and parts[2] are stored as keyUsage and keyVersion, so split must return at
        // least three pieces or indexing throws ArrayIndexOutOfBoundsException.
        String[] parts = codec.split(parsedKey.keyText);
        parsedKey.keyUsage  = parts[1];
        parsedKey.keyVersion = parts[2];
        // TenantKeyCodec.format reads only keyUsage and suffix from the parsed key, so the prefix
        // and version set here do not affect the result.
        return TenantKeyCodec.format(parsedKey);
    }
}
