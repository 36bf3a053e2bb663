package app.datastore;

import async.Continuation;

public interface Migration {

  /**
   * Gets the data handle, and its untyped result is left to the caller.
   */
  Object migrate(DataStoreHandle data, Continuation continuation);
}
