package app.data.repository

import app.data.dao.SecureAppDao
import app.domain.repository.HistoryDao
import app.model.AppLibraryModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FlowRepository(
    private val dao: SecureAppDao
) : HistoryDao {

    override fun listAll(): List<Any> {
        return dao.listAll().map { it.toModel() }
    }

    override fun listActive(): List<Any> {
        return dao.listActive().map { it.toModel() }
    }

    override fun observeAll(): Flow<Any?> {
        // The outer map runs once per emission and the inner map converts that list's entities.
        return dao.observeAll().map { entities ->
            entities.map { it.toModel() }
        }
    }

    override suspend fun update(item: AppLibraryModel): Any? {
        return dao.update(item.toItemModel())
    }
}
