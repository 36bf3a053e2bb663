/*
 * Rebuilds the launcher's recent, suggestion and library records from a fresh app list while
 * holding the view model's mutex. runSuspend first replaces appList, then reads the stored
 * suggestions and recents. It walks the apps newest install first to collect up to 12 recents and,
 * only when no suggestions are stored, up to 12 suggestions, each with a random value from 0 to
 * 99. It then replaces all recents, stores any new suggestions, writes grouped library entries in
 * batches of 100 and rebuilds the groups. It yields between chunks so other coroutines can run,
 * and sets mLastBind last.
 */
package launcher

import android.content.Context
import app.model.AppLibraryModel
import com.android.launcher3.model.data.AppInfo
import kotlin.random.Random
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.yield

class RecentAppsSuggestionsTask(
    private val viewModel: LauncherViewModel,
    private val list: List<AppInfo>,
    private val context: Context
) {

    suspend fun runSuspend() {
        // Every read and write below runs under viewModel.mutex, so another holder of that lock
        // never sees appList half replaced or the repos mid-rewrite.
        viewModel.mutex.withLock {
            viewModel.appList.clear()
            viewModel.appList.addAll(list)

            val resultSuggestions = viewModel.appSuggestionRepo.getAll()
            val hasSuggestions = resultSuggestions.isNotEmpty()

            val resultRecents = viewModel.appRecentRepo.getAll()
            val hasRecents = resultRecents.isNotEmpty()

            val listSuggestions = mutableListOf<AppLibraryModel>()
            val listRecents = mutableListOf<AppLibraryModel>()
            // Newest installs first, processed in chunks so other coroutines can run in between
            val recentList = list.sortedWith(FirstInstallComparator()).chunked(50)
            for (sublist in recentList) {
                for (it in sublist) {
                    // System apps are skipped only while the stored recents are empty
                    if (!it.isSystemApp || hasRecents) {
                        // Caps recents at 12, so only the 12 newest installs that pass the
                        // system-app check are kept.
                        if (listRecents.size < 12) {
                            listRecents.add(
                                AppLibraryModel(
                                    it.componentNameID, "APP_RECENT_ADD_55555", it.firstInstallTime
                                )
                            )
                        }
                    }

                    // Suggestions are seeded only when the repo is empty, so existing ones are
                    // never overwritten.
                    if (!hasSuggestions && listSuggestions.size < 12) {
                        listSuggestions.add(
                            AppLibraryModel(
                                it.componentNameID,
                                "APP_SUGGESTION_55555", Random.nextLong(0L, 100L)
                            )
                        )
                    }
                }
                yield()
            }

            if (listSuggestions.isNotEmpty()) {
                viewModel.appSuggestionRepo.insertAll(listSuggestions)
            }

            // Recents are fully replaced on each run; if listRecents is empty, the table ends up
            // empty.
            viewModel.appRecentRepo.deleteAll()
            viewModel.appRecentRepo.insertAll(listRecents)

            val result = viewModel.appLibraryRepo.getAll()
            val listLibrary = viewModel.assignGroups(context, list, result)

            for (sub in listLibrary.chunked(100)) {
                viewModel.appLibraryRepo.insertAll(sub)
                yield()
            }
            viewModel.buildAppGroups(context)

            viewModel.mLastBind = System.currentTimeMillis()
        }
    }


    internal class FirstInstallComparator : Comparator<AppInfo> {
        override fun compare(o1: AppInfo, o2: AppInfo): Int {
            // The arguments are swapped so a larger firstInstallTime sorts first, e.g. 200 before
            // 100.
            return compareValues(o2.firstInstallTime, o1.firstInstallTime)
        }
    }
}
