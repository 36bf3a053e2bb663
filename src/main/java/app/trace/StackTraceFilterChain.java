/*
 * Caps a stack trace at limit elements. A trace already within limit is returned as the same
 * array. Otherwise each filter runs in turn until one result fits, and StackTraceTrimmer cuts down
 * the last result if none does. For example, with limit 10, 30 elements and filters returning 15
 * and then 8, the 8 comes back.
 */
package app.trace;

public class StackTraceFilterChain implements StackTraceFilter {
    private final int limit;
    private final StackTraceFilter[] filters;
    private final StackTraceTrimmer trimmer;

    public StackTraceFilterChain(
            int limit,
            StackTraceFilter... filters) {
        this.limit = limit;
        this.filters = filters;
        this.trimmer = new StackTraceTrimmer(limit);
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] elements) {
        if (elements.length <= limit) {
            return elements;
        }
        StackTraceElement[] current = elements;
        // Each filter is tried on the original elements until one result fits the limit.
        for (StackTraceFilter filter : filters) {
            if (current.length <= limit) {
                break;
            }
            current = filter.filter(elements);
        }
        // With an empty filters array, current is still the original over-limit trace, so it goes
        // straight to the trimmer.
        if (current.length > limit) {
            return trimmer.trim(current);
        } else {
            return current;
        }
    }
}
