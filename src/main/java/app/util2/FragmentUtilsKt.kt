/*
 * Shows a string-resource toast from a fragment; throws if the fragment is not attached.
 */
package app.util2

import androidx.fragment.app.Fragment

fun Fragment.showFragmentToast(resId: Int) = requireContext().showToast(resId)
