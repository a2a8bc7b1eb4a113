/*
 * Checks that a green Card second maps, through SecondThumbnailView.Entity.fromSecond, to a Card
 * entity painted with the green note drawable.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.widgets

import co.prisator.datalayer.seconds.data.Color
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.datalayer.seconds.data.Type
import co.prisator.marcopolo.R
import org.junit.Assert.assertEquals
import org.junit.Test

class SecondThumbnailViewTest {
    @Test
    fun aCardSecondsThumbnailIsPaintedWithItsNoteBackground() {
        val card = SecondRoom("s", "u", 0L, text = "hi", color = Color.Green, type = Type.Card)
        // The cast fails the test if fromSecond returns any other kind of entity.
        val entity = SecondThumbnailView.Entity.fromSecond(card) as SecondThumbnailView.Entity.Card
        assertEquals(R.drawable.note_bg_green, entity.backgroundColorRes)
    }
}
