package co.prisator.designsystem.itemSelection.ui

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

/**
 * Holds single shared instances of the preview content lambdas, so they are not rebuilt on each
 * recomposition.
 */
internal object `ComposableSingletons$SelectableSectionsKt` {
    internal val `lambda$_809926015`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -809926015,
        false,
    ) { composer: Composer, i: Int ->
        if (i and 0x3 != 0x2 || !composer.skipping) {
            // Two mock sections, "A" and "B", so the list shows more than one section.
            val sections = listOf(SelectedItemsMocks.section("A"), SelectedItemsMocks.section("B"))
            // Picks the first item of the first section and the last item of the last, so selected
            // rows appear at both ends.
            val selected = setOf(sections.first().items.first(), sections.last().items.last())
            LazyColumn(
                modifier = Modifier
                    .background(DesignKitTheme.colorScheme.backgroundDark)
                    .padding(16.dp),
                content = remember<LazyListScope.() -> Unit>(sections, selected) {
                    {
                        // The remember keys are sections and selected, so this content lambda is
                        // rebuilt only when one of them changes.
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
        } else {
            // The flags show nothing changed and the composer may skip, so jump past the group to
            // keep the slot table aligned.
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Mask 0x11 leaves out bits 1 to 3, so changes to the unused LazyItemScope argument never
     * force a rerun.
     */
    internal val `lambda$136290792`: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        136290792,
        false,
    ) { lazyItemScope: LazyItemScope, composer: Composer, i: Int ->
        if (i and 0x11 != 0x10 || !composer.skipping) {
            Spacer(Modifier.size(18.dp))
        } else {
            composer.skipToGroupEnd()
        }
    } as Function3<LazyItemScope, Composer, Int, Unit>
}
