package app.di;

import ee.b1_2;
import ee.i0_2;

public final class DispatcherHolder {

    public static final DispatcherHolder INSTANCE = new DispatcherHolder();

    private DispatcherHolder() {
    }

    /**
     * Nothing is cached here; every call returns whatever b1_2.b() yields.
     */
    public final i0_2 getDispatcher() {
        return b1_2.b();
    }
}
