/*
 * Builds an AppContext around the android Context that the injected provider supplies. Each get()
 * call asks the provider, casts the value to Context and wraps it in a new AppContext. The static
 * createContext does the same wrapping for a caller that already holds a Context.
 */
package app.di.factory;

import android.content.Context;

import inject.InstanceFactory;
import provider.InstanceProvider;

public final class ContextFactory implements InstanceFactory {

    private final InstanceProvider contextProvider;

    public ContextFactory(InstanceProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextFactory create(InstanceProvider contextProvider) {
        return new ContextFactory(contextProvider);
    }

    public static AppContext createContext(Context context) {
        return new AppContext(context);
    }

    @Override
    public AppContext get() {
        return createContext((Context) contextProvider.get());
    }
}
