/*
 * Holds a key's text, prefix and suffix, plus package-visible usage and version fields that
 * KeyCodec.reencode fills.
 */
package app.core;

public final class ParsedKey {
    public String keyText;
    public String prefix;
    public String suffix;
    String keyVersion;
    String keyUsage;
}
