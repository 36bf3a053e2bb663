package app.datastore;

/**
 * Represents a value with checks for immutability.
 *
 * <p>This allows data consistency checks.
 */
public final class ImmutableValue extends StoreState {

	private final Object value;
	private final int hash;

	/**
	 * hash must equal value.hashCode() at construction, or verifyUnchanged fails on the first
	 * check.
	 */
	public ImmutableValue(Object value, int hash, int version) {
		super(version, null);
		this.value = value;
		this.hash = hash;
	}

	/**
	 * Verify that a mutation has not occurred on the underlying data.
	 */
	public final void verifyUnchanged() {
		Object value = this.value;
		int hash = this.hash;

		// A null value counts as hash 0, so it passes only when built with hash 0.
		int storedHash = value != null ? value.hashCode() : 0;
		if (storedHash != hash) {
			throw new IllegalStateException(
					"Data in DataStore was mutated but DataStore is only compatible with Immutable types."
			);
		}
	}

	/**
	 * Returns the wrapped value.
	 *
	 * @return the wrapped value
	 */
	public final Object getValue() {
		return value;
	}
}
