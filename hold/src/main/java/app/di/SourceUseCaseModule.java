package app.di;

import repository.SourceRepository;

import usecase.SourceUseCase;

/**
 * Factory exposing the SourceUseCase instance.
 * <p>
 * Provides the SourceUseCase from the SourceRepository.
 * </p>
 */
public abstract class SourceUseCaseModule implements cd.d_2 {

    /**
     * Wraps the given repository through createWeatherRepository; the returned type is
     * SourceUseCase.
     */
    public static SourceUseCase provideSourceUseCase(SourceRepository repository) {
        return cd.c_2.c(DataModule.INSTANCE.createWeatherRepository(repository));
    }
}
