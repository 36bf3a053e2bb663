package app.model

import java.util.ArrayList

/**
 * photoURI may be null.
 */
data class ContactModel(
    val contactID: String,
    val name : String,
    val numbers: ArrayList<String>,
    val photoURI: String?
)
