/*
 * Draws tappable rows, each with an icon in a 40dp circle and a title. The ActionItemType overload
 * turns the type into a painter and a string, then passes them to the Painter/String overload,
 * which lays out the row. NewChatActionItems stacks one row per given type in a column and reports
 * which type was tapped. Two previews show the first type alone and all types stacked.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.tertiaryButton
import co.prisator.designsystem.text.DesignKitText

@Composable
fun NewChatActionItem(
    type: ActionItemType,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Resources are resolved here, inside composition, so the drawing overload only ever gets a
    // ready Painter and String.
    NewChatActionItem(
        icon = painterResource(type.iconRes),
        title = stringResource(type.titleRes),
        onClick = onClick,
        modifier = modifier
    )
}

@Composable
fun NewChatActionItem(
    icon: Painter,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes before padding, so the 16dp side insets are part of the tap area too.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp)
            .clickable { onClick() }
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon in circular background
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(DesignKitTheme.colorScheme.tertiaryButton),
            contentAlignment = Alignment.Center,
        ) {
            // The description is null, so the icon adds no label of its own to the row.
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = DesignKitTheme.colorScheme.primaryText,
            )
        }

        // With weight(1f), the title takes all width left after the 16dp padding, the 40dp circle
        // and this 16dp gap.
        Spacer(modifier = Modifier.width(16.dp))

        // Title text
        DesignKitText(
            text = title,
            style = { body },
            color = { primaryText },
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Rows keep the order of the vararg arguments; no types gives an empty column, and a repeated type
 * draws a second row.
 */
@Composable
fun NewChatActionItems(
    onClick: (ActionItemType) -> Unit,
    vararg actionItem: ActionItemType,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each lambda captures its own item, so a tap on the second row calls onClick with the
        // second argument.
        actionItem.forEach { item ->
            NewChatActionItem(
                type = item,
                onClick = { onClick(item) },
            )
        }
    }
}

@DesignKitPreviews
@Composable
fun NewChatActionItem_Preview() {
    DesignKitTheme {
        NewChatActionItem(
            type = ActionItemType.entries.first(),
            onClick = {},
        )
    }
}

@DesignKitPreviews
@Composable
fun NewChatActionItem_AllTypes_Preview() {
    DesignKitTheme {
        Column {
            // The call with two positional arguments resolves to the ActionItemType overload,
            // since the first argument is a type.
            ActionItemType.entries.forEach { item ->
                NewChatActionItem(item, {})
            }
        }
    }
}
