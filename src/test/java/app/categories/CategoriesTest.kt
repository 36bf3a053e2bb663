/*
 * Covers small helpers around app grouping and the home screen: group titles from keys, the grid
 * gap for each slider step, the order of saved wallpaper files, and custom app titles kept by
 * IconCache. Each test uses the shared application context and its files directory.
 */
package app.categories

import android.content.Context
import app.categories.WallpaperStore.listWallpaperFiles
import app.icon.IconCache
import com.android.launcher3.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CategoriesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun groupTitles() {
        // A known key such as "GAME_KEY" maps to its string resource.
        assertEquals(context.getString(R.string.game), AppCategories.getGroupTitle(context, "GAME_KEY"))
        // An empty key is the "other" group; a user's own group name is its own title.
        assertEquals(context.getString(R.string.other), AppCategories.getGroupTitle(context, ""))
        assertEquals("Work", AppCategories.getGroupTitle(context, "Work"))
    }

    @Test
    fun gridGapFollowsTheSliderStep() {
        // The second value of each grid spec is the gap. Steps 0 and 2 give 10, steps 3 and 8 give
        // 11, and steps 9 and -1 give 0.
        assertEquals(listOf(10f, 10f, 11f, 11f, 0f, 0f),
            listOf(0, 2, 3, 8, 9, -1).map { GridMetrics.getGridSpec(context, it).second })
    }

    @Test
    fun wallpapersAreListedNewestFirst() {
        val dir = File(context.filesDir, "WALLPAPER").apply { mkdirs() }
        // Modification time decides the order, not name or write order: new.png has the later
        // time, so it is listed first.
        val old = File(dir, "old.png").apply { writeText("a"); setLastModified(1_000_000L) }
        val new = File(dir, "new.png").apply { writeText("b"); setLastModified(2_000_000L) }
        // listWallpaperFiles is an extension on Context declared in WallpaperStore, so it is
        // called inside that object's scope.
        assertEquals(listOf(new, old), with(WallpaperStore) { context.listWallpaperFiles() })
    }

    // An empty custom title removes it, so the app's own title shows again.
    @Test
    fun emptyCustomTitleRestoresTheDefault() {
        val cache = IconCache.getInstance(context)
        cache.saveTitle("pkg/.Main", "Mine")
        // A saved title wins over the default passed to getTitle.
        assertEquals("Mine", cache.getTitle("pkg/.Main", "Default"))
        cache.saveTitle("pkg/.Main", "")
        assertEquals("Default", cache.getTitle("pkg/.Main", "Default"))
    }
}
