/*
 * Holds a reusable chat label and a device preview of the pro plan people item. chatLabel is a
 * RowScope slot lambda, so it can be passed wherever a row-shaped label is expected, and it shows
 * the localized chat string. PreviewItems renders two ProPlanPeopleItem rows stacked in one
 * column. Both rows use the same image URL and Pro status, so the previews differ only in the
 * current-user flag and the length of the name.
 */
package co.prisator.marcopolo.ui.screens.home.proPlanPeople.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight
import co.prisator.marcopolo.R

/*****************************************************************************
 * Helpers
 ****************************************************************************/
val chatLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.chat)) }
/*****************************************************************************
 * Previews
 ****************************************************************************/
@DevicePreviews
@Composable
private fun PreviewItems() {
    // Both rows are drawn inside PreviewWrapper, so they share whatever setup it supplies.
    PreviewWrapper {
        // The light design-system background and 16dp padding frame the rows, and Top/Start
        // alignment stacks them from the top-left corner.
        Column(
            modifier = Modifier
                .background(DesignKitTheme.colorScheme.backgroundLight)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Shows the current-user row with a very long name, so a reviewer can see how long
            // text fits next to the rest of the row.
            ProPlanPeopleItem(
                memberImageUrl = "www.preview.com",
                memberName = "ThisIsTheCurrentUserWithABigNameToMake",
                memberStatus = UserSubscriptionLevel.Pro,
                isCurrentUser = true,
                onChatPressed = {},
            )

            // Same inputs as the row above except for a short name and isCurrentUser set to false,
            // so comparing the two rows shows what that flag changes.
            ProPlanPeopleItem(
                memberImageUrl = "www.preview.com",
                memberName = "This is NOT the current user",
                memberStatus = UserSubscriptionLevel.Pro,
                isCurrentUser = false,
                onChatPressed = {},
            )

        }
    }
}
