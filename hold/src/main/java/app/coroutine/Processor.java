package app.coroutine;

import async.Continuation;
import callback.ResultCallback;

public interface Processor {
  /**
   * Takes raw string data and a callback, and the result is untyped.
   */
  Object process(String data, ResultCallback callback, Continuation continuation);
}
