package app.di.factory;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.time.Duration;

public interface ProviderConfig {

    Boolean isEnabled();

    Duration getConfig();

    /**
     * Boxed return types allow null here and in isEnabled, so check before unboxing.
     */
    Double getRatio();

    Object refresh(Continuation continuation);

    /** Defaults implementation for {@link ProviderConfig}. */
    abstract class Defaults {

        /**
         * Returns the default result.
         *
         * @param self reference to the implementing {@link ProviderConfig} instance
         * @return {@link Unit#INSTANCE}
         */
        public static Object defaultValue(ProviderConfig self, Continuation continuation) {
            // The continuation is ignored and Unit.INSTANCE is returned at once.
            return Unit.INSTANCE;
        }
    }
}
