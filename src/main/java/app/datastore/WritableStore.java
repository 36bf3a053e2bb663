/*
 * ReadableStore that can also write a value, taking a Continuation.
 */
package app.datastore;

import kotlin.coroutines.Continuation;

public interface WritableStore extends ReadableStore {

	Object writeValue(Object value, Continuation continuation);
}
