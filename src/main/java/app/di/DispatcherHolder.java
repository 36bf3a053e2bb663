package app.di;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DispatcherHolder {

    public static final DispatcherHolder INSTANCE = new DispatcherHolder();

    private DispatcherHolder() {
    }

    /**
     * Nothing is cached here; every call returns whatever Dispatchers.getIO() yields.
     */
    public final CoroutineDispatcher getDispatcher() {
        return Dispatchers.getIO();
    }
}
