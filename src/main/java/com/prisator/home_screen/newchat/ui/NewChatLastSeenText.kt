/*
 * Gives the user's last-seen text, or null when lastSeenAt is absent.
 */
package com.prisator.home_screen.newchat.ui

import androidx.compose.runtime.Composable

import co.prisator.common.utils.toLastSeenText

import com.prisator.home_screen.newchat.domain.NewChatUser

@Composable
fun newChatLastSeenText(user: NewChatUser): String? = user.lastSeenAt?.toLastSeenText()
