package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.android.gui.data.local.AppDatabase;

/**
 * Factory providing the AppDatabase instance.
 */
public abstract class DatabaseModule implements Factory {

    /**
     * Nothing is cached here; every call invokes provideDatabase with the given context.
     */
    public static AppDatabase provideDatabase(Context context) {
        return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideDatabase(context));
    }
}
