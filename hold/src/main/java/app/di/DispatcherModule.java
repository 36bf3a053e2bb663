package app.di;

import ee.i0_2;

/**
 * Factory exposing the {@link i0_2} dispatcher instance.
 */
public abstract class DispatcherModule implements cd.d_2 {

    /**
     * Delegates to the shared DispatcherHolder and passes the result through cd.c_2.c.
     */
    public static i0_2 provideDispatcher() {
        return cd.c_2.c(DispatcherHolder.INSTANCE.getDispatcher());
    }
}
