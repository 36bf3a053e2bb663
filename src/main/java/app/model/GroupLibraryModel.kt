/*
 * Pairs a group key with its order and converts the pair to GroupLibraryEntity.
 */
package app.model

import com.android.gui.domain.entity.local.GroupLibraryEntity

data class GroupLibraryModel(
    val groupKey: String,
    val order: Int
) {
    fun toGroupModel() = GroupLibraryEntity(groupKey, order)
}
