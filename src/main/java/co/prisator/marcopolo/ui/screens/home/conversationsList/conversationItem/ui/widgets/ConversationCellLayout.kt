/*
 * Lays out one swipeable conversation row: a fixed 96dp cell whose avatar, text column, badge and
 * trailing menu are caller-supplied slots, with one "more" action revealed behind it. The row and
 * the action both go to SwipeActionBox together with the caller's swipe state, change callback and
 * a composition-scoped coroutine scope, so the caller holds whether the row is open. Tapping the
 * cell calls onConversationClicked; tapping the action passes its anchor View to
 * onMoreActionClicked.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.widgets

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.widgets.ActionItem
import co.prisator.designsystem.widgets.AnchorViewBox
import co.prisator.designsystem.widgets.SwipeActionBox
import co.prisator.designsystem.widgets.SwipeState
import co.prisator.marcopolo.R

/**
 * backgroundColor paints only the front row, while the two swipeAction colours style only the
 * revealed action; a null swipeState is forwarded unchanged.
 */
@Composable
fun ConversationCellLayout(
    onConversationClicked: () -> Unit,
    onMoreActionClicked: (anchorView: View) -> Unit,
    modifier: Modifier = Modifier,
    onSwipeStateChange: (SwipeState) -> Unit = {},
    swipeState: SwipeState? = null,
    backgroundColor: Color,
    swipeActionBackgroundColor: Color,
    swipeActionContentColor: Color,
    avatar: @Composable () -> Unit,
    title: @Composable () -> Unit,
    status: @Composable () -> Unit,
    subStatus: @Composable () -> Unit = {},
    badge: @Composable () -> Unit = {},
    trailingMenu: @Composable BoxScope.() -> Unit,
) {
    // Remembered across recompositions and cancelled when this cell leaves the composition; only
    // SwipeActionBox uses it.
    val scope = rememberCoroutineScope()

    // Padding comes after background and clickable, so the colour and tap target cover the full
    // 96dp while children get 96 − 2×8 = 80dp of height, matching the avatar box.
    SwipeActionBox(
        content = {
            Row(
                modifier = Modifier.Companion
                    .height(96.dp)
                    .fillMaxWidth()
                    .background(color = backgroundColor)
                    .clickable(onClick = onConversationClicked)
                    .padding(
                        horizontal = 0.dp,
                        vertical = 8.dp,
                    ).padding(
                        start = 16.dp,
                        end = 0.dp,
                    ),
                verticalAlignment = Alignment.Companion.CenterVertically,
            ) {
                // A fixed 64×80dp box pinned top-start, so a smaller avatar, like the preview's
                // 64dp one, sits at the top instead of centred.
                Box(
                    modifier = Modifier.Companion.size(
                        width = 64.dp,
                        height = 80.dp,
                    ),
                    contentAlignment = Alignment.Companion.TopStart,
                ) {
                    avatar()
                }

                Spacer(Modifier.Companion.width(12.dp))

                // fillMaxWidth inside a weight with fill = false still makes the column take the
                // whole share left after the unweighted children, pushing the badge and menu to
                // the row's end.
                Column(
                    modifier = Modifier.Companion
                        .fillMaxWidth()
                        .weight(weight = 1f, fill = false),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    title()

                    status()

                    subStatus()
                }

                Spacer(Modifier.Companion.width(6.dp))

                // The badge is measured before the title column and the menu box: it may take at most
                // a third of what the 54dp menu box leaves, so the title and the menu keep room beside it.
                Box(
                    modifier = Modifier.Companion.layout { measurable, constraints ->
                        val third = ((constraints.maxWidth - 54.dp.roundToPx()) / 3).coerceAtLeast(0)
                        // Example: with 300px left and 54dp at 54px, third = (300 − 54) / 3 =
                        // 82px; under 54dp left clamps it to 0. Only maxWidth changes.
                        val placeable = measurable.measure(constraints.copy(maxWidth = third))
                        // The box reports the badge's own measured size, so an empty badge slot
                        // adds no width.
                        layout(placeable.width, placeable.height) { placeable.place(0, 0) }
                    },
                ) {
                    badge()
                }

                // A fixed 54dp square, the width the badge limit subtracts; the 4dp end padding
                // centres the menu within 50dp.
                Box(
                    modifier = Modifier.Companion
                        .size(54.dp)
                        .padding(end = 4.dp),
                    contentAlignment = Alignment.Companion.Center,
                    content = trailingMenu,
                )
            }
        },
        action = {
            Row(
                modifier = Modifier.Companion.background(color = swipeActionBackgroundColor),
            ) {
                // The View from AnchorViewBox is captured in the click lambda for
                // onMoreActionClicked; the 96dp item matches the cell height.
                AnchorViewBox { overflowAnchorView ->
                    ActionItem(
                        iconRes = R.drawable.ic_more_horizontal,
                        text = stringResource(R.string.more),
                        tint = swipeActionContentColor,
                        modifier = Modifier.Companion.size(96.dp),
                        onClick = { onMoreActionClicked(overflowAnchorView) },
                    )
                }
            }
        },
        modifier = modifier,
        onSwipe = onSwipeStateChange,
        state = swipeState,
        scope = scope,
    )
}

/**
 * Fills every slot, including the optional subStatus and badge, with placeholder text; swipe state
 * keeps its null default.
 */
@Preview(name = "Conversation Cell Layout", showBackground = true)
@Composable
private fun ConversationCellLayoutPreview() {
    ConversationCellLayout(
        onConversationClicked = {},
        onMoreActionClicked = {},
        backgroundColor = MPColor.walter,
        swipeActionBackgroundColor = MPColor.slate,
        swipeActionContentColor = MPColor.walter,
        avatar = {
            Box(
                modifier = Modifier.Companion.size(64.dp),
                contentAlignment = Alignment.Companion.Center,
            ) {
                Text("Avatar")
            }
        },
        title = { Text("Conversation Title") },
        status = { Text("Online") },
        subStatus = { Text("Sub-status info") },
        badge = {
            Box(
                modifier = Modifier.Companion.size(20.dp),
                contentAlignment = Alignment.Companion.Center,
            ) {
                Text("3")
            }
        },
        trailingMenu = {
            Box(
                modifier = Modifier.Companion.size(40.dp),
                contentAlignment = Alignment.Companion.Center,
            ) {
                Text("\u22EE")
            }
        },
    )
}
