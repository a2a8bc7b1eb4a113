/*
 * Composes the top of the contacts screen, a row of share options above a search bar, entirely
 * from its parameters. The caller owns the search text: it passes searchQuery in and receives
 * every edit through onSearchQueryChanged, so the header keeps no state of its own. A non-empty
 * query hides the share row and shows a clear icon that sends an empty string back through that
 * same callback.
 */
package co.prisator.marcopolo.ui.screens.contacts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.widgets.SearchBar
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.contacts.shareOptions.ShareOptionData
import co.prisator.marcopolo.ui.screens.contacts.shareOptions.ShareOptionsRow
import co.prisator.marcopolo.ui.screens.contacts.shareOptions.shareOptionTestData

/**
 * Uses sample share options and an empty query, so the preview shows the share row and no clear
 * icon.
 */
@Preview
@Composable
private fun Preview_ContactsHeader() {
    ContactsHeader(
        shareOptions = shareOptionTestData,
        onShareOptionClicked = {},
        searchQuery = "",
        onSearchQueryChanged = {}
    )
}

@Composable
fun ContactsHeader(
    modifier: Modifier = Modifier,
    shareOptions: List<ShareOptionData>,
    onShareOptionClicked: (ShareOptionData) -> Unit,
    searchQuery: String = "",
    onSearchQueryChanged: (String) -> Unit
) {
    Column(modifier = modifier) {
        // Show only when user is not searching.
        if (searchQuery.isEmpty()) {
            ShareOptionsRow(
                shareOptions = shareOptions,
                onOptionClicked = onShareOptionClicked,
            )
            Spacer(modifier = Modifier.size(12.dp))
        }

        // User Search bar
        // The search bar draws its own search icon; the clear button goes in its overlay slot.
        SearchBar(
            query = searchQuery,
            onQueryChange = onSearchQueryChanged,
            modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 8.dp),
            overlay = {
                if (searchQuery.isNotEmpty()) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close_16),
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp)
                            .clickable {
                                // Clearing only reports the empty string to the caller; once the
                                // caller passes it back as searchQuery, the share row reappears
                                // and this icon is removed.
                                onSearchQueryChanged("")
                            }
                    )
                }
            }
        )
    }
}
