package app.di;

import com.android.gui.data.local.AppDatabase;

import dao.ItemDao;

/**
 * Factory exposing the ItemDao instance.
 * <p>
 * Provides the ItemDao from the database.
 * </p>
 */
public abstract class ItemDaoModule implements cd.d_2 {

    /**
     * The ItemDao comes from createUserPreferencesDao, so the factory name does not match the
     * type.
     */
    public static ItemDao provideItemDao(AppDatabase database) {
        return cd.c_2.c(DataModule.INSTANCE.createUserPreferencesDao(database));
    }
}
