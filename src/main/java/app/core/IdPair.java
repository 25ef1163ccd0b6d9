package app.core;

/**
 * Pair of ids that is compared by value.
 */
public final class IdPair {

	/** first id */
	final long first;

	/** second id */
	final long second;

	/**
	 * Equal only to another IdPair with the same first and second; null or another type gives
	 * false.
	 */
	public IdPair(long first, long second) {
		this.first = first;
		this.second = second;
	}

	@Override public final boolean equals(Object o) {
		if (o == null) return false;
		if (this == o) return true;
		if (o instanceof IdPair) {
			IdPair p = (IdPair) o;
			return this.first == p.first && this.second == p.second;
		}
		return false;
	}

	@Override public final String toString() {
		// For example, first 3 and second 7 give "3/7".
		return String.valueOf(first) + "/" + String.valueOf(second);
	}
}
