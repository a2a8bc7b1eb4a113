/*
 * Builds the localized birthday status line by inserting the user's first name into a string
 * resource.
 */
package com.prisator.home_screen.newchat.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.prisator.home_screen.R
import com.prisator.home_screen.newchat.domain.NewChatUser

@Composable
internal fun getBirthdayStatusText(user: NewChatUser): String {
    // A null first name is formatted as an empty string instead of failing.
    val firstName = user.avatarUser.firstName ?: ""
    return stringResource(R.string.new_chat_birthday_status, firstName)
}
