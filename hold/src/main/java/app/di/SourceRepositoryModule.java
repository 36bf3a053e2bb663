package app.di;

import repository.SourceRepository;

/**
 * Factory exposing the SourceRepository instance.
 * <p>
 * Provides the SourceRepository from the weatherApi.
 * </p>
 */
public abstract class SourceRepositoryModule implements cd.d_2 {

    /**
     * Takes no dependencies; the SourceRepository is whatever createWeatherApi returns.
     */
    public static SourceRepository provideSourceRepository() {
        return cd.c_2.c(DataModule.INSTANCE.createWeatherApi());
    }
}
