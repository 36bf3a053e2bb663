package app.datastore;

import java.io.Closeable;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public interface Store extends Closeable {

	Object runUpdate(Function2 update, Continuation continuation);

	/**
	 * Same role as runUpdate, but takes a Function3 instead of a listener.
	 */
	Object handleUpdate(Function3 update, Continuation continuation);

	DataStoreApi getApi();
}
