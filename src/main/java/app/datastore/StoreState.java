package app.datastore;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base of the store's states (Unset, InitialState, ImmutableValue): the version each was read at.
 * The marker is the unused second argument that the subclasses pass as null.
 */
public abstract class StoreState {

	private final int version;

	StoreState(int version, DefaultConstructorMarker marker) {
		this.version = version;
	}

	public final int getVersion() {
		return version;
	}
}
