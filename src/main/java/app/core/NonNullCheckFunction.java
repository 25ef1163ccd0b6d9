/*
 * Maps any value to Boolean true when it is non-null and false when it is null, for use as a
 * stream filter.
 */
package app.core;

final class NonNullCheckFunction implements Function {

    public static final NonNullCheckFunction INSTANCE = new NonNullCheckFunction();

    @Override
    public final Object apply(Object obj) {
        return Boolean.valueOf(obj != null);
    }

    public NonNullCheckFunction() {
    }
}
