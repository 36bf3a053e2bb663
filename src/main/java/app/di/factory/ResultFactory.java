/*
 * Builds a result from a map and two Function2 listeners, with a Kotlin Continuation as the last
 * argument.
 */
package app.di.factory;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface ResultFactory {

    Object create(
            Map map,
            Function2 colorListener,
            Function2 otherListener,
            Continuation continuation);
}
