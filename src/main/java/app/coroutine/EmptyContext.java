/*
 * Singleton coroutine context element that is also its own key, because getKey returns INSTANCE.
 * Lookup, key removal, combining and folding all delegate to the Kotlin Element default
 * implementations, which compare keys against this same object.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class EmptyContext implements CoroutineContext.Element, CoroutineContext.Key {

	public static final EmptyContext INSTANCE = new EmptyContext();

	/**
	 * The private constructor leaves INSTANCE as the only element and key.
	 */
	private EmptyContext() {
	}

	@Override
	public CoroutineContext.Element get(CoroutineContext.Key key) {
		// Under the standard Element lookup this returns this element when key is INSTANCE, and
		// null otherwise.
		return CoroutineContext.Element.DefaultImpls.get(this, key);
	}

	@Override
	public CoroutineContext minusKey(CoroutineContext.Key key) {
		return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
	}

	@Override
	public CoroutineContext.Key getKey() {
		return INSTANCE;
	}

	@Override
	public CoroutineContext plus(CoroutineContext context) {
		return CoroutineContext.Element.DefaultImpls.plus(this, context);
	}

	@Override
	public Object fold(Object initialValue, Function2 operation) {
		return CoroutineContext.Element.DefaultImpls.fold(this, initialValue, operation);
	}
}
