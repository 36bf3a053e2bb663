package app.di;

import com.android.gui.data.local.AppDatabase;

import dao.GroupLibraryRepository;

/**
 * Factory exposing the GroupLibraryRepository instance from the database.
 * <p>
 * Provides the GroupLibraryRepository from the database.
 * </p>
 */
public abstract class SettingsDaoModule implements cd.d_2 {

    /**
     * Despite the method name, returns a GroupLibraryRepository built by createRepository from the
     * database.
     */
    public static GroupLibraryRepository provideSettingsDao(AppDatabase database) {
        return cd.c_2.c(DataModule.INSTANCE.createRepository(database));
    }
}
