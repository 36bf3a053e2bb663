package app.coroutine;

import async.Continuation;
import callback.ColorChangeListener;
import enums.EnumEntries;
import enums.EnumEntriesKt;

public interface Scheduler extends Processor {

  Object launch(Continuation continuation);

  Object run(StartMode mode, ColorChangeListener block, Continuation continuation);

  enum StartMode {
    DEFERRED,
    IMMEDIATE,
    EXCLUSIVE,
    ;

    /**
     * Built from values() in declaration order, so reordering the constants changes each entry's
     * position.
     */
    private static final EnumEntries byOrdinal = EnumEntriesKt.enumEntries(values());
  }
}
