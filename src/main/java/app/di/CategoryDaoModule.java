package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.android.gui.data.local.AppDatabase;

import repository.CategoryDao;

/**
 * Factory exposing the CategoryDao instance.
 * <p>
 * Provides the CategoryDao from the database.
 * </p>
 */
public abstract class CategoryDaoModule implements Factory {

    /**
     * The CategoryDao is built by provideCategoryDao on the shared DataModule.
     */
    public static CategoryDao provideCategoryDao(AppDatabase database) {
        return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideCategoryDao(database));
    }
}
