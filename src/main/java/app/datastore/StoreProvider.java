package app.datastore;

/** A StoreProvider is used to provide store result to the invoker */
public interface StoreProvider {
	/**
	 * The returned Store also exposes its DataStoreApi through getApi().
	 */
	Store getStore();
}
