package app.di;

import com.android.gui.data.local.AppDatabase;

import dao.WidgetDao;

/**
 * Factory exposing the WidgetDao instance.
 * <p>
 * Provides the WidgetDao from the database.
 * </p>
 */
public abstract class WidgetDaoModule implements cd.d_2 {

    /**
     * The WidgetDao is built by createForecastDao; look for that name when changing it.
     */
    public static WidgetDao provideWidgetDao(AppDatabase database) {
        return cd.c_2.c(DataModule.INSTANCE.createForecastDao(database));
    }
}
