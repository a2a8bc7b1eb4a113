/*
 * Draws one favorite-conversation cell as a stack of layers: the avatar fills the shaped box, the
 * title sits top-left, the badge sits bottom-left, and a sharecast icon sits bottom-right only
 * when the flag is set. A tap anywhere on the shaped box calls onClick. The preview builds
 * HomeScreenFavoritesDiffableItem objects from preview data. It then inflates and binds each one
 * through AndroidView, so the preview runs the same bind path the list uses.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.ui.reskin

import android.view.LayoutInflater

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.avatar.AvatarView
import co.prisator.designsystem.avatar.favoritesShape
import co.prisator.designsystem.text.DesignKitText
import co.prisator.marcopolo.databinding.ComposeDiffableItemBinding
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItemIcon
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.widgets.ConversationBadgeComposable
import co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.domain.FavoriteConversation

/**
 * Box children are drawn in declaration order, so each later child is painted over the avatar.
 */
@Composable
fun HomeScreenFavoritesCellV2Reskin(
    favoriteConversation: FavoriteConversation,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The caller's modifier comes before favoritesShape and clickable, so any padding the caller
    // adds, such as the diffable item's end and bottom padding, lies outside the shape and outside
    // the tappable area.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .favoritesShape()
            .clickable(onClick = onClick),
    ) {
        // The avatar is the bottom layer with an empty content lambda; the title, badge and icon
        // overlay it.
        AvatarView(
            avatarType = favoriteConversation.avatarType,
        ) {}

        // Long titles are cut to at most two lines with an ellipsis, and they start 8dp in from
        // the left, the same inset the badge uses below.
        DesignKitText(
            favoriteConversation.title,
            // Slight drop shadow keeps the title readable over the avatar
            style = { subHeadlineBold.copy(shadow = Shadow(offset = Offset(0f, 1f), blurRadius = 1f)) },
            color = { DarkTheme.primaryText },
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(
                    start = 8.dp,
                    top = 10.dp,
                ),
        )

        // The badge gets its own Box aligned BottomStart, so the 8dp start and bottom padding
        // place it in the corner regardless of the badge's own size.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(
                    start = 8.dp,
                    bottom = 8.dp,
                ),
        ) {
            ConversationBadgeComposable(
                badge = favoriteConversation.badge,
                backgroundColor = DesignKitColor.red,
            )
        }

        // The icon is added only for sharecast favorites and uses the same 8dp inset as the badge,
        // mirrored at the bottom-end corner.
        if (favoriteConversation.isShareCast) {
            Image(
                painterResource(ConversationItemIcon.Sharecast.drawable),
                contentDescription = "Sharecast icon",
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 8.dp, bottom = 8.dp)
                    .size(18.dp),
            )
        }
    }
}

/**
 * The 800dp width lets several cells appear side by side in the horizontally scrolling row.
 */
@Preview(
    name = "All Scenarios",
    showBackground = true,
    widthDp = 800,
)
@Composable
fun HomeScreenFavoritesCellV2Reskin_AllScenarios_Preview() {
    DesignKitTheme {
        // Each preview item gets a delegate whose callbacks do nothing, so taps in the preview
        // have no effect.
        val items = FavoriteConversationPreviewData.all
            .map { favorite ->
                HomeScreenFavoritesDiffableItem(
                    favorite,
                    object : FavoriteCellDelegate {
                        override fun onFavoriteClicked(cid: ConversationId) {}
                        override fun onFavoriteSortClicked() {}
                        override fun onFavoriteEditClicked() {}
                    },
                )
            }

        Text(text = "Favorites")

        Row(
            Modifier
                .horizontalScroll(state = rememberScrollState())
                .padding(horizontal = 16.dp),
        ) {
            // The factory runs once per AndroidView, inflating a fresh binding and binding it
            // immediately; position 0 is passed because bind does not read position.
            items.forEach { item ->
                AndroidView(factory = { context ->
                    val binding = ComposeDiffableItemBinding.inflate(LayoutInflater.from(context))
                    item.bind(binding, 0)
                    binding.root
                })
            }
        }
    }
}
