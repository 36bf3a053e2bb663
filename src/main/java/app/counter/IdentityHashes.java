/*
 * Exposes System.identityHashCode, which ignores any overridden hashCode and gives 0 for null.
 */
package app.counter;

public abstract class IdentityHashes {

    @SuppressWarnings("ConstantConditions")
    public static final int identityHash(Object o) {
        return System.identityHashCode(o);
    }
}
