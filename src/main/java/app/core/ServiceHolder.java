/*
 * Pairs a primary and a secondary target in public mutable fields and offers static precondition
 * helpers. checkNotNull returns its argument or throws NullPointerException, and checkArgument
 * throws IllegalArgumentException on false.
 */
package app.core;

public final class ServiceHolder {
    public SecondaryTarget secondary;
    public PrimaryTarget primary;

    public ServiceHolder(PrimaryTarget p, SecondaryTarget s) {
        this.secondary = s;
        this.primary = p;
    }

    /**
     * Leaves both targets null.
     */
    public ServiceHolder() {
    }

    public static <T extends Object> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public interface Provider2 {
        <T extends Resource> T provide();
    }
}
