/*
 * Processor that can also launch and run a Function2 block under a chosen StartMode, each with a
 * Continuation.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import enums.EnumEntries;
import enums.EnumEntriesKt;

public interface Scheduler extends Processor {

  Object launch(Continuation continuation);

  Object run(StartMode mode, Function2 block, Continuation continuation);

  enum StartMode {
    DEFERRED,
    IMMEDIATE,
    EXCLUSIVE,
    ;

    /**
     * Built once, when the enum class loads, from values(), that is the three modes in declaration
     * order.
     */
    private static final EnumEntries byOrdinal = EnumEntriesKt.enumEntries(values());
  }
}
