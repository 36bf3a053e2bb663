package app.di.factory;

import java.util.Map;

import async.Continuation;
import callback.ColorChangeListener;

public interface ResultFactory {

    /**
     * The raw Map carries no key or value types, so entries are unchecked.
     */
    Object create(
            Map map,
            ColorChangeListener colorListener,
            ColorChangeListener otherListener,
            Continuation continuation);
}
