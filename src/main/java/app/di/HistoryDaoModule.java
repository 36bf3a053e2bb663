package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.android.gui.data.local.AppDatabase;

import repository.HistoryDao;

/**
 * Factory exposing the HistoryDao instance.
 * <p>
 * Provides the HistoryDao from the database.
 * </p>
 */
public abstract class HistoryDaoModule implements Factory {

    /**
     * Every call invokes provideHistoryDao on the shared DataModule; nothing is cached here.
     */
    public static HistoryDao provideHistoryDao(AppDatabase database) {
        return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideHistoryDao(database));
    }
}
