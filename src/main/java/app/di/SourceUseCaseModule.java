package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import remote.RemoteSource;

import usecase.SourceUseCase;

/**
 * Factory exposing the SourceUseCase instance.
 * <p>
 * Provides the SourceUseCase from the RemoteSource.
 * </p>
 */
public abstract class SourceUseCaseModule implements Factory {

    /**
     * Wraps the given repository through provideWeatherRepository; the returned type is
     * SourceUseCase.
     */
    public static SourceUseCase provideSourceUseCase(RemoteSource repository) {
        return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideWeatherRepository(repository));
    }
}
