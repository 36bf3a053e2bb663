package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.android.gui.data.local.AppDatabase;

import repository.AppLibraryRepository;

/**
 * Factory exposing the AppLibraryRepository instance.
 * <p>
 * Provides the AppLibraryRepository from the database and context.
 * </p>
 */
public abstract class ShortcutDaoModule implements Factory {

    /**
     * Takes context before database, the same order provideAppLibraryRepository uses, and returns an
     * AppLibraryRepository.
     */
    public static AppLibraryRepository provideShortcutDao(
            Context context,
            AppDatabase database) {
        return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideAppLibraryRepository(context, database));
    }
}
