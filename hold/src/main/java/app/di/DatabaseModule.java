package app.di;

import android.content.Context;

import com.android.gui.data.local.AppDatabase;

/**
 * Factory providing the AppDatabase instance.
 */
public abstract class DatabaseModule implements cd.d_2 {

    /**
     * Nothing is cached here; every call invokes createDatabase with the given context.
     */
    public static AppDatabase provideDatabase(Context context) {
        return cd.c_2.c(DataModule.INSTANCE.createDatabase(context));
    }
}
