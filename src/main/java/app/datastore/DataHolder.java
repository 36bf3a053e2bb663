/*
 * Exposes its data as a Flow and changes it through a suspending Function2 update.
 */
package app.datastore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

public interface DataHolder {

	Object update(Function2 update, Continuation continuation);

	Flow getData();
}
