package app.datastore;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.coroutines.Continuation;

/**
 * Value serializer allows for writing between streams and typed objects.
 */
public interface ValueSerializer {

	/**
	 * Values pass as Object, so what readFrom returns and what writeTo takes are unchecked.
	 */
	Object readFrom(InputStream input, Continuation continuation);

	Object writeTo(Object t, OutputStream output, Continuation continuation);

	Object getDefaultValue();
}
