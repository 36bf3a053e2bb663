/*
 * Processes a String with a Function1 callback and takes a Kotlin Continuation last.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface Processor {
  Object process(String data, Function1 callback, Continuation continuation);
}
