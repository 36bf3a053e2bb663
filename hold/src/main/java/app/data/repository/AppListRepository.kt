package app.data.repository

import android.content.Context
import app.data.dao.LibraryAppDao
import app.domain.repository.AppLibraryRepository
import app.model.AppLibraryModel

class AppListRepository(
    private val context: Context,
    private val dao: LibraryAppDao
) : AppLibraryRepository {

    override fun listAll(): List<Any> = dao.listAll().map { it.toModel() }

    override suspend fun deleteByIds(list: List<AppLibraryModel>) {
        dao.deleteByIds(list.map { it.toAppModel() })
    }

    override suspend fun deleteByPackage(s: String) {
        dao.deleteByPackage(s)
    }

    override suspend fun deleteByGroup(s: String) {
        dao.deleteByGroup(s)
    }

    override suspend fun insertIfNotHidden(item: AppLibraryModel): Any? {
        // Apps already stored in the hidden group are not inserted again; -1 signals a skip
        val hiddenList = dao.findByGroup("APP_HIDDEN_55555")
        // Compares item.component with stored packageName, so both must use the same string form
        // for the skip to apply.
        if (hiddenList.any { it.packageName == item.component }) {
            return -1L
        }
        return dao.insert(item.toAppModel())
    }
}
