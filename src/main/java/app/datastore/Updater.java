/*
 * Applies a Function2 update and takes a Kotlin Continuation as the last argument.
 */
package app.datastore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface Updater {

  Object update(Function2 update, Continuation continuation);
}
