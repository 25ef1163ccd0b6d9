/*
 * Builds tenant key strings through a codec made of a 't' prefix and a tenant id. format encodes
 * only the parsed key's usage, then appends its suffix with SuffixUtil.
 */
package app.core;

public final class TenantKeyCodec {
    private static final AppResources.Codec codec = new AppResources.Codec(
        new PrefixValidator("t"),
        TenantIdPart.validator
    );

    public static boolean isValid(String s) {
        return codec.isValid(s);
    }

    public static String format(ParsedKey parsedKey) {
        String keyPart = parsedKey.keyUsage;
        String suffix = parsedKey.suffix;
        return SuffixUtil.append(codec.encode(keyPart), suffix);
    }
}
