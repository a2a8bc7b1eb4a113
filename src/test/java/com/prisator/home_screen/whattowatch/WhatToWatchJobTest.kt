package com.prisator.home_screen.whattowatch

import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.conversation.ConversationSteps
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class WhatToWatchJobTest {
    @Test
    fun thePreviewOfAChatListsItsUnwatchedMessages() {
        val home = FirstScreen.signUp(stored = {
            // The sync stored a chat with Grace, whose video, transcribed, is still unwatched
            ConversationSteps.storeUnwatchedVideoFromGrace()
        })
        FirstScreen.pump(3000)
        assertFalse(FirstScreen.shownTexts().contains("00:08"))
        // The user taps the chat's preview button on home
        FirstScreen.tap(home.getString(R.string.content_description_show_what_to_watch_tab_button))
        FirstScreen.pump(5000)
        // What to watch lists Grace's unwatched video, with its length
        FirstScreen.waitFor("What to watch to list the video's length") { FirstScreen.shownTexts().contains("00:08") }
    }
}
