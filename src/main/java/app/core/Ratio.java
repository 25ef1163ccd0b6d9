package app.core;

import java.io.Serializable;

/**
 * Keeps numerator and denominator exactly as given; nothing is reduced, sign-normalised or checked
 * for zero.
 */
public final class Ratio extends Number implements Serializable {
	/** The numerator */
	public final long numerator;
	/** The denominator */
	public final long denominator;

	/**
	 * Create a ratio from the num and denominator.
	 * 
	 * @param num The numerator
	 * @param den The denominator
	 */
	public Ratio(long num, long den) {
		numerator = num;
		denominator = den;
	}

	/** Double representation of this ratio. */
	@Override
	public final double doubleValue() {
		// A zero numerator yields 0 even over 0, so 0/0 gives 0, not NaN; 3/0 gives Infinity.
		return numerator == 0 ? 0 : ((double)numerator) / denominator;
	}

	/** Float representation of this ratio. */
	@Override
	public final float floatValue() {
		return numerator == 0 ? 0 : ((float)numerator) / denominator;
	}

	@Override
	public final byte byteValue() {
		// Narrows through int, so 300/1 gives 44.
		return (byte)doubleValue();
	}

	@Override
	public final int intValue() {
		// Truncates toward zero: 7/2 gives 3, -7/2 gives -3.
		return (int)doubleValue();
	}

	@Override
	public final long longValue() {
		return (long)doubleValue();
	}

	@Override
	public final short shortValue() {
		return (short)doubleValue();
	}

	/** Returns whether this ratio is capable of being whole number. */
	public final boolean isWhole() {
		// 0/0 counts as whole, 5/0 does not, and -6/3 does.
		return (this.denominator == 1) || (this.denominator != 0 && this.numerator % this.denominator == 0) || (this.denominator == 0 && this.numerator == 0);
	}

	/** Simple representation of this ratio in x/y format (No float conversion) */
	@Override
	public final String toString() {
		return this.numerator + "/" + this.denominator;
	}

	/**
	 * Simplified string representation of this ratio. This may have floating
	 * point precision
	 * 
	 * @param preferFloating if true, the floating point form is returned when
	 *                       it is shorter than 5 characters
	 * @return The string representation of this ratio
	 */
	public final String simplify(boolean preferFloating) {
		// Past the isWhole check the numerator is never 0, so the modulo below cannot divide by
		// zero; the loop runs only when the smaller part is at most 4991.
		Ratio simplified = this;
		// A zero denominator with a non-zero numerator is printed as is.
		if (simplified.denominator == 0 && simplified.numerator != 0)
			return simplified.toString();
		// Is this whole number already?
		if (simplified.isWhole())
			return Integer.toString(simplified.intValue());

		// Reduce to 1/x when the numerator divides the denominator
		if (simplified.numerator != 1 && simplified.denominator % simplified.numerator == 0)
			simplified = new Ratio(1, simplified.denominator / simplified.numerator);
		// Otherwise divide by the first common factor found, skipping even numbers above 2
		// and multiples of 5 above 5; skipped entirely when the range is too large
		else if (!(2 + (Math.min(simplified.denominator, simplified.numerator) - 1) / 5. > 1000))
			for (int i = 2; i <= Math.min(simplified.denominator, simplified.numerator); i++)
				if ((i % 2 != 0 || i <= 2) && (i % 5 != 0 || i <= 5) && simplified.denominator % i == 0 && simplified.numerator % i == 0) {
					// Only one common factor is removed, so 12/18 becomes 6/9, not 2/3; 3/9 takes
					// the 1/x branch instead.
					simplified = new Ratio(simplified.numerator / i, simplified.denominator / i);
					break;
				}

		if (preferFloating) {
			String str = Double.toString(simplified.doubleValue());
			// 1/2 returns "0.5"; 1/3 gives a longer string and stays "1/3".
			if (str.length() < 5)
				return str;
		}
		return simplified.toString();
	}

	/** Is this ratio equivalent to another object. */
	@Override
	public final boolean equals(Object b) {
		// Compares double values, so 1/2 equals 2/4 and 0/5 equals 0/0.
		return b != null && b instanceof Ratio && this.doubleValue() == ((Ratio)b).doubleValue();
	}

	/** Returns a hash code */
	@Override
    public final int hashCode() {
        return Double.hashCode(doubleValue());
    }
}
