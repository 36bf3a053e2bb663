package app.di;

import android.content.Context;

import com.android.gui.data.local.AppDatabase;

import dao.AppLibraryRepository;

/**
 * Factory exposing the AppLibraryRepository instance.
 * <p>
 * Provides the AppLibraryRepository from the database and context.
 * </p>
 */
public abstract class ShortcutDaoModule implements cd.d_2 {

    /**
     * Takes context before database, the same order createLocaleDao uses, and returns an
     * AppLibraryRepository.
     */
    public static AppLibraryRepository provideShortcutDao(
            Context context,
            AppDatabase database) {
        return cd.c_2.c(DataModule.INSTANCE.createLocaleDao(context, database));
    }
}
