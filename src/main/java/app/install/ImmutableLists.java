/*
 * Copies a collection into a read-only list that keeps iteration order.
 */
package app.install;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class ImmutableLists {

    public static List toUnmodifiableList(Collection collection) {
        ArrayList arrayList = new ArrayList(collection.size());
        for (Object obj : collection) {
            // A null element throws NullPointerException, so any null element makes the whole copy
            // fail and no list is returned.
            arrayList.add(Objects.requireNonNull(obj));
        }
        return Collections.unmodifiableList(arrayList);
    }
}
