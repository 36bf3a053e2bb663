package app.datastore;

import async.Continuation;
import callback.ColorChangeListener;
import callback.ResultCallback;
import flow.ValueStream;

public interface DataStoreApi {

  Object read(Continuation continuation);

  Object write(ColorChangeListener transform, Continuation continuation);

  Object readAll(Continuation continuation);

  Object transform(ResultCallback transform, Continuation continuation);

  /**
   * Returns a ValueStream, not a scope type, and unlike the other methods it takes no
   * continuation.
   */
  ValueStream getScope();
}
