/*
 * Reads the groups section label string resource during composition, so it follows the current
 * locale.
 */
package com.prisator.home_screen.newchat.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.prisator.home_screen.R

@Composable
fun newChatSectionGroupsLabel(): String =
    stringResource(R.string.new_chat_section_groups)
