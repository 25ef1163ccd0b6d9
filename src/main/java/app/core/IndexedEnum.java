/*
 * Fixed lookup table of IndexedValue entries that can be searched by suite name or by numeric
 * index. Both searches are linear and throw LookupException when nothing matches. Construction
 * goes only through of(), which enforces that each entry's index equals its position.
 */
package app.core;

final class IndexedEnum<T extends IndexedEnum.IndexedValue> {
    private final T[] values;
    private final String name;

    private IndexedEnum(String name, T[] values) {
        this.name = name;
        this.values = values;
    }

    @SafeVarargs
    public static <T extends IndexedValue> IndexedEnum<T> of(final String name, final T... values) {
        // Each entry must sit at the position equal to its index. For example, indices 0 and 1
        // given in that order pass, but given as 1 then 0 they fail with IllegalStateException
        // when the class that owns the table is initialised.
        for (int i = 0; i < values.length; i++) {
            if (values[i].index != i) {
                throw new IllegalStateException("Wrong order of indexed enum of " + name);
            }
        }
        return new IndexedEnum<T>(name, values);
    }

    public final T findBySuite(String suite) throws LookupException {
        for (T value : values)
        {
            // The comparison ignores case, so "rsa/ecb/..." finds the same entry as the upper-case
            // suite. When suites are duplicated, the first one listed wins.
            if (value.suite.equalsIgnoreCase(suite))
            {
                return value;
            }
        }
        throw new LookupException("Unknown " + name + " with suite " + suite);
    }

    public final T findByIndex(int index) throws LookupException {
        for (T e : values) {
            if (e.index == index) {
                return e;
            }
        }
        throw new LookupException("Unknown " + name + " with index " + index);
    }

    public static abstract class IndexedValue {
        final String suite;
        final int index;

        protected IndexedValue(int index, String suite) {
            this.suite = suite;
            this.index = index;
        }

        @Override
        public String toString() {
            return "Index=" + index + ", Suite=" + suite;
        }
    }
}
