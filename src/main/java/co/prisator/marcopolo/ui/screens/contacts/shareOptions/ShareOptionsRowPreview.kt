/*
 * Shows ShareOptionsRow with shareOptionTestData and a click handler that does nothing.
 */
package co.prisator.marcopolo.ui.screens.contacts.shareOptions

import androidx.compose.runtime.Composable

@Composable
fun ShareOptionsRowPreview() {
    ShareOptionsRow(
        shareOptions = shareOptionTestData,
        onOptionClicked = {},
    )
}
