package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.android.gui.data.local.AppDatabase;

import repository.GroupLibraryRepository;

/**
 * Factory exposing the GroupLibraryRepository instance from the database.
 * <p>
 * Provides the GroupLibraryRepository from the database.
 * </p>
 */
public abstract class SettingsDaoModule implements Factory {

    /**
     * Despite the method name, returns a GroupLibraryRepository built by provideGroupLibraryRepository from the
     * database.
     */
    public static GroupLibraryRepository provideSettingsDao(AppDatabase database) {
        return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideGroupLibraryRepository(database));
    }
}
