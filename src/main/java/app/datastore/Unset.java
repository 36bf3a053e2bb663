package app.datastore;

/** Simple class to represent the uninitialized state. */
public final class Unset extends StoreState {

	public static final Unset UNSET = new Unset();

	private Unset() {
		// Version -1 marks the uninitialized state; the private constructor keeps UNSET unique.
		super(-1, null);
	}
}
