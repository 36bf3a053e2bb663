/*
 * Formats a phone number for the default locale's country and returns the input unchanged when
 * formatting gives null or empty.
 */
package app.util2

import android.telephony.PhoneNumberUtils
import java.util.Locale
import com.google.i18n.phonenumbers.PhoneNumberUtil

fun String.formatPhoneNumber(): String =
    PhoneNumberUtils.formatNumber(this, Locale.getDefault().country).orEmpty().ifEmpty { this }
private val lazyInstance by lazy { PhoneNumberUtil.getInstance() }
private val WHITESPACE_REGEX = Regex("\\s+")
