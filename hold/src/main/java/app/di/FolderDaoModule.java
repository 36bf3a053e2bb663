package app.di;

import com.android.gui.data.local.AppDatabase;

import dao.FolderDao;

/**
 * Factory exposing the FolderDao instance.
 * <p>
 * Provides the FolderDao from the database.
 * </p>
 */
public abstract class FolderDaoModule implements cd.d_2 {

    /**
     * The FolderDao is built by createAlertDao, not by a factory named for folders.
     */
    public static FolderDao provideFolderDao(AppDatabase database) {
        return cd.c_2.c(DataModule.INSTANCE.createAlertDao(database));
    }
}
