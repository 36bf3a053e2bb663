package com.brisalor.mobile.presentation

import androidx.lifecycle.Observer

/**
 * Internal LiveData observer wrapper that forwards value updates
 * to a lambda and supports function-wise equality.
 *
 * This class allows using [LiveData.observe] with lambda functions
 * instead of requiring full [androidx.lifecycle.Observer] objects.
 *
 * @property listener The lambda to be invoked when LiveData emits a new value.
 */
internal class LiveDataObserver(
    private val listener: (Any?) -> Unit
) : Observer<Any?> {

    /**
     * Called when LiveData emits an update.
     * Forwards the emitted value to the registered listener.
     */
    override fun onChanged(value: Any?) {
        // Every emission, including null, is passed straight through.
        listener(value)
    }

    /**
     * Returns the internal listener function.
     */
    private fun getFunction(): (Any?) -> Unit = listener

    /**
     * Two LiveDataObservers are considered equal if and only if
     * they wrap equal lambdas.
     */
    override fun equals(other: Any?): Boolean =
        if (other is LiveDataObserver) {
            // Only two wrappers of equal lambdas match, so the same lambda instance gives equal
            // observers.
            this.getFunction() ==
                other.getFunction()
        } else {
            false
        }

    /**
     * Hash code based on wrapped lambda.
     */
    override fun hashCode(): Int =
        this.getFunction().hashCode()
}
