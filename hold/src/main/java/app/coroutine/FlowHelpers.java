/*
 * Each method is a one-line pass-through with no added checks, so the handling of nulls, argument
 * order and errors is whatever SourceReader or ObserverRegistry does. The two reads take a
 * ResultCallback and a Continuation and return the reader's result unchanged. Attaching, detaching
 * and merging observer sets return nothing.
 */
package app.coroutine;

import java.util.Set;

import async.Continuation;
import callback.ResultCallback;

/**
 * Static helpers that delegate to {@link SourceReader} and {@link ObserverRegistry}.
 */
public abstract class FlowHelpers {

	public static Object readFlow(Source source, ResultCallback collector, Continuation continuation) {
		return SourceReader.readFlow(source, collector, continuation);
	}

	public static void attach(Source source, SourceObserver collector) {
		ObserverRegistry.attach(source, collector);
	}

	public static void merge(Set set, Set visible) {
		ObserverRegistry.merge(set, visible);
	}

	public static void detach(Source source, SourceObserver collector) {
		ObserverRegistry.detach(source, collector);
	}

	public static Object readValue(Source source, ResultCallback collector, Continuation continuation) {
		return SourceReader.readValue(source, collector, continuation);
	}
}
