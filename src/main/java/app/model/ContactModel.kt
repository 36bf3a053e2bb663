package app.model

import java.util.ArrayList

/**
 * photoURI may be null, and the element type of numbers is not checked.
 */
data class ContactModel(
    val contactID: String,
    val name : String,
    val numbers: ArrayList<*>,
    val photoURI: String?
)
