package com.prisator.home_screen.whattowatch

import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.utils.XIDUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
            val grace = User.queryOrCreateByPhone("+12025550199").get()
            grace.setXID("user-grace")
            grace.setFirstName("Grace")
            grace.setRegistered(true)
            grace.update().await()
            val chat = Conversation.queryOrCreateByXid("chat-grace", Conversation.PostedState.POSTED,
                Conversation.DefaultHiddenState.NOT_HIDDEN, Conversation.GroupState.NOT_GROUP).get()
            chat.addConversationUser(grace).await()
            chat.addConversationUser(User.currentUser()!!).await()
            val video = Video.queryOrCreateByXid(XIDUtils.createXID()).get()
            video.setDurationMs(8000)
            video.setTranscript("Call me back about the picnic")
            video.update().await()
            val message = Message.queryOrCreateForConversation("message-grace-1", chat).get()
            message.setCreator(grace)
            message.setVideo(video)
            message.update().await()
            chat.setNeedsAttention(true)
            chat.update().await()
            chat.updateUnreadMessageCounts().await()
        })
        FirstScreen.pump(3000)
        assertFalse(FirstScreen.shownTexts().contains("00:08"))
        // The user taps the chat's preview button on home
        FirstScreen.tap(home.getString(R.string.content_description_show_what_to_watch_tab_button))
        FirstScreen.pump(5000)
        // What to watch lists Grace's unwatched video, with its length
        assertTrue(FirstScreen.shownTexts().contains("00:08"))
    }
}
