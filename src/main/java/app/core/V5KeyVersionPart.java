package app.core;

/**
 * The version that ends a V5 domain key alias: a decimal integer from 1, as KeyVersionPart.
 */
public final class V5KeyVersionPart {
    public static final IntegerValidator validator;

    static {
        IntegerValidator.Builder builder = new IntegerValidator.Builder();
        builder.name = "V5KeyVersion";
        builder.min = 1;
        builder.max = Integer.MAX_VALUE;
        builder.radix = 10;
        builder.allowZeroPadding = false;
        validator = builder.build();
    }
}
