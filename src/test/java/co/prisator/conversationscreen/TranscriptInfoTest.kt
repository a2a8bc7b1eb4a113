package co.prisator.conversationscreen

import co.prisator.conversationscreen.transcripts.domain.TranscriptInfo
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TranscriptInfoTest {
    private val transcript = TranscriptInfo.FAKE

    @Test
    fun followAlongLightsTheWordBeingSpokenAndFindsItAgain() {
        // " will" runs from 1.38 s to 1.56 s and starts at index 2 of "I will try ...".
        val atWill = transcript.followAlongHighlightedText(Duration.ofMillis(1400))
        assertEquals(2, atWill.highlightOffset)
        assertEquals(" will", atWill.findWord(3)?.word)

        // The second " I" (10.78 s) is found after the words before it, not at the first "I".
        val atSecondI = transcript.followAlongHighlightedText(Duration.ofMillis(10_800))
        assertEquals(transcript.content.indexOf("I", startIndex = 1), atSecondI.highlightOffset)
    }

    @Test
    fun aPauseBetweenWordsLightsNothing() {
        // "Jordan." ends at 6.44 s and "Are" starts at 7.54 s.
        assertNull(transcript.followAlongHighlightedText(Duration.ofMillis(7000)).highlightOffset)
    }
}
