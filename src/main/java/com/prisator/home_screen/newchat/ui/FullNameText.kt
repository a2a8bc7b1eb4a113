/*
 * Exposes the user's full name for display, or null when it is absent.
 */
package com.prisator.home_screen.newchat.ui

import androidx.compose.runtime.Composable
import com.prisator.home_screen.newchat.domain.NewChatUser

@Composable
internal fun getFullNameText(user: NewChatUser): String? = user.avatarUser.fullName
