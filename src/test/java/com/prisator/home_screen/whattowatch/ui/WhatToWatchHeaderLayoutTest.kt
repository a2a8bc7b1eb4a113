/*
 * Renders the what-to-watch header title layout, then taps its mute and close buttons found by
 * their content-description strings. The recorded taps show that each description leads to its own
 * callback.
 */
package com.prisator.home_screen.whattowatch.ui

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.prisator.home_screen.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WhatToWatchHeaderLayoutTest {
    @get:Rule
    val composeRule = createComposeRule()

    @Test
    fun theMuteButtonIsAnnouncedAsMuteNotClose() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val taps = mutableListOf<String>()
        // The arguments are false, then the close callback, then the mute callback, then empty
        // content.
        composeRule.setContent { WhatToWatchHeaderTitleLayout(false, { taps += "close" }, { taps += "mute" }) {} }

        composeRule.onNodeWithContentDescription(context.getString(R.string.content_description_mute_conversation)).performClick()
        composeRule.onNodeWithContentDescription(context.getString(R.string.content_description_close_button)).performClick()
        // The order mute then close shows that the two descriptions are not swapped.
        assertEquals(listOf("mute", "close"), taps)
    }
}
