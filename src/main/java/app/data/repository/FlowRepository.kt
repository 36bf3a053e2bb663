/*
 * Reads and writes app models through SecureAppDao, both as one-shot lists and as a Flow.
 * listActive uses loadSecureOnly rather than loadAll. observeAll converts each emitted entity list
 * to models as it arrives.
 */
package app.data.repository

import app.data.dao.SecureAppDao
import repository.HistoryDao
import app.model.AppLibraryModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FlowRepository(
    private val dao: SecureAppDao
) : HistoryDao {

    override fun getAll(): List<AppLibraryModel> {
        return dao.loadAll().map { it.toModel() }
    }

    override fun listActive(): List<AppLibraryModel> {
        return dao.loadSecureOnly().map { it.toModel() }
    }

    override fun observeAll(): Flow<List<AppLibraryModel>> {
        return dao.observeAll().map { entities ->
            entities.map { it.toModel() }
        }
    }

    override suspend fun insert(item: AppLibraryModel): Any? {
        return dao.insert(item.toItemModel())
    }
}
