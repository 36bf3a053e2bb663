/*
 * Builds a Dispatcher from five injected providers: a CoroutineContext, a DataSource, a Client, a
 * ResultFactory and one more provider that is handed over lazily. Each get() call creates a new
 * Dispatcher. The static createDispatcher does the same construction for a caller that already
 * holds all five values. The constructor and create only store the providers, and nothing is
 * fetched until get() runs.
 */
package app.di.factory;

import async.CoroutineContext;
import client.Client;
import data.DataSource;
import inject.InstanceFactory;
import inject.LazyProviders;
import lazy.LazyValue;
import provider.InstanceProvider;

public final class HandlerFactory implements InstanceFactory {

    private final InstanceProvider contextProvider;
    private final InstanceProvider dataProvider;
    private final InstanceProvider clientProvider;
    private final InstanceProvider resultFactoryProvider;
    /**
     * Unlike the other four fields, this provider is never cast or called in this class; get()
     * only passes it to LazyProviders.lazy.
     */
    private final InstanceProvider lazyProvider;

    public HandlerFactory(
            InstanceProvider contextProvider,
            InstanceProvider dataProvider,
            InstanceProvider clientProvider,
            InstanceProvider resultFactoryProvider,
            InstanceProvider lazyProvider) {
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.clientProvider = clientProvider;
        this.resultFactoryProvider = resultFactoryProvider;
        this.lazyProvider = lazyProvider;
    }

    public static HandlerFactory create(
            InstanceProvider contextProvider,
            InstanceProvider dataProvider,
            InstanceProvider clientProvider,
            InstanceProvider resultFactoryProvider,
            InstanceProvider lazyProvider) {
        return new HandlerFactory(contextProvider, dataProvider, clientProvider, resultFactoryProvider, lazyProvider);
    }

    public static Dispatcher createDispatcher(
            CoroutineContext context,
            DataSource data,
            Client client,
            ResultFactory resultFactory,
            LazyValue lazy) {
        return new Dispatcher(context, data, client, resultFactory, lazy);
    }

    @Override
    public Dispatcher get() {
        // Arguments are evaluated left to right. The first four providers are called now and cast,
        // so a wrong type fails with ClassCastException here, while the fifth is wrapped in a
        // LazyValue instead of being called.
        return createDispatcher(
                (CoroutineContext) contextProvider.get(),
                (DataSource) dataProvider.get(),
                (Client) clientProvider.get(),
                (ResultFactory) resultFactoryProvider.get(),
                LazyProviders.lazy(lazyProvider));
    }
}
