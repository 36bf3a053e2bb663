package app.datastore;

import async.Continuation;
import callback.ColorChangeListener;
import callback.FragmentContextProvider;

public interface Store extends StoreScope {

	Object runUpdate(ColorChangeListener update, Continuation continuation);

	/**
	 * Same role as runUpdate, but takes a FragmentContextProvider instead of a listener.
	 */
	Object handleUpdate(FragmentContextProvider update, Continuation continuation);

	DataStoreApi getApi();
}
