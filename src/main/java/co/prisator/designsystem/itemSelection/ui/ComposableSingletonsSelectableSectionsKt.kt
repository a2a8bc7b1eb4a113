/*
 * Holds two shared composable lambdas: a preview that lists two mock sections with one item
 * selected in each, and an 18 dp spacer used as lazy item content. The preview builds its data,
 * remembers a LazyListScope builder keyed on that data and gives the builder to LazyColumn, which
 * calls selectableSections.
 */
package co.prisator.designsystem.itemSelection.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundDark
import co.prisator.designsystem.itemSelection.mocks.SelectedItemsMocks

internal object ComposableSingletonsSelectableSectionsKt {
    internal val previewContent: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -809926015,
        false,
        @Composable {
            // The compose compiler skips this lambda when nothing it reads has changed.
            // Two mock sections, "A" and "B", so the list shows more than one section.
            val sections = listOf(SelectedItemsMocks.section("A"), SelectedItemsMocks.section("B"))
            // Selects the first item of section A and the last item of section B. first() and
            // last() throw if the list or a section's items are empty, so each mock section must
            // hold at least one item.
            val selected = setOf(sections.first().items.first(), sections.last().items.last())
            // The content builder is remembered with sections and selected as keys, which are
            // compared by equals, so LazyColumn gets a new builder only when that data changes.
            LazyColumn(
                modifier = Modifier
                    .background(DesignKitTheme.colorScheme.backgroundDark)
                    .padding(16.dp),
                content = remember<LazyListScope.() -> Unit>(sections, selected) {
                    {
                        // Passes a fixed title and two empty lambdas, so the callbacks do nothing
                        // in the preview.
                        selectableSections(
                            "TITLE FOR SELECTED",
                            sections,
                            selected,
                            {},
                            {},
                        )
                    }
                },
            )
        }
    ) as Function2<Composer, Int, Unit>

    private val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(18.dp))
    }

    /**
     * The unused LazyItemScope argument never forces a rerun.
     */
    internal val spacerItemContent: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        136290792,
        false,
        spacerItem,
    ) as Function3<LazyItemScope, Composer, Int, Unit>
}
