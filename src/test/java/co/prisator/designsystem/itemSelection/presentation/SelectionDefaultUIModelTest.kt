/*
 * Drives SelectionDefaultUIModel with SelectionEvents and reads selectionState and
 * maxAllowedSelectionsReached. The cases: a cap that refuses new items but still allows
 * unselecting, OnFinish handing the selection over as a list and then clearing it, and section
 * selection that adds the missing items or removes all of them.
 */
package co.prisator.designsystem.itemSelection.presentation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelectionDefaultUIModelTest {

    @Test
    fun selectionStopsAtTheMaximumAndFinishHandsOverAndClears() {
        var finished: List<String>? = null
        val model = SelectionDefaultUIModel<String>(maxAllowedSelections = 2, onFinish = { finished = it })

        model.onSelectEvent(SelectionEvent.OnSelectionChange("a"))
        model.onSelectEvent(SelectionEvent.OnSelectionChange("b"))
        // "c" is refused because "a" and "b" already fill the cap of 2.
        model.onSelectEvent(SelectionEvent.OnSelectionChange("c"))

        assertEquals(setOf("a", "b"), model.selectionState.value)
        assertTrue(model.maxAllowedSelectionsReached.value)

        // Tapping a selected item still unselects it at the maximum.
        model.onSelectEvent(SelectionEvent.OnSelectionChange("a"))
        assertEquals(setOf("b"), model.selectionState.value)

        // onFinish receives the selection as a list, and the model then empties its own state.
        model.onSelectEvent(SelectionEvent.OnFinish())
        assertEquals(listOf("b"), finished)
        assertTrue(model.selectionState.value.isEmpty())
    }

    @Test
    fun selectingASectionAddsTheRestUntilAllAreSelectedThenRemovesThem() {
        val model = SelectionDefaultUIModel<String>()
        model.onSelectEvent(SelectionEvent.OnSelectionChange("a"))

        // "a" is already selected, so only "b" and "c" are added.
        model.onSelectEvent(SelectionEvent.OnSelectSection("Friends", listOf("a", "b", "c")))
        assertEquals(setOf("a", "b", "c"), model.selectionState.value)

        // All three are now selected, so the same section event removes every one, including "a",
        // which was selected on its own.
        model.onSelectEvent(SelectionEvent.OnSelectSection("Friends", listOf("a", "b", "c")))
        assertFalse(model.selectionState.value.contains("a"))
        assertTrue(model.selectionState.value.isEmpty())
    }

    @Test
    fun selectingASectionLargerThanTheRemainingAllowanceStopsAtTheMaximum() {
        val model = SelectionDefaultUIModel<String>(maxAllowedSelections = 2)
        model.onSelectEvent(SelectionEvent.OnSelectionChange("a"))

        // With "a" selected and a cap of 2, only one more item fits. Which of "b" and "c" gets it
        // is not asserted, only the size.
        model.onSelectEvent(SelectionEvent.OnSelectSection("Friends", listOf("a", "b", "c")))

        assertEquals(2, model.selectionState.value.size)
        assertTrue(model.selectionState.value.contains("a"))
        assertTrue(model.maxAllowedSelectionsReached.value)
    }
}
