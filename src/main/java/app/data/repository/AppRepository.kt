/*
 * Wraps NotSuggestDao. Stored entities are read back as AppLibraryModel, inserts keep only what
 * toComponentModel takes from a model, and removal goes by the component string.
 */
package app.data.repository

import app.data.dao.NotSuggestDao
import repository.WidgetDao
import app.model.AppLibraryModel

class AppRepository(
    private val dao: NotSuggestDao
) : WidgetDao {

    /**
     * The table stores only the component; the other fields are empty.
     */
    override fun getAll(): List<AppLibraryModel> {
        return dao.loadAll().map { it.toModel() }
    }

    override suspend fun remove(component: String) {
        dao.deleteByComponent(component)
    }

    override suspend fun insert(item: AppLibraryModel): Any? {
        return dao.insert(item.toComponentModel())
    }
}
