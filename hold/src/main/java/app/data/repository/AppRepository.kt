package app.data.repository

import app.data.dao.NotSuggestDao
import app.domain.repository.WidgetDao
import app.model.AppLibraryModel

class AppRepository(
    private val dao: NotSuggestDao
) : WidgetDao {

    /**
     * Returns only package names and drops every other stored field.
     */
    override fun listAll(): List<String> {
        return dao.listAll().map { it.packageName }
    }

    override suspend fun deleteByPackage(s: String) {
        dao.deleteByPackage(s)
    }

    override suspend fun insert(item: AppLibraryModel): Any? {
        return dao.insert(item.toComponentModel())
    }
}
