/*
 * Tests that TMIEmojiRecents writes its recents through Preferences and that a new instance reads
 * them back. Each test starts with the stored recents removed.
 */
package co.prisator.marcopolo.ui.screens.recorder

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.marcopolo.utils.Preferences
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TMIEmojiRecentsTest {
    private val sunglasses = "\uD83D\uDE0E"
    private val wavingHand = "\uD83D\uDC4B"

    @Before
    fun setUp() {
        PlatformKeyValueStore.init(ApplicationProvider.getApplicationContext<Context>())
        // Removing the key makes each new TMIEmojiRecents start with nothing stored from an
        // earlier test.
        Preferences.getInstance().remove("TMI_RECENT_EMOJIS")
    }

    @Test
    fun theDefaultRecentsAreSavedAndReadBackNewestFirst() {
        // Configuring the defaults stores them; a separate instance then reads what was stored.
        val defaults = TMIEmojiRecents().configureDefaultRecents().map { it.unicode }

        val restored = TMIEmojiRecents().recentEmojis.map { it.unicode }
        // Six defaults are expected, with sunglasses as the newest.
        assertEquals(6, restored.size)
        assertEquals(sunglasses, restored.first())
        assertEquals(defaults, restored)
    }

    @Test
    fun aSkinToneVariantTakesThePlaceOfItsBaseEmoji() {
        val recents = TMIEmojiRecents()
        val wave = recents.getEmoji(wavingHand)!!
        val darkerWave = wave.variants.last()
        recents.addRecentEmoji(wave, 1)
        recents.addRecentEmoji(recents.getEmoji(sunglasses), 2)
        recents.addRecentEmoji(darkerWave, 3)
        recents.persist()

        val restored = TMIEmojiRecents().recentEmojis.map { it.unicode }
        // Three adds leave two entries: the darker wave, added last, comes first and takes the
        // plain wave's place, and sunglasses follows.
        assertEquals(listOf(darkerWave.unicode, sunglasses), restored)
    }
}
