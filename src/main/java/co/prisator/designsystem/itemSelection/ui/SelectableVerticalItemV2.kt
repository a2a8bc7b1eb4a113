/*
 * Renders one selectable row 64.dp tall, with an avatar at the start, a title and an optional
 * description stacked beside it, and a circular check box near the end. The row holds no state of
 * its own: the caller supplies the checked flag and handles taps through the modifier it passes
 * in. The preview does this with a clickable modifier that flips a remembered boolean, and it
 * drives two rows from that one flag.
 */
package co.prisator.designsystem.itemSelection.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.getSecondaryText
import co.prisator.designsystem.buttons.CheckBoxDefaults
import co.prisator.designsystem.buttons.CircularCheckBox
import co.prisator.designsystem.itemSelection.mocks.SelectedItemsMocks
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.designsystem.widgets.SmallContactsAvatar

/**
 * The checked value only sets how the check box looks. endPadding is applied at the end of each
 * text line inside the weighted column, so with the default 70.dp the text ellipsizes 70.dp before
 * the column's edge, and the check box still comes after that.
 */
@Composable
fun SelectableVerticalItemV2(
    checked: Boolean,
    title: String,
    description: String,
    imageUrl: String?,
    subscriptionLevel: UserSubscriptionLevel,
    modifier: Modifier = Modifier,
    endPadding: Dp = 70.dp,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.size(16.dp))
        SmallContactsAvatar(
            imageUrl = imageUrl,
            name = title,
            userSubscriptionLevel = subscriptionLevel,
        )
        Spacer(Modifier.size(16.dp))
        // weight(1f) gives this column all the width left after the spacers, avatar and check box,
        // so a long title is cut short instead of pushing the check box out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(end = endPadding),
                color = DesignKitTheme.colorScheme.getPrimaryText(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = DesignKitTheme.typography.body.scaledForScreenSize(),
            )
            // An empty description leaves out the second line altogether rather than drawing a
            // blank one.
            if (description.isNotEmpty()) {
                Text(
                    text = description,
                    modifier = Modifier.padding(end = endPadding),
                    color = DesignKitTheme.colorScheme.getSecondaryText(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = DesignKitTheme.typography.subHeadline.scaledForScreenSize(),
                )
            }
        }
        // This call gives the check box no click callback, so the selection can only change
        // through the row's modifier.
        CircularCheckBox(
            isChecked = checked,
            colors = CheckBoxDefaults.colors(
                primaryText = DesignKitColor.blue_0d7,
                secondaryText = DesignKitTheme.colorScheme.getSecondaryText(),
            ),
        )
        // This end spacer matches the 16.dp spacer at the start of the row.
        Spacer(Modifier.size(16.dp))
    }
}

@DesignKitPreviews
@Composable
private fun Preview_MemberRow() {
    // Asks the mocks for a single item and uses it for both preview rows.
    val mockMember = SelectedItemsMocks.selectedItems(1).first()
    DesignKitTheme {
        Surface {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // remember keeps the flag across recompositions, and both rows read the same flag,
                // so a tap on either row flips both.
                var selected by remember { mutableStateOf(false) }
                SelectableVerticalItemV2(
                    checked = selected,
                    title = mockMember.shortTitle,
                    description = mockMember.description,
                    imageUrl = mockMember.imageUrl,
                    subscriptionLevel = mockMember.subscriptionLevel,
                    modifier = Modifier.clickable {
                        selected = !selected
                    },
                )
                // The second row shows the opposite state and uses fullTitle, so the preview also
                // shows how a longer title is truncated.
                SelectableVerticalItemV2(
                    checked = !selected,
                    title = mockMember.fullTitle,
                    description = mockMember.description,
                    imageUrl = mockMember.imageUrl,
                    subscriptionLevel = mockMember.subscriptionLevel,
                    modifier = Modifier.clickable {
                        selected = !selected
                    },
                )
            }
        }
    }
}
