/*
 * Holds an int shared between threads in an AtomicInteger: increment() and decrement() atomically
 * return the new value, and value() reads it unchanged.
 */
package app.counter;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicCounter {

    private final AtomicInteger count;

    public AtomicCounter(int count) {
        this.count = new AtomicInteger(count);
    }

    public final int decrement() {
        return count.decrementAndGet();
    }

    public final int value() {
        return count.get();
    }

    public final int increment() {
        return count.incrementAndGet();
    }
}
