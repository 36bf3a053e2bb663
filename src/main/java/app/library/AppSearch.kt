/*
 * Matches app titles against a search query and looks up contacts with phone numbers whose display
 * names contain the query. Title matching only compares the query at positions that look like word
 * starts, judged by the Character.getType category of the current, previous and next character.
 * Contact search queries the contacts provider by name, then runs one phone query per contact and
 * keeps only contacts that have at least one number.
 */
package app.library

import android.content.ContentResolver
import android.content.Context
import android.provider.ContactsContract
import app.model.ContactModel
import app.util2.PermissionUtils
import com.android.launcher3.model.data.AppInfo

object AppSearch {

    fun filterApps(originList: List<AppInfo>, query: String): List<AppInfo> {
        // An empty query keeps every app and returns the same list instance.
        if (query.isEmpty()) return originList
        return originList.filter { matchesTitle(it, query) }
    }

    fun matchesTitle(app: AppInfo, query: String): Boolean {
        val len = query.length
        val name = "${app.title}"
        val nameLen = name.length
        // A title shorter than the query can never contain it.
        if (nameLen < len || len <= 0) return false

        var prevCharType = 0
        var charType = Character.getType(name.codePointAt(0))

        // Each start index that leaves room for the whole query is tried; the previous and next
        // categories slide along with i, and 0 is used before the first and after the last
        // character.
        for (i in 0..nameLen - len) {
            val nextCharType = if (i < nameLen - 1) Character.getType(name.codePointAt(i + 1)) else 0
            // Example for title "Google Maps" and query "ma": 'o' follows an uppercase letter and
            // is skipped, the space never qualifies, and 'M' after the space is tested, so "Ma"
            // matches ignoring case.
            if (shouldMatchAt(charType, prevCharType, nextCharType)) {
                val part = name.substring(i, i + len)
                if (part.equals(query, ignoreCase = true)) return true
            }
            prevCharType = charType
            charType = nextCharType
        }
        return false
    }

    // 判斷該位置是否適合搜尋
    private fun shouldMatchAt(current: Int, prev: Int, next: Int): Boolean {
        // Dash, other punctuation, math and currency symbols can always start a match. An
        // uppercase letter starts one unless it follows another uppercase letter and comes before
        // a non-uppercase one. A titlecase letter needs a non-uppercase letter before it. A
        // lowercase letter needs no letter before it. A digit or other number needs no number
        // before it.
        return when (current) {
            20, 24, 25, 26 -> true // 這些類型都允許匹配
            1 -> next == 1 || prev != 1
            3 -> prev != 1
            2 -> prev > 5 || prev <= 0
            9, 10, 11 -> prev !in listOf(9, 10, 11)
            else -> false
        }
    }

    fun searchContacts(context: Context, queryName: String): List<ContactModel> {
        if (!PermissionUtils.hasPermission(context, android.Manifest.permission.READ_CONTACTS)) return emptyList()
        if (queryName.isEmpty()) return emptyList()

        val list = mutableListOf<ContactModel>()
        val resolver = context.contentResolver
        // A limit=5 query parameter is added to ask the provider for no more than five contacts.
        val uri = ContactsContract.Contacts.CONTENT_URI
            .buildUpon()
            .appendQueryParameter("limit", "5")
            .build()
        val cursor = resolver.query(
            uri,
            arrayOf(
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.PHOTO_URI
            ),
            "${ContactsContract.Contacts.DISPLAY_NAME} LIKE ?",
            arrayOf("%$queryName%"),
            null
        )

        cursor?.use {
            while (it.moveToNext()) {
                val id = it.getString(it.getColumnIndex(ContactsContract.Contacts._ID))
                val name = it.getString(it.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                val photo = it.getString(it.getColumnIndex(ContactsContract.Contacts.PHOTO_URI))
                val numbers = queryPhoneNumbers(resolver, id)
                // Contacts without any phone number are left out of the result.
                if (numbers.isNotEmpty()) {
                    list.add(ContactModel(id, name, numbers, photo))
                }
            }
        }
        return list
    }

    private fun queryPhoneNumbers(resolver: ContentResolver, contactId: String): ArrayList<String> {
        val result = arrayListOf<String>()
        val phoneCursor = resolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
            "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?",
            arrayOf(contactId),
            null
        )

        // A null cursor gives an empty list, and use closes the cursor when reading ends.
        phoneCursor?.use {
            while (it.moveToNext()) {
                val index = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                result.add(it.getString(index))
            }
        }
        return result
    }
}
