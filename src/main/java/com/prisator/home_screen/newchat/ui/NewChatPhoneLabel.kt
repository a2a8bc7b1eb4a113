/*
 * Formats the user's phone number for the device locale's country, or returns an empty string when
 * no number is present.
 */
package com.prisator.home_screen.newchat.ui

import android.telephony.PhoneNumberUtils

import androidx.compose.runtime.Composable

import com.prisator.home_screen.newchat.domain.NewChatUser

import java.util.Locale

@Composable
fun newChatPhoneLabel(user: NewChatUser): String {
    val raw = user.avatarUser.phoneNumber ?: return ""
    // formatNumber returns null when the number cannot be formatted, which also falls back to an
    // empty string.
    return PhoneNumberUtils.formatNumber(raw, Locale.getDefault().country) ?: ""
}
