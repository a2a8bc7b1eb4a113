/*
 * Holds six composable lambdas for the global search screen, each built once with
 * composableLambdaInstance and kept in a field of the singleton object, so every read returns the
 * same lambda. Two are centered placeholder columns, one for an empty query and one for no
 * results, and one is a "View All" label inside a row scope. The other three render
 * GlobalSearchScreen in the ShowEmptySearchQuery, ShowItems and ShowNoResults states. Those three
 * pass an empty query, two positional true flags and no-op callbacks, so only the state argument
 * differs between them.
 */
package com.prisator.home_screen.globalsearch.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitTheme

import com.prisator.home_screen.R
import com.prisator.home_screen.globalsearch.mocks.MockGlobalSearch

@Suppress("UNCHECKED_CAST", "ObjectPropertyName", "ClassName")
object `ComposableSingletons$GlobalSearchScreenViewKt` {
    /**
     * This is the empty-query placeholder: a full-width column pushed 90 dp down, with its content
     * stacked from the top and centered horizontally. It holds a 92 dp search icon and one bold
     * line of text.
     */
    internal val `lambda$_750669923`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-750669923, false, @Composable {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 90.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Tinting with LocalContentColor makes the icon follow whatever content color the
                // enclosing composition provides, so it matches the text around it.
                Image(
                    painter = painterResource(id = R.drawable.ic_search),
                    contentDescription = "",
                    modifier = Modifier.size(92.dp),
                    colorFilter = ColorFilter.tint(LocalContentColor.current)
                )
                Text(
                    text = stringResource(R.string.global_search_empty),
                    style = DesignKitTheme.typography.bodyBold
                )
            }
        }) as Function2<Composer, Int, Unit>

    internal val `lambda$1292701498`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1292701498, false, @Composable { _: RowScope ->
            Text(
                text = "View All"
            )
        }) as Function3<RowScope, Composer, Int, Unit>

    /**
     * This is the no-results placeholder, with the same offset, icon and alignment as the
     * empty-query one. It adds a body-styled description under the bold headline.
     */
    internal val `lambda$_82175464`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-82175464, false, @Composable {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 90.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_search),
                    contentDescription = "",
                    modifier = Modifier.size(92.dp),
                    colorFilter = ColorFilter.tint(LocalContentColor.current)
                )
                Text(
                    text = stringResource(R.string.global_search_no_results),
                    style = DesignKitTheme.typography.bodyBold
                )
                // TextAlign.Center centers each wrapped line within the text's own width. The
                // column's horizontal alignment only centers the text block as a whole.
                Text(
                    text = stringResource(R.string.global_search_no_results_description),
                    textAlign = TextAlign.Center,
                    style = DesignKitTheme.typography.body
                )
            }
        }) as Function2<Composer, Int, Unit>

    internal val `lambda$_1074439256`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1074439256, false, @Composable {
            // The two unnamed true arguments fill GlobalSearchScreen's third and fourth parameters
            // by position, between searchQuery and onSearchChange. Kotlin allows this only because
            // the named arguments before them sit in their own positions.
            GlobalSearchScreen(
                searchState = GlobalSearchState.ShowEmptySearchQuery,
                searchQuery = "",
                true,
                true,
                onSearchChange = {},
                onBackClicked = {},
            )
        }) as Function2<Composer, Int, Unit>

    internal val `lambda$657037170`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(657037170, false, @Composable {
            // ShowItems receives fakeSections(2) and no focused section type. Its handlers for
            // result clicks, view-all actions and section changes all do nothing.
            GlobalSearchScreen(
                searchState = GlobalSearchState.ShowItems(
                    sections = MockGlobalSearch.fakeSections(2),
                    focusedSectionType = null,
                    onResultClicked = {},
                    onViewAllResultsClicked = {},
                    onViewAllClicked = {},
                    onChangeSectionType = {}
                ),
                searchQuery = "",
                true,
                true,
                onSearchChange = {},
                onBackClicked = {},
            )
        }) as Function2<Composer, Int, Unit>

    internal val `lambda$1808142336`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1808142336, false, @Composable {
            // Uses the same arguments as the empty-query rendering, with ShowNoResults as the
            // state.
            GlobalSearchScreen(
                searchState = GlobalSearchState.ShowNoResults,
                searchQuery = "",
                true,
                true,
                onSearchChange = {},
                onBackClicked = {},
            )
        }) as Function2<Composer, Int, Unit>
}
