/*
 * Exercises the Room repositories and DAOs that DataModule provides, on a database opened in setup
 * and closed after each test. Test bodies run through io on Dispatchers.IO. app builds an
 * AppLibraryModel whose package name is the part of the component before the slash. The tests pin
 * the rules the stores keep: an app already in the hidden group is not put into another group,
 * recent apps come newest first with an optional limit, the secure list is a flow, new groups are
 * ordered after the highest order, and suggestions keep one row per app.
 */
package app.data.repository

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.di.DataModule
import app.model.AppLibraryModel
import app.model.GroupLibraryModel
import com.android.gui.data.local.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The repositories as DataModule builds them, on the database file DataModule opens. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        // Opened through DataModule, so each test uses the database file the app itself opens.
        db = DataModule.provideDatabase(context)
    }

    @After
    fun close() = db.close()

    // Room refuses blocking queries on the main thread, which a Robolectric test runs on.
    private fun io(block: suspend CoroutineScope.() -> Unit) = runBlocking(Dispatchers.IO) { block() }

    /**
     * By default an app is in the empty group at time 0 with mode 0. For example, "a/.A" gets
     * package name "a".
     */
    private fun app(component: String, group: String = "", time: Long = 0L, mode: Int = 0) =
        AppLibraryModel(component, group, time, component.substringBefore('/'), mode)

    @Test
    fun appLibraryRefusesAnAppAlreadyInTheHiddenGroup() = io {
        val repo = DataModule.provideAppLibraryRepository(context, db)
        repo.insertAll(listOf(app("a/.A", "APP_HIDDEN_55555")))
        // insert returns -1 and leaves the row as it was when the app already sits in the hidden
        // group. Another app still goes into TOOLS.
        assertEquals(-1L, repo.insert(app("a/.A", "TOOLS")))
        repo.insert(app("b/.B", "TOOLS"))
        assertEquals(mapOf("a/.A" to "APP_HIDDEN_55555", "b/.B" to "TOOLS"),
            repo.getAll().associate { it.component to it.groupKey })
        // Deleting by component removes only that app's row.
        repo.delete("b/.B")
        assertEquals(listOf("a/.A"), repo.getAll().map { it.component })
    }

    @Test
    fun recentAppsComeNewestFirstWithALimit() = io {
        val repo = DataModule.provideFolderDao(db)
        // The rows are inserted out of time order. getAll sorts by time, highest first, so 3, 2,
        // 1, and getAll(2) keeps only the first two.
        repo.insertAll(listOf(app("a/.A", time = 1), app("c/.C", time = 3), app("b/.B", time = 2)))
        assertEquals(listOf("c/.C", "b/.B", "a/.A"), repo.getAll().map { it.component })
        assertEquals(listOf("c/.C", "b/.B"), repo.getAll(2).map { it.component })
        repo.deleteAll()
        assertEquals(emptyList<AppLibraryModel>(), repo.getAll())
    }

    @Test
    fun secureAppsFlowEmitsOnChangeAndLockedAreMode2() = io {
        val repo = DataModule.provideHistoryDao(db)
        // An unlimited channel buffers each emission, so the collector never waits on the test.
        val emissions = Channel<List<AppLibraryModel>>(Channel.UNLIMITED)
        val collector = launch { repo.observeAll().collect { emissions.send(it) } }
        // The timeout keeps a missing emission from hanging the test. The flow first gives the
        // empty list, then the list after the insert.
        withTimeout(5_000) {
            assertEquals(emptyList<AppLibraryModel>(), emissions.receive())
            repo.insert(app("a/.A", "APP_HIDDEN_55555", mode = 2))
            assertEquals(listOf("a"), emissions.receive().map { it.packageName })
        }
        // After the collector stops, an app with mode 1 is added. listActive returns only the mode
        // 2 app.
        collector.cancel()
        repo.insert(app("b/.B", "APP_HIDDEN_55555", mode = 1))
        assertEquals(listOf("a/.A"), repo.listActive().map { it.component })
    }

    @Test
    fun newGroupGoesAfterTheHighestOrder() = io {
        val repo = DataModule.provideGroupLibraryRepository(db)
        // The highest order is B's 5, so the new group D gets 6.
        repo.insertAll(listOf(GroupLibraryModel("A", 0), GroupLibraryModel("B", 5), GroupLibraryModel("C", 3)))
        repo.insertNewGroup("D")
        assertEquals(6, repo.getByKey("D")?.order)
        // A key that already exists and a blank key are both refused with -1.
        assertEquals(-1L, repo.insertNewGroup("B"))
        assertEquals(-1L, repo.insertNewGroup(" "))
        repo.delete("A")
        assertNull(repo.getByKey("A"))
        // getAll lists by order, highest first: D at 6, B at 5, C at 3. A is gone after its
        // delete.
        assertEquals(listOf("D", "B", "C"), repo.getAll().map { it.groupKey })
    }

    @Test
    fun theFirstNewGroupTakesOrderZeroAndLaterOnesStayBeforeTheOtherGroup() = io {
        val repo = DataModule.provideGroupLibraryRepository(db)
        // With no groups stored, the first new group takes order 0.
        repo.insertNewGroup("A")
        assertEquals(0, repo.getByKey("A")?.order)
        // The other group sits at Int.MAX_VALUE, yet B gets 1. The other group's order is not the
        // base for new groups, which would also overflow when one was added to it.
        repo.insert(GroupLibraryModel("OTHER_GROUP_KEY", Int.MAX_VALUE))
        repo.insertNewGroup("B")
        assertEquals(1, repo.getByKey("B")?.order)
    }

    @Test
    fun suggestionsKeepTheSavedAppAndNotSuggestedAppsAreListed() = io {
        val suggestions = DataModule.provideCategoryDao(db)
        suggestions.insertAll(listOf(app("a/.A", time = 1), app("b/.B", time = 2)))
        suggestions.insert(app("a/.A", "APP_SUGGESTION_55555", time = 3))
        // One row per app: the saved app replaces its own row and the others stay.
        assertEquals(listOf("a/.A" to 3L, "b/.B" to 2L), suggestions.getAll().map { it.component to it.timeAddOrOpen }.sortedBy { it.first })
        suggestions.delete("a/.A")
        assertEquals(listOf("b/.B"), suggestions.getAll().map { it.component })

        val notSuggested = DataModule.provideWidgetDao(db)
        // This DAO stores apps with insert and drops them with remove. Only b was removed, so only
        // a is listed.
        notSuggested.insert(app("a/.A", "TOOLS", 5))
        notSuggested.insert(app("b/.B"))
        notSuggested.remove("b/.B")
        assertEquals(listOf("a/.A"), notSuggested.getAll().map { it.component })
    }
}
