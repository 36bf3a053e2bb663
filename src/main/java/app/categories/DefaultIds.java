/*
 * Holds a fixed list of five id strings behind a singleton instance.
 */
package app.categories;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class DefaultIds {
    public static final DefaultIds instance = new DefaultIds();
    private static final ArrayList ids = CollectionsKt.arrayListOf(new String[]{
        "id_1",
        "id_2",
        "id_3",
        "id_4",
        "id_5"
    });

    private DefaultIds() {
    }

    /**
     * Returns the same static ArrayList each time, so changes by one caller reach every other
     * caller.
     */
    public final ArrayList getIds() {
        return ids;
    }
}
