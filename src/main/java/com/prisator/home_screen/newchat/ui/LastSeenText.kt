/*
 * Turns the user's last-seen time into display text, or returns null when none is known.
 */
package com.prisator.home_screen.newchat.ui

import androidx.compose.runtime.Composable
import co.prisator.common.utils.toLastSeenText
import com.prisator.home_screen.newchat.domain.NewChatUser

@Composable
internal fun getLastSeenText(user: NewChatUser): String? = user.lastSeenAt?.toLastSeenText()
