package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Factory exposing the {@link CoroutineDispatcher} dispatcher instance.
 */
public abstract class DispatcherModule implements Factory {

    /**
     * Delegates to the shared DispatcherHolder and passes the result through
     * Preconditions.checkNotNullFromProvides.
     */
    public static CoroutineDispatcher provideDispatcher() {
        return Preconditions.checkNotNullFromProvides(DispatcherHolder.INSTANCE.getDispatcher());
    }
}
