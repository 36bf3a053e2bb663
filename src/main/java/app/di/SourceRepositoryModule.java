package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import remote.RemoteSource;

/**
 * Factory exposing the RemoteSource instance.
 * <p>
 * Provides the RemoteSource from the weatherApi.
 * </p>
 */
public abstract class SourceRepositoryModule implements Factory {

    /**
     * Takes no dependencies; the RemoteSource is whatever provideWeatherApi returns.
     */
    public static RemoteSource provideSourceRepository() {
        return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideWeatherApi());
    }
}
