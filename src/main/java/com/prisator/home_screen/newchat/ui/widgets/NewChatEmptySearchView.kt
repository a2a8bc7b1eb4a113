/*
 * Shows the new-chat screen's empty-search state as one vertical stack: a header with share-link
 * actions, a contacts permission card, and three action items. Item clicks go back to the caller
 * through the single callback. The share and permission parts each get NEW_CHAT analytics sources.
 * The preview wraps the view in the design theme with a callback that does nothing.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.text.DesignKitText
import co.prisator.invites.share.ui.ShareLinkActionsView
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.permissions.tracking.TrackingPermission
import co.prisator.permissions.ui.PermissionCard

import com.prisator.home_screen.R

/**
 * The caller's modifier is applied only to the outer column, with fillMaxWidth added after it.
 */
@Composable
fun NewChatEmptySearchView(
    onActionItemClick: (ActionItemType) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 16/14 dp padding here covers only the header and share actions, not the card or
        // items below.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 14.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DesignKitText(
                stringResource(R.string.new_chat_empty_search_header),
                style = { calloutBold },
                color = { primaryText }
            )

            Spacer(modifier = Modifier.height(12.dp))

            ShareLinkActionsView(
                shareLinkSource = AnalyticSchema.Properties.ShareLinkSource.NEW_CHAT,
                shareSheetSource = AnalyticSchema.Properties.ShareSheetSource.NEW_CHAT
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The card sits outside the padded inner column, so it gets its own 16 dp horizontal
        // padding.
        PermissionCard(
            permission = TrackingPermission.Contacts,
            permissionSource = AnalyticSchema.Properties.PermissionRequestSource.NEW_CHAT,
            modifier = Modifier.padding(horizontal = 16.dp)
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Only these three types are offered, and no padding modifier is passed here.
        NewChatActionItems(
            onClick = onActionItemClick,
            actionItem = arrayOf(
                ActionItemType.PHONE_NUMBER,
                ActionItemType.NEW_GROUP,
                ActionItemType.SHARECAST
            )
        )
    }
}

@DesignKitPreviews
@Composable
fun NewChatEmptySearchView_Preview() {
    DesignKitTheme {
        // The empty lambda makes item clicks do nothing in the preview.
        NewChatEmptySearchView(onActionItemClick = {})
    }
}
