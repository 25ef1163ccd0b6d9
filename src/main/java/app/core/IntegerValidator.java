/*
 * Checks that a string is an integer in a set radix within an inclusive min to max range, and can
 * also reject leading zeros. The nested Builder collects all five settings and refuses to build
 * until each one is set, and the private constructor copies them into final fields.
 */
package app.core;

final class IntegerValidator implements Validator {
    /**
     * The builder fields are boxed so that null can mean not set; build checks them in declaration
     * order and names the first one that is missing.
     */
    public static final class Builder {
        public IntegerValidator build() {
            if (null == name) {
                throw new IllegalStateException("name is not set");
            }
            if (null == min) {
                throw new IllegalStateException("min is not set");
            }
            if (null == max) {
                throw new IllegalStateException("max is not set");
            }
            if (null == radix) {
                throw new IllegalStateException("radix is not set");
            }
            if (null == allowZeroPadding) {
                throw new IllegalStateException("allowZeroPadding is not set");
            }
            return new IntegerValidator(this);
        }

        String name;
        Integer min;
        Integer max;
        Integer radix;
        Boolean allowZeroPadding;
    }

    private IntegerValidator(Builder builder) {
        this.name = builder.name;
        this.min = builder.min;
        this.max = builder.max;
        this.radix = builder.radix;
        this.allowZeroPadding = builder.allowZeroPadding;
    }

    /**
     * Example output for the key version validator:
     * KeyVersion(Integer,min=1,max=2147483647,radix=10,pad=false).
     */
    public @Override String describe() {
        return String.format("%s(Integer,min=%d,max=%d,radix=%d,pad=%b)",
            name, min, max, radix, allowZeroPadding);
    }

    public @Override boolean isValid(String value) {
        if (null == value) {
            return false;
        }
        // Only values longer than one character are checked, so '0' passes this step while '007'
        // is rejected when padding is off.
        if (!allowZeroPadding && value.length() > 1 && value.startsWith("0")) {
            return false;
        }
        try {
            // Example with radix 10 and min 1: '12' parses and passes, '0' parses but fails the
            // minimum, and '1a' throws and returns false. Text beyond int range also throws and so
            // fails.
            int i = Integer.parseInt(value, radix);
            return min <= i && i <= max;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    private final int max;
    private final int min;
    private final int radix;
    private final boolean allowZeroPadding;
    private final String name;
}
