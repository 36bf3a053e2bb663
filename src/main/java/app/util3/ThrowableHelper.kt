/*
 * Provides overridable hooks for attaching a suppressed exception by reflection and for creating a
 * RandomBase source. The reflected Throwable methods are looked up once, when the private holder
 * object is first used.
 */
package app.util3

import app.random.RandomBase
import app.random.ThreadLocalRandomSource
import java.lang.reflect.Method

public abstract class ThrowableHelper {

    public open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // When no matching method was found, the ?. call skips invoke and nothing is attached.
        SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    public open fun createReporter(): RandomBase = ThreadLocalRandomSource()

    // Throwable's suppression methods, looked up by reflection; null when not found
    private object SuppressionMethods {
        @JvmField
        val addSuppressedMethod: Method?
        @JvmField
        val getSuppressedMethod: Method?
        init {
            val throwableMethods = Throwable::class.java.methods
            addSuppressedMethod = throwableMethods.find {
                it.name == "addSuppressed" &&
                        it.parameterTypes.singleOrNull() == Throwable::class.java
            }
            getSuppressedMethod = throwableMethods.find { it.name == "getSuppressed" }
        }
    }
}
