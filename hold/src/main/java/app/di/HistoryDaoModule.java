package app.di;

import com.android.gui.data.local.AppDatabase;

import dao.HistoryDao;

/**
 * Factory exposing the HistoryDao instance.
 * <p>
 * Provides the HistoryDao from the database.
 * </p>
 */
public abstract class HistoryDaoModule implements cd.d_2 {

    /**
     * Every call invokes createHistoryDao on the shared DataModule; nothing is cached here.
     */
    public static HistoryDao provideHistoryDao(AppDatabase database) {
        return cd.c_2.c(DataModule.INSTANCE.createHistoryDao(database));
    }
}
