/*
 * Wraps the DataHolder from the injected provider in a new StoreHolder on each get() call. The
 * static createStore builds the same wrapper from a DataHolder the caller already holds.
 */
package app.di.factory;

import app.datastore.DataHolder;
import inject.InstanceFactory;
import provider.InstanceProvider;

public final class StoreFactory implements InstanceFactory {

    private final InstanceProvider dataHolderProvider;

    public StoreFactory(InstanceProvider dataHolderProvider) {
        this.dataHolderProvider = dataHolderProvider;
    }

    public static StoreFactory create(InstanceProvider dataHolderProvider) {
        return new StoreFactory(dataHolderProvider);
    }

    public static StoreHolder createStore(DataHolder dataHolder) {
        return new StoreHolder(dataHolder);
    }

    @Override
    public StoreHolder get() {
        return createStore((DataHolder) dataHolderProvider.get());
    }
}
