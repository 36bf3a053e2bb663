package app.trace;

/**
 * Keeps at most {@code limit} elements: the top of the trace and its bottom, dropping the middle.
 * The top gets the larger half when the limit is odd.
 */
public class StackTraceTrimmer {
    private final int limit;

    public StackTraceTrimmer(int limit) {
        this.limit = limit;
    }

    public StackTraceElement[] trim(StackTraceElement[] elements) {
        if (elements.length <= limit) {
            return elements;
        }
        int bottom = limit / 2;
        int top = limit - bottom;
        StackTraceElement[] trimmed = new StackTraceElement[limit];
        System.arraycopy(elements, 0, trimmed, 0, top);
        System.arraycopy(elements, elements.length - bottom, trimmed, top, bottom);
        return trimmed;
    }
}
