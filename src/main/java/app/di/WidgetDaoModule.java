package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.android.gui.data.local.AppDatabase;

import repository.WidgetDao;

/**
 * Factory exposing the WidgetDao instance.
 * <p>
 * Provides the WidgetDao from the database.
 * </p>
 */
public abstract class WidgetDaoModule implements Factory {

    /**
     * The WidgetDao is built by provideWidgetDao.
     */
    public static WidgetDao provideWidgetDao(AppDatabase database) {
        return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideWidgetDao(database));
    }
}
