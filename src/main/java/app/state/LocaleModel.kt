/*
 * One language option in a list: its tag, labels, flag, selection state and row type.
 */
package app.state

data class LocaleModel(
    val tag:         String  = "",
    val nativeLabel: String  = "",
    val englishLabel: String = "",
    val flagEmoji:   String  = "",
    val isSelected:  Boolean = false,
    val rvType: Int = 1
)
