/*
 * Builds an Engine from a Client and a CoroutineContext that come from two injected providers.
 * Each get() call produces a new Engine. The static createEngine does the same construction when
 * both values are already at hand.
 */
package app.di.factory;

import async.CoroutineContext;
import client.Client;
import inject.InstanceFactory;
import provider.InstanceProvider;

public final class EngineFactory implements InstanceFactory {

    private final InstanceProvider clientProvider;
    private final InstanceProvider contextProvider;

    public EngineFactory(InstanceProvider clientProvider, InstanceProvider contextProvider) {
        this.clientProvider = clientProvider;
        this.contextProvider = contextProvider;
    }

    public static EngineFactory create(InstanceProvider clientProvider, InstanceProvider contextProvider) {
        return new EngineFactory(clientProvider, contextProvider);
    }

    public static Engine createEngine(Client client, CoroutineContext context) {
        return new Engine(client, context);
    }

    @Override
    public Engine get() {
        // Java evaluates arguments left to right, so the client provider is called before the
        // context provider. A provider that yields the wrong type fails here with
        // ClassCastException.
        return createEngine((Client) clientProvider.get(), (CoroutineContext) contextProvider.get());
    }
}
