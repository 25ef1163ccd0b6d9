/*
 * Holds three values of independent types, fixed at construction and read back through one getter
 * each. None of them is checked for null.
 */
package app.core;

/**
 * Three values kept together.
 */
public class Triple<A, B, C> {
    private final A first;
    private final B second;
    private final C third;

    public Triple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final A getFirst() {
        return first;
    }

    public final B getSecond() {
        return second;
    }

    public final C getThird() {
        return third;
    }
}
