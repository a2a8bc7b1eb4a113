/*
 * Holds one composable lambda, created once and kept in a singleton field, that stacks six
 * GlobalSearchItemView rows in a padded, full-width column on the legacy background color. Every
 * row is built by MockGlobalSearch.fakeItem. The rows vary search id, section type and title mode,
 * so the notes, labels, summaries and transcripts section types appear side by side. The
 * group-or-broadcast, recipient, current-user and unknown title modes are also shown together.
 */
package com.prisator.home_screen.globalsearch.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLegacy

import com.prisator.home_screen.globalsearch.domain.GlobalSearchItem
import com.prisator.home_screen.globalsearch.domain.GlobalSearchSection
import com.prisator.home_screen.globalsearch.mocks.MockGlobalSearch

@Suppress("UNCHECKED_CAST", "ObjectPropertyName", "ClassName")
object `ComposableSingletons$GlobalSearchItemViewKt` {
    internal val `lambda$1341240355`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1341240355, false, @Composable {
            // The column fills the width, is inset 16 dp on every side and leaves 16 dp between
            // rows. Background comes before padding in the modifier chain, so the padded border is
            // colored too.
            Column(
                modifier = Modifier
                    .background(DesignKitTheme.colorScheme.backgroundLegacy)
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // One group-or-broadcast title is shared by the first three rows, so those rows
                // differ only in search id, section type and the public flag.
                val titleMode = GlobalSearchItem.TitleMode.GroupOrBroadcast(
                    name = "MP Engineering"
                )
                // Only this row sets isPublic to true; every other row leaves that argument to
                // fakeItem's default.
                GlobalSearchItemView(
                    item = MockGlobalSearch.fakeItem(
                        searchId = 1,
                        sectionType = GlobalSearchSection.SectionType.NOTES,
                        titleMode = titleMode,
                        isPublic = true
                    )
                )
                GlobalSearchItemView(
                    item = MockGlobalSearch.fakeItem(
                        searchId = 3,
                        sectionType = GlobalSearchSection.SectionType.NOTES,
                        titleMode = titleMode
                    )
                )
                GlobalSearchItemView(
                    item = MockGlobalSearch.fakeItem(
                        searchId = 0,
                        sectionType = GlobalSearchSection.SectionType.LABELS,
                        titleMode = titleMode
                    )
                )
                GlobalSearchItemView(
                    item = MockGlobalSearch.fakeItem(
                        searchId = 1,
                        sectionType = GlobalSearchSection.SectionType.SUMMARIES,
                        titleMode = GlobalSearchItem.TitleMode.Recipient("Robin Example")
                    )
                )
                GlobalSearchItemView(
                    item = MockGlobalSearch.fakeItem(
                        searchId = 2,
                        sectionType = GlobalSearchSection.SectionType.TRANSCRIPTS,
                        titleMode = GlobalSearchItem.TitleMode.CurrentUser
                    )
                )
                // The last row passes no section type, so fakeItem's default applies. It also uses
                // the Unknown title mode.
                GlobalSearchItemView(MockGlobalSearch.fakeItem(searchId = 380, titleMode = GlobalSearchItem.TitleMode.Unknown))
            }
        }) as Function2<Composer, Int, Unit>
}
