/*
 * Walks MutableSelectionState through a sequence. With {2} selected, toggleAll selects {1,2,3};
 * since all are then selected, a second toggleAll empties it.
 */
package co.prisator.designsystem.common

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MutableSelectionStateTest {

    @Test
    fun toggleAllSelectsEverythingUnlessAllIsSelectedAndNewItemsDropTheSelection() {
        val state = MutableSelectionState(listOf(1, 2, 3))
        state.toggle(2)

        state.toggleAll()
        assertEquals(setOf(1, 2, 3), state.asStateFlow().value)

        state.toggleAll()
        assertTrue(state.isEmpty())

        state.toggle(1)
        // With {1} selected, replacing the selectable items with 4 and 5 is expected to clear the
        // selection.
        state.updateSelectableItems(listOf(4, 5))
        assertTrue(state.asStateFlow().value.isEmpty())
    }
}
