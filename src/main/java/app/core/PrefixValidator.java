/*
 * Accepts only a string exactly equal to its fixed prefix and rejects null; KeyType also reads the
 * public prefix to fill in defaults.
 */
package app.core;

public final class PrefixValidator implements Validator {
    public final String prefix;

    PrefixValidator(String prefix) {
        this.prefix = prefix;
    }

    public @Override String describe() {
        return "Prefix(" + this.prefix + ")";
    }

    public @Override boolean isValid(String value) {
        if (null == value) {
            return false;
        }
        return this.prefix.equals(value);
    }
}
