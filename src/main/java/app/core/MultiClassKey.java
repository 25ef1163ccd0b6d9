/*
 * Key made of an ordered pair of classes for hash-based lookups: two keys match only when both
 * classes match in the same positions.
 */
package app.core;

public final class MultiClassKey {
    public Class<?> first;
    public Class<?> second;

    /**
     * Leaves both classes null; set them before equals or hashCode, which call methods on both.
     */
    public MultiClassKey() {}
    public MultiClassKey(Class<?> firstClass, Class<?> secondClass) {
        this.first = firstClass;
        this.second = secondClass;
    }
    @Override
    public final String toString() {
        return "MultiClassKey{" +
                "first=" + first +
                ", second=" + second +
                '}';
    }
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MultiClassKey that = (MultiClassKey) o;
        if (!first.equals(that.first)) return false;
        if (!second.equals(that.second)) return false;
        return true;
    }
    @Override
    public final int hashCode() {
        // Order matters: 31 * hash(first) + hash(second), and equals also compares position by
        // position.
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        return result;
    }
}
