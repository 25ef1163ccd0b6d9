/*
 * Pair of two mutable public strings, first and second, with a private constructor and a matching
 * PairBuilder.
 */
package app.core;

public final class Pair2 {
    public String first;
    public String second;

    public static final class PairBuilder {
        public String first;
        public String second;
    }

    private Pair2(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
