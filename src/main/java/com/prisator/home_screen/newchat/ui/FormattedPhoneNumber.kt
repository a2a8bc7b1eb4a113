/*
 * Formats a user's phone number for display, using the device's default country as the region.
 */
package com.prisator.home_screen.newchat.ui

import android.telephony.PhoneNumberUtils
import androidx.compose.runtime.Composable
import com.prisator.home_screen.newchat.domain.NewChatUser
import java.util.Locale

@Composable
internal fun getFormattedPhone(user: NewChatUser): String {
    // A user without a phone number gets an empty string.
    val phoneNumber = user.avatarUser.phoneNumber ?: return ""
    val countryCode = Locale.getDefault().country
    // formatNumber returns null when it cannot format the number, which also yields an empty
    // string.
    val displayNumber = PhoneNumberUtils.formatNumber(phoneNumber, countryCode) ?: ""
    return displayNumber
}
