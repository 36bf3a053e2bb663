/*
 * Adapts a Kotlin Function1 into a LiveData Observer that forwards each changed value.
 * ManageLibraryFragment uses it for all three of its observations.
 */
package com.brisalor.mobile.presentation.feature.settings.applibrary.manage;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        // A null function is rejected here, so onChanged and hashCode can call it without a null
        // check.
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final boolean equals(Object other) {
        if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
            // Two observers are equal when both are function adapters wrapping equal functions, so
            // wrapping the same function twice counts as the same observer.
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Derived from the same delegate as equals, so equal adapters share a hash code.
        return getFunctionDelegate().hashCode();
    }
}
