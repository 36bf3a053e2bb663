/*
 * Makes text accent- and case-insensitive for matching: NFD splits letters from their combining
 * marks, which are then removed; e.g. "Café" becomes "cafe".
 */
package app.util2

import java.text.Normalizer

fun String.normalizeText(): String {
    val normalized = Normalizer.normalize(this, Normalizer.Form.NFD)
    val withoutAccents = normalized.replace(DIACRITICS_REGEX, "")
    return withoutAccents.lowercase()
}
private val ESCAPED_CHAR_REGEX = """\\([\\;,":])""".toRegex()
private val DIACRITICS_REGEX = """\p{InCombiningDiacriticalMarks}+""".toRegex()
