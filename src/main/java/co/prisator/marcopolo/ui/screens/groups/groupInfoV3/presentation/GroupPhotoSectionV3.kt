/*
 * Shows a group's conversation image in a rounded 64 by 80 dp frame. It adds an edit label and tap
 * handling only when the photo use case reports that the photo can be edited. Photo state comes
 * from the flow returned by getConversationPhoto and is collected into Compose state, so each
 * emission recomposes the box. The image itself is a classic ConversationImageView hosted through
 * AndroidView, which is given the latest conversationRoom both when it is created and on each
 * update.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import co.prisator.designsystem.buttons.primaryButtonColors
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupPhotoUseCaseV3
import co.prisator.marcopolo.ui.widgets.imageviews.ConversationImageView

@Composable
fun GroupPhotoSectionV3(
    conversationId: Long,
    groupPhotoUseCase: GroupPhotoUseCaseV3,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // The state is null until the first emission. Until then the image view gets no conversation,
    // the box cannot be tapped and no badge is drawn.
    val photoState by groupPhotoUseCase
        .getConversationPhoto(conversationId)
        .collectAsState(initial = null)

    Box(
        modifier = modifier
            .then(
                if (photoState?.canEdit == true && onClick != null) {
                    Modifier.clickable(onClick = onClick)
                } else {
                    Modifier
                },
            ),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // factory runs once, when the view is made, and update runs again whenever photoState
        // changes. Setting the room in both places covers a room that arrives after creation. When
        // conversationRoom is null the call is skipped, so the view keeps its current content.
        AndroidView(
            factory = { context ->
                ConversationImageView(context).apply {
                    photoState?.conversationRoom?.let { setConversation(it) }
                }
            },
            modifier = Modifier
                .size(width = 64.dp, height = 80.dp)
                .clip(RoundedCornerShape(12.dp)),
            update = { imageView ->
                photoState?.conversationRoom?.let { imageView.setConversation(it) }
            },
        )

        // This check ignores onClick. With canEdit true and no onClick, the label shows but the
        // box is not clickable.
        if (photoState?.canEdit == true) {
            // The label reuses the primary button's container and content colors. The first
            // padding lifts the pill 7.5 dp above the bottom edge, and the padding after the
            // background spaces the text inside the pill.
            val colors = primaryButtonColors()
            // Edit badge positioned at bottom center
            Text(
                text = stringResource(R.string.group_info_edit_photo),
                modifier = Modifier
                    .padding(bottom = 7.5.dp)
                    .background(
                        color = colors.containerColor,
                        shape = CircleShape,
                    )
                    .padding(horizontal = 6.dp, vertical = 3.dp),
                style = MaterialTheme.typography.labelSmall,
                color = colors.contentColor,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
