package app.datastore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

public interface DataStoreApi {

  Object read(Continuation continuation);

  Object write(Function2 transform, Continuation continuation);

  Object readAll(Continuation continuation);

  Object transform(Function1 transform, Continuation continuation);

  /**
   * Returns a Flow, not a scope type, and unlike the other methods it takes no
   * continuation.
   */
  Flow getScope();
}
