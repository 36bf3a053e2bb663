package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.android.gui.data.local.AppDatabase;

import repository.FolderDao;

/**
 * Factory exposing the FolderDao instance.
 * <p>
 * Provides the FolderDao from the database.
 * </p>
 */
public abstract class FolderDaoModule implements Factory {

    /**
     * The FolderDao is built by provideFolderDao.
     */
    public static FolderDao provideFolderDao(AppDatabase database) {
        return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideFolderDao(database));
    }
}
