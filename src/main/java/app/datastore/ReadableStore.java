/*
 * Closeable store whose data is read through a call that takes a Continuation.
 */
package app.datastore;

import java.io.Closeable;

import kotlin.coroutines.Continuation;

public interface ReadableStore extends Closeable {

	Object readData(Continuation continuation);
}
