/*
 * Holds a fixed list of eleven group key strings behind a singleton instance.
 */
package app.categories;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class AppGroupKeys {
    public static final AppGroupKeys instance = new AppGroupKeys();
    private static final ArrayList groupKeys = CollectionsKt.arrayListOf(new String[]{
        "APP_HIDDEN_55555",
        "MUSIC_AUDIO_GROUP_KEY",
        "PHOTO_VIDEO_GROUP_KEY",
        "SOCIAL_GROUP_KEY",
        "PRODUCTIVITY_GROUP_KEY",
        "UTILITIES_GROUP_KEY",
        "GAME_KEY",
        "NEWS_KEY",
        "MAPS_KEY",
        "ACCESSIBILITY_KEY",
        "OTHER_GROUP_KEY"
    });

    private AppGroupKeys() {
    }

    /**
     * Returns the same static ArrayList on every call, so any change a caller makes is seen by all
     * callers.
     */
    public final ArrayList getGroupKeys() {
        return groupKeys;
    }
}
