package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.android.gui.data.local.AppDatabase;

import repository.ItemDao;

/**
 * Factory exposing the ItemDao instance.
 * <p>
 * Provides the ItemDao from the database.
 * </p>
 */
public abstract class ItemDaoModule implements Factory {

    /**
     * The ItemDao comes from provideItemDao.
     */
    public static ItemDao provideItemDao(AppDatabase database) {
        return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideItemDao(database));
    }
}
