package app.datastore;

import async.Continuation;
import callback.ColorChangeListener;
import flow.ValueStream;

public interface DataHolder {

	Object update(ColorChangeListener update, Continuation continuation);

	/**
	 * getData is plain and takes no continuation, unlike update.
	 */
	ValueStream getData();
}
