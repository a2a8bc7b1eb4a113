/*
 * Reads the localized birthdays section title from string resources, so it must be called from a
 * composable.
 */
package com.prisator.home_screen.newchat.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.prisator.home_screen.R

@Composable
internal fun getBirthdaysSectionTitle(): String = stringResource(R.string.new_chat_section_birthdays)
