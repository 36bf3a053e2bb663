package app.datastore;

import async.Continuation;
import callback.ColorChangeListener;

public interface Updater {

  /**
   * The listener carries the change to apply, and the result is untyped.
   */
  Object update(ColorChangeListener update, Continuation continuation);
}
