package app.di;

import com.android.gui.data.local.AppDatabase;

import dao.CategoryDao;

/**
 * Factory exposing the CategoryDao instance.
 * <p>
 * Provides the CategoryDao from the database.
 * </p>
 */
public abstract class CategoryDaoModule implements cd.d_2 {

    /**
     * The CategoryDao is built by createFavoriteDao on the shared DataModule.
     */
    public static CategoryDao provideCategoryDao(AppDatabase database) {
        return cd.c_2.c(DataModule.INSTANCE.createFavoriteDao(database));
    }
}
