/*
 * Renders a content card as a tappable Compose card: an image banner sits above a padded column of
 * title, message and link label. Tapping calls the caller's onTap and then opens the card's webUrl
 * with the current context. A preview composable shows a fixed sample card inside the design
 * theme.
 */
package co.prisator.contentCards.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.common.image.browserAgentLoader
import co.prisator.common.utils.openUrl
import co.prisator.contentCards.R
import co.prisator.contentCards.domain.ContentCard
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundLight
import co.prisator.designsystem.text.DesignKitText

import coil.compose.AsyncImage

import java.time.Instant

@Composable
fun ContentCardItemView(
    card: ContentCard,
    onTap: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context is read once during composition and shared by the click handler and the image
    // loader.
    val context = LocalContext.current
    Card(
        modifier = modifier.clickable {
            // The callback runs before the URL is opened, so the caller's work happens before the
            // app hands off to the link.
            onTap()
            context.openUrl(card.webUrl)
        },
        shape = CutCornerShape(0.dp),
        elevation = CardDefaults.elevatedCardElevation(),
    ) {
        // The image is cropped to a fixed 115dp band across the full width. The translucent black
        // background sits behind it, so the band stays visibly tinted wherever no image pixels are
        // drawn.
        AsyncImage(
            model = card.imageUrl,
            contentDescription = "${card.title} image",
            imageLoader = browserAgentLoader(context),
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .background(DesignKitColor.black.copy(alpha = 0.12f))
                .fillMaxWidth()
                .height(115.dp),
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .background(getBackgroundLight(DesignKitTheme.colorScheme))
                .padding(16.dp),
        ) {
            DesignKitText(card.title, style = { bodyBold })
            DesignKitText(card.message, style = { subHeadline })
            // A null hyperlink falls back to the learn_more string resource. A non-null value,
            // even an empty one, is shown as is.
            DesignKitText(
                text = card.hyperlink ?: stringResource(R.string.learn_more),
                style = { subHeadline },
                color = { DesignKitColor.blue },
            )
        }
    }
}

@DesignKitPreviews
@Composable
fun ContentCardItemView_Preview() {
    DesignKitTheme {
        // The sample card uses Int.MAX_VALUE for impressionLimit, which this view never reads.
        ContentCardItemView(
            card = ContentCard(
                id = "demo",
                title = "Title",
                message = "SubTitle",
                hyperlink = "Link",
                imageUrl = "",
                createdAt = Instant.EPOCH,
                campaignName = "",
                webUrl = "",
                impressionLimit = Int.MAX_VALUE,
            ),
            onTap = {},
        )
    }
}
