/*
 * Reads the localized recently-active section title from string resources, so callers must be
 * composable.
 */
package com.prisator.home_screen.newchat.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.prisator.home_screen.R

@Composable
internal fun getRecentlyActiveSectionTitle(): String = stringResource(R.string.new_chat_section_recently_active)
