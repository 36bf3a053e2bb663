package manage

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsViewModel
import app.model.GroupLibraryModel
import app.state.SingleLiveEvent
import app.state.UiState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import repository.AppLibraryRepository
import repository.GroupLibraryRepository

/**
 * The app-library groups in their order: add one, remove one (its apps fall back to no group),
 * save a new order.
 */
class ManageLibraryViewModel(
    context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val appLibraryRepo: AppLibraryRepository,
    private val groupLibraryRepo: GroupLibraryRepository
) : AnalyticsViewModel(context) {

    private val groups = MutableLiveData<UiState<List<GroupLibraryModel>>>()
    private val refresh = SingleLiveEvent<Unit>()
    private val addResult = SingleLiveEvent<Boolean>()

    fun groupState(): LiveData<UiState<List<GroupLibraryModel>>> = groups

    /** Fires after a change other screens show (a new order). */
    fun refreshRequested(): LiveData<Unit> = refresh

    /** Whether the last group asked for was added (false for a blank or existing name). */
    fun permissionResult(): LiveData<Boolean> = addResult

    fun loadGroups() {
        scope.launch(ioDispatcher) {
            groups.postValue(UiState.Loading)
            groups.postValue(UiState.Success(groupLibraryRepo.getAll().sortedBy { it.order }))
        }
    }

    fun addGroup(name: String) {
        scope.launch(ioDispatcher) {
            val added = groupLibraryRepo.insertNewGroup(name) != -1L
            addResult.postValue(added)
            if (added) loadGroups()
        }
    }

    /** Removes the group [groupKey] and the apps' places in it. */
    fun selectGroup(groupKey: String) {
        scope.launch(ioDispatcher) {
            appLibraryRepo.deleteByGroup(groupKey)
            groupLibraryRepo.delete(groupKey)
            loadGroups()
        }
    }

    fun saveOrder(list: List<GroupLibraryModel>) {
        scope.launch(ioDispatcher) {
            groupLibraryRepo.insertAll(list)
            refresh.postValue(Unit)
        }
    }
}
