package app.model

import entity.GroupEntity

data class GroupLibraryModel(
    val groupKeyOrName: String,
    val order: Int
) {
    /**
     * Both fields are passed through unchanged, in declaration order.
     */
    fun toGroupModel() = GroupEntity(groupKeyOrName, order)
}
