/*
 * Builds the search model on a Default-dispatcher scope over two mock sections, Friends with 3
 * items and Family with 2, then sets a query. Filtering runs asynchronously, so first{} skips
 * emissions until one is non-empty and totals fewer than the 5 unfiltered items. Both sections
 * stay in the result, with Family empty. The scope is cancelled at the end to stop the model's
 * collectors.
 */
package co.prisator.designsystem.itemSelection.presentation

import co.prisator.designsystem.itemSelection.mocks.SelectedItemsMocks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchSelectableItemsDefaultModelTest {

    @Test
    fun theQueryFiltersEverySectionByFullTitleIgnoringCase() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        val sections = listOf(SelectedItemsMocks.section("Friends", 3), SelectedItemsMocks.section("Family", 2))
        val model = SearchSelectableItemsDefaultModel(scope) { flowOf(sections) }

        model.onQueryChange("friends(1)")
        // The condition `< 5` rejects the unfiltered 3 + 2 emission, and isNotEmpty rejects an
        // empty initial value.
        val filtered = model.filteredSections.first { result -> result.isNotEmpty() && result.sumOf { it.size } < 5 }

        assertEquals(listOf("Friends 1"), filtered[0].items.map { it.key })
        assertEquals(0, filtered[1].size)
        scope.cancel()
    }
}
