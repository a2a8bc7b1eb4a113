package co.prisator.marcopolo.ui.screens.storageHub.trashOverview

import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.userSettings.SettingsTab
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** From the Settings tab's trash row, the trash overview lists a conversation with polos in its trash. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class TrashOverviewJobTest {
    @Test
    fun theTrashOverviewListsAConversationWithTrash() {
        val home = FirstScreen.signUp()
        // What the sync stores: the account's trash eligibility (from the core's feature info) and a conversation's
        // trash count
        Preferences.getInstance().setBoolean("TRASH_ELIGIBLE", true)
        val conversation = Conversation.queryOrCreateByXid("conversation-1", Conversation.PostedState.POSTED,
            Conversation.DefaultHiddenState.NOT_HIDDEN, Conversation.GroupState.NOT_GROUP).get()
        runBlocking { MPApplication.getInstance().appComponent.conversationDao.updateTrashCount(conversation.id.toLong(), 3) }

        SettingsTab.open(home)
        SettingsTab.tapView(home, home.getString(R.string.subscription_settings_trash))
        FirstScreen.pump()
        val count = home.resources.getQuantityString(R.plurals.trash_overview_conversation_polo_count, 3, 3)
        FirstScreen.waitFor("the trash overview to list the conversation's three polos") { count in FirstScreen.shownTexts() }
    }
}
