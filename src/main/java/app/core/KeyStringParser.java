package app.core;

/**
 * Splits a JID-like key string "local@domain/resource" into the encoded local part (keyText),
 * the domain (suffix) and the resource (prefix); parts that are absent stay null.
 */
public final class KeyStringParser {
    public final String keyText;
    public final String suffix;
    public final String prefix;

    public KeyStringParser(String text) {
        String rest = text;
        int slash = rest.indexOf('/');
        this.prefix = slash >= 0 ? rest.substring(slash + 1) : null;
        if (slash >= 0) {
            rest = rest.substring(0, slash);
        }
        int at = rest.lastIndexOf('@');
        this.suffix = at >= 0 ? rest.substring(at + 1) : null;
        this.keyText = at >= 0 ? rest.substring(0, at) : rest;
    }

    /**
     * The local part without escaping quotes or brackets around it.
     */
    public static String unwrap(String keyText) {
        String text = keyText.trim();
        if (text.length() >= 2 && (text.charAt(0) == '"' || text.charAt(0) == '<')) {
            text = text.substring(1, text.length() - 1);
        }
        return text;
    }
}
