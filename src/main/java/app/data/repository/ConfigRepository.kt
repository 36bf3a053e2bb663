/*
 * Implements ItemDao over a HiddenAppDao and declares no members of its own.
 */
package app.data.repository

import app.data.dao.HiddenAppDao
import repository.ItemDao

class ConfigRepository(
    private val dao: HiddenAppDao
) : ItemDao
