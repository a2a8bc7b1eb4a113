/*
 * Starts the app through FirstScreen.signUp under MPApplication, taps the second-to-last bottom
 * tab, pumps the app's work for 15 s, then waits until the screen shows either the content cards
 * error text or the caught-up text. Either text passes, so the tab must render its own state
 * without a working cards service.
 */
package co.prisator.contentCards

import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class ContentCardsJobTest {
    @Test
    fun theForYouTabShowsItsOwnStateWithoutTheCardsService() {
        val home = FirstScreen.signUp()
        // The bottom tabs: Chats, ..., For You, Settings
        val tabs = FirstScreen.views(home.window.decorView).filterIsInstance<TabLayout>().first()
        // Counts from the end, with Settings last, so the tap picks the For You tab without
        // knowing how many tabs come before it.
        FirstScreen.touch(tabs.getTabAt(tabs.tabCount - 2)!!.view)
        FirstScreen.pump(15_000)

        FirstScreen.waitFor("For You's own state: its error or all caught up") {
            val shown = FirstScreen.texts(home.window.decorView)
            shown.contains(home.getString(R.string.content_cards_error_message)) || shown.contains(home.getString(R.string.you_re_all_caught_up))
        }
    }
}
