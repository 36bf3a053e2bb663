package app.datastore;

import async.Continuation;

public interface ReadableStore extends StoreScope {

	/**
	 * The result is an untyped Object, and the stored type is not checked here.
	 */
	Object readData(Continuation continuation);
}
