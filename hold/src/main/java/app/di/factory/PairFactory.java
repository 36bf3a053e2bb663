/*
 * Builds a ProviderPair from two ProviderConfig values that come from injected providers. Each
 * get() call creates a new pair. The static createPair builds one directly from two configs the
 * caller already has.
 */
package app.di.factory;

import inject.InstanceFactory;
import provider.InstanceProvider;

public final class PairFactory implements InstanceFactory {

    private final InstanceProvider firstProvider;
    private final InstanceProvider secondProvider;

    public PairFactory(InstanceProvider firstProvider, InstanceProvider secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static PairFactory create(InstanceProvider firstProvider, InstanceProvider secondProvider) {
        return new PairFactory(firstProvider, secondProvider);
    }

    public static ProviderPair createPair(
            ProviderConfig first,
            ProviderConfig second) {
        return new ProviderPair(first, second);
    }

    @Override
    public ProviderPair get() {
        // Java's left-to-right argument order means firstProvider is called before secondProvider,
        // and each result is cast to ProviderConfig.
        return createPair((ProviderConfig) firstProvider.get(), (ProviderConfig) secondProvider.get());
    }
}
