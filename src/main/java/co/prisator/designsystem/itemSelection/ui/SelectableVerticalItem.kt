/*
 * Draws one selectable list row of fixed 64dp height with a checkbox, an avatar and one or two
 * single-line labels. The row keeps no state and handles no clicks: the caller passes isChecked
 * and attaches any click through modifier, as the preview does. The checked image sits over the
 * unchecked one in the same 24dp box and slides in or out from the start edge whenever isChecked
 * changes. The preview drives two rows from one remembered boolean, so they always show opposite
 * states.
 */
package co.prisator.designsystem.itemSelection.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.getSecondaryText
import co.prisator.designsystem.itemSelection.mocks.SelectedItemsMocks
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.designsystem.widgets.SmallContactsAvatar

/**
 * endPadding is applied as end padding to both labels, keeping that space on the right free of
 * text; without it the labels could run to the row's end before ellipsizing.
 */
@Composable
fun SelectableVerticalItem(
    isChecked: Boolean,
    title: String,
    description: String,
    imageUrl: String?,
    subscriptionLevel: UserSubscriptionLevel,
    modifier: Modifier = Modifier,
    endPadding: Dp = 70.dp
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Before the labels the row has a fixed horizontal layout: 16dp gap, 24dp checkbox, 17dp
        // gap, avatar, then 16dp gap.
        Spacer(modifier = Modifier.size(16.dp)) // 16
        // Box draws its children in order, so the checked image is drawn on top of the always
        // present unchecked image and covers it while visible.
        Box(
            modifier = Modifier.size(24.dp), // 24
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_checkbox_off),
                contentDescription = null,
                colorFilter = ColorFilter.tint(DesignKitTheme.colorScheme.onPrimary)
            )
            // The fully qualified call selects the top-level overload rather than the RowScope
            // extension that the enclosing Row would otherwise make reachable.
            androidx.compose.animation.AnimatedVisibility(
                visible = isChecked,
                enter = expandHorizontally(
                    expandFrom = Alignment.Start
                ),
                exit = shrinkHorizontally(
                    shrinkTowards = Alignment.Start
                ),
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_checkbox_on),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(DesignKitTheme.colorScheme.onPrimary)
                )
            }
        }

        // Gap between the checkbox and the avatar.
        Spacer(modifier = Modifier.size(17.dp)) // 17
        SmallContactsAvatar(
            imageUrl = imageUrl,
            name = title,
            userSubscriptionLevel = subscriptionLevel
        )
        Spacer(modifier = Modifier.size(16.dp)) // 16
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is limited to one line and ellipsized, so a long name never makes the row
            // taller than 64dp.
            Text(
                text = title,
                modifier = Modifier.padding(end = endPadding),
                color = DesignKitTheme.colorScheme.getPrimaryText(),
                style = DesignKitTheme.typography.body.scaledForScreenSize(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // With an empty description only the title is drawn, and the Row's vertical centering
            // then places that single line in the middle of the row.
            if (description.isNotEmpty()) {
                Text(
                    text = description,
                    modifier = Modifier.padding(end = endPadding),
                    color = DesignKitTheme.colorScheme.getSecondaryText(),
                    style = DesignKitTheme.typography.subHeadline.scaledForScreenSize(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

@DesignKitPreviews
@Composable
private fun Preview_MemberRow() {
    // The preview shows a single mock item.
    val mockMember = SelectedItemsMocks.selectedItems(1).first()
    DesignKitTheme {
        Surface {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                mockMember.let {
                    // remember keeps the flag across preview recompositions, and both rows below
                    // read this same flag.
                    val isChecked = remember { mutableStateOf(false) }
                    SelectableVerticalItem(
                        isChecked = isChecked.value,
                        title = it.shortTitle,
                        description = it.description,
                        imageUrl = it.imageUrl,
                        subscriptionLevel = it.subscriptionLevel,
                        modifier = Modifier.clickable {
                            // Tapping either row flips the shared flag, so both rows animate
                            // together.
                            isChecked.value = isChecked.value.not()
                        }
                    )
                    // This row gets the negated flag, so it shows checked while the first shows
                    // unchecked, and the other way round.
                    SelectableVerticalItem(
                        isChecked = isChecked.value.not(),
                        title = it.shortTitle,
                        description = it.description,
                        imageUrl = it.imageUrl,
                        subscriptionLevel = it.subscriptionLevel,
                        modifier = Modifier.clickable {
                            isChecked.value = isChecked.value.not()
                        }
                    )
                }
            }
        }
    }
}
