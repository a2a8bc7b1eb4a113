package co.prisator.marcopolo.ui.screens.userSettings.bookmarks

import co.prisator.datalayer.temp.NoteBackground
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.userSettings.SettingsTab
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** From the Settings tab's bookmarks row, the bookmarked polos list shows a bookmarked note. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class BookmarkedPolosJobTest {
    @Test
    fun aBookmarkedNoteIsListed() {
        val home = FirstScreen.signUp()
        // What the sync stores: a note in a conversation, bookmarked
        val conversation = Conversation.queryOrCreateByXid("conversation-1", Conversation.PostedState.POSTED,
            Conversation.DefaultHiddenState.NOT_HIDDEN, Conversation.GroupState.NOT_GROUP).get()
        val note = Message.queryOrCreateForConversation("message-1", conversation).get()
        note.setCreator(User.currentUser())
        note.text = "Remember the milk"
        note.setTextBackground(NoteBackground.Blue)
        note.isBookmarked = true
        note.update().get()

        SettingsTab.open(home)
        val screen = SettingsTab.openRow(home, home.getString(R.string.profile_bookmarked_polos))
        assertTrue(screen is BookmarkedPolosListActivity)
        FirstScreen.pump()
        val shown = FirstScreen.texts(screen.window.decorView)
        assertTrue(shown.toString(), "Remember the milk" in shown)
    }
}
