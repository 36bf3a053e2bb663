/*
 * Abstract base that takes on close and flush from Closeable and Flushable and implements neither.
 */
package app.net.call;

import java.io.Closeable;
import java.io.Flushable;

public abstract class AbstractSink implements Closeable, Flushable {
}
