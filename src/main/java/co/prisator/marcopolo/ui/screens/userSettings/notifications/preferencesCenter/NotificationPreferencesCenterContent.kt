/*
 * Shows the preference center body as a lazy column of sections, inside the scaffold's inner
 * padding, on the toque background, with 24 dp between items. The class is a composable function
 * object: it is built with the shared list state and the section entities, then invoked with the
 * padding. A highlighted section makes the list scroll to it through that same list state.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.MPColor
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.NotificationPreferencesCenter.SectionViewEntity

internal class NotificationPreferencesCenterContent(
    private val lazyListState: LazyListState,
    private val sectionViewEntities: List<SectionViewEntity>
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        LazyColumn(
            modifier = Modifier
                .padding(innerPadding)
                .background(MPColor.toque),
            state = lazyListState,
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            itemsIndexed(
                items = sectionViewEntities
            ) { index, sectionViewEntity ->
                if (index == 0) {
                    // Arrangement.spacedBy only adds space between items, so the first item
                    // carries its own 24 dp top gap.
                    Spacer(modifier = Modifier.height(24.dp))
                }

                Section(entity = sectionViewEntity)

                if (sectionViewEntity.isHighlighted) {
                    // Keyed on the entity, so the scroll runs when a section becomes highlighted
                    // and again only if that entity changes. The effect leaves composition, and is
                    // cancelled, once isHighlighted turns false.
                    LaunchedEffect(sectionViewEntity) {
                        lazyListState.animateScrollToItem(index)
                    }
                }

                // The bottom gap goes only on the last item, and only when there are at least two
                // sections. With 3 sections, index 2 gets it. A single section gets only the top
                // spacer.
                if (index == sectionViewEntities.size - 1 && sectionViewEntities.size > 1) {
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
    }
}
