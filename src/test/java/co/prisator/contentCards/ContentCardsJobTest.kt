package co.prisator.contentCards

import android.view.View
import android.view.ViewGroup
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class ContentCardsJobTest {
    private fun find(view: View): TabLayout? = view as? TabLayout
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }

    @Test
    fun theForYouTabShowsItsOwnStateWithoutTheCardsService() {
        val home = FirstScreen.signUp()
        // The bottom tabs: Chats, ..., For You, Settings
        val tabs = find(home.window.decorView)!!
        tabs.getTabAt(tabs.tabCount - 2)!!.view.performClick()
        FirstScreen.pump(15_000)

        val shown = FirstScreen.texts(home.window.decorView)
        assertTrue(shown.contains(home.getString(R.string.content_cards_error_message)) ||
            shown.contains(home.getString(R.string.you_re_all_caught_up)))
    }
}
