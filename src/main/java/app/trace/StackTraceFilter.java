package app.trace;

/**
 * Cuts a stack trace down; returns the elements to keep.
 */
public interface StackTraceFilter {

    StackTraceElement[] filter(StackTraceElement[] elements);
}
