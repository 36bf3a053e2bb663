/*
 * Calls the wrapped producer and casts its result to ViewModelStoreOwner; a result that is not a
 * store owner throws ClassCastException. HiddenAppFragment wraps this in a Lazy, so the producer
 * runs only once.
 */
package com.brisalor.mobile.presentation.feature.settings.applibrary.hidden;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreOwnerProvider extends Lambda implements Function0 {
    final Function0 ownerProducer;

    public ViewModelStoreOwnerProvider(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) this.ownerProducer.invoke();
    }
}
