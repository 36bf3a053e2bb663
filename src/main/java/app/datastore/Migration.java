/*
 * Migration step that receives an Updater and takes a Kotlin Continuation last.
 */
package app.datastore;

import kotlin.coroutines.Continuation;

public interface Migration {

  Object migrate(Updater data, Continuation continuation);
}
