/*
 * Builds once at class load a decimal validator accepting 1 up to Integer.MAX_VALUE without
 * leading zeros: '1' and '42' pass, while '0', '01' and '-5' fail.
 */
package app.core;

public final class KeyVersionPart {
    public static final IntegerValidator validator;

    static {
        IntegerValidator.Builder builder = new IntegerValidator.Builder();
        builder.name = "KeyVersion";
        builder.min = 1;
        builder.max = Integer.MAX_VALUE;
        builder.radix = 10;
        builder.allowZeroPadding = false;
        validator = builder.build();
    }

    public static boolean isValidKeyVersion(String value) {
        return validator.isValid(value);
    }
}
