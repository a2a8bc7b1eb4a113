/*
 * Renders one global search result in Compose: a header with the sender's avatar, first name, an
 * optional context line and a timestamp, then a content row with a media tile and the matched
 * transcript text. GlobalSearchItemView is the public entry; it stacks Header over MainContent,
 * and both read only from the single GlobalSearchItem passed down. MainContent picks between a
 * coloured note tile (Note) and a thumbnail with a duration badge, then builds one annotated
 * string from a section prefix, the highlighted chunk and a section suffix. The preview at the end
 * builds a sample transcript item addressed to a recipient.
 */
package com.prisator.home_screen.globalsearch.ui

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import co.prisator.common.utils.formatToTime
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.common.utils.formattedForDisplay
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.DesignKitTypography
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.Shape
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.getSecondaryText
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.designsystem.text.annotatedString
import co.prisator.designsystem.widgets.AvatarBadge
import co.prisator.designsystem.widgets.Avatar

import coil.compose.AsyncImage

import com.prisator.home_screen.R
import com.prisator.home_screen.globalsearch.domain.GlobalSearchItem
import com.prisator.home_screen.globalsearch.domain.GlobalSearchItemTranscriptParser
import com.prisator.home_screen.globalsearch.domain.GlobalSearchSection

import java.time.Duration
import java.time.Instant
import java.util.UUID

/**
 * Lays out one result as Header, a 12dp gap, then MainContent, all aligned top-start. The caller's
 * modifier is applied first, so anything it adds comes before fillMaxWidth and the 20dp bottom
 * padding that separates consecutive results.
 */
@Composable
fun GlobalSearchItemView(
    item: GlobalSearchItem,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Header(
                item = item
            )
            Spacer(Modifier.height(12.dp))
            MainContent(
                item = item
            )
        }
    }
}

/**
 * Draws a note tile: a plain Android View whose background comes from the note background's
 * drawable resource, with the note text centred on top in white. The Box has no size of its own,
 * so fillMaxSize makes the background take whatever size the caller gives; in MainContent that is
 * the fixed, clipped tile box.
 */
@Composable
private fun Note(
    note: String,
    background: NoteBackground
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center
    ) {
        // The factory runs once when the view is created; the update block re-applies the
        // background resource whenever the background changes later.
        AndroidView(
            factory = { context ->
                View(context).apply {
                    setBackgroundResource(background.backgroundRes)
                }
            },
            update = { view -> view.setBackgroundResource(background.backgroundRes) },
            modifier = Modifier.fillMaxSize()
        )

        // Declared after the AndroidView so Box stacking draws it on top of the background. Text
        // beyond three lines is cut off with Clip rather than an ellipsis.
        DesignKitText(
            text = note,
            style = { MPTextStyle.w400_S11_H16 },
            color = { DesignKitColor.white },
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            maxLines = 3
        )
    }
}

/**
 * Content row: a 40dp indent, a fixed-size media tile, a 12dp gap, then the matched text. The tile
 * is either the note or the thumbnail with its duration badge, never both.
 */
@Composable
private fun MainContent(
    item: GlobalSearchItem
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            modifier = Modifier
                .width(40.dp)
        )
        // DpSize times 1.1 scales both sides, so the tile is 48.4dp wide and 61.6dp tall. The clip
        // applies Shape.small to whichever content is drawn inside, note or image.
        Box(
            modifier = Modifier
                .size(DpSize(44.dp, 56.dp) * 1.1f)
                .clip(Shape.small),
            contentAlignment = Alignment.TopStart
        ) {
            // Both fields must be non-null to show the note; if only one of them is set, the item
            // falls back to the thumbnail branch.
            if (item.note != null && item.noteBackground != null) {
                Note(item.note, item.noteBackground)
            } else {
                // Fills the tile with the thumbnail, cropped to keep its aspect ratio, and shows
                // the tertiary colour as a placeholder while loading. The description uses the
                // sender's first name, for example "Avery message image", or starts with a space
                // when the first name is null.
                AsyncImage(
                    model = item.messageThumbnailURL,
                    contentDescription = "${item.avatarUser.firstName ?: ""} message image",
                    placeholder = ColorPainter(color = DesignKitTheme.colorScheme.tertiary),
                    contentScale = ContentScale.Crop
                )
                // Duration badge in the tile's bottom-end corner. Modifier order matters: the
                // outer 3dp padding insets the badge from the tile edges, the background then
                // paints a half-transparent black pill, and the inner 4dp horizontal padding keeps
                // the text off the pill's rounded ends.
                Text(
                    modifier = Modifier
                        .padding(3.dp)
                        .background(
                            color = DesignKitColor.black.copy(alpha = 0.5F),
                            shape = Shape.circleShape
                        )
                        .padding(
                            horizontal = 4.dp
                        )
                        .align(Alignment.BottomEnd),
                    text = item.messageDuration.formatToTime(),
                    color = DesignKitColor.white,
                    style = DesignKitTypography.semiBold(10.sp)
                )
            }
        }
        Spacer(
            modifier = Modifier
                .width(12.dp)
        )
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Builds one string in three spans: the section's prefix resource in the secondary
            // colour with subHeadline metrics, the matched chunk converted from its emphasized
            // form with the same style, then the section's suffix in bold blue. stringResource and
            // LocalContext.current can be read here because the builder lambda runs inline during
            // composition.
            val text = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = DesignKitTheme.colorScheme.secondary,
                        fontSize = DesignKitTheme.typography.subHeadline.fontSize,
                        fontWeight = DesignKitTheme.typography.subHeadline.fontWeight,
                        fontFamily = DesignKitTheme.typography.subHeadline.fontFamily
                    )
                ) {
                    append(stringResource(item.sectionType.itemPrefixRes))
                }

                append(
                    item.queriedChunk.formatted.annotatedString(
                        context = LocalContext.current,
                        textStyle = DesignKitTheme.typography.subHeadline,
                        color = DesignKitTheme.colorScheme.secondary
                    )
                )

                withStyle(
                    SpanStyle(
                        color = DesignKitColor.blue,
                        fontSize = DesignKitTheme.typography.subHeadlineBold.fontSize,
                        fontWeight = DesignKitTheme.typography.subHeadlineBold.fontWeight,
                        fontFamily = DesignKitTheme.typography.subHeadlineBold.fontFamily
                    )
                ) {
                    append(stringResource(item.sectionType.itemSuffixRes))
                }
            }
            Text(
                text = text
            )
        }
    }
}

/**
 * Header row: a 28dp circular avatar with a subscription badge, then name, optional context title
 * and timestamp, each separated by 8dp. The badge is scaled to 70% and shifted 10dp right and 5dp
 * down so it overlaps the avatar's lower-right edge.
 */
@Composable
private fun Header(item: GlobalSearchItem) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(
            user = item.avatarUser,
            size = 28.dp,
            modifier = Modifier
                .clip(Shape.circleShape),
            badge = {
                AvatarBadge(
                    userSubscriptionLevel = item.avatarUser.subscriptionLevel,
                    modifier = Modifier
                        .scale(0.7f)
                        .offset(10.dp, 5.dp)
                )
            }
        )
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Every text in this inner row uses alignByBaseline, so the bold callout name and the
            // smaller footnote texts share one baseline instead of being centred by height. A null
            // first name shows as an empty text.
            Text(
                modifier = Modifier
                    .alignByBaseline(),
                text = item.avatarUser.firstName ?: "",
                color = DesignKitTheme.colorScheme.getPrimaryText(),
                style = DesignKitTheme.typography.calloutBold
            )
            // The title mode selects the context line: CurrentUser shows a fixed string,
            // GroupOrBroadcast formats the group title into its string, and Recipient formats the
            // recipient's name into its string. Unknown adds nothing, so the timestamp follows the
            // name directly.
            when (val titleMode = item.titleMode) {
                is GlobalSearchItem.TitleMode.CurrentUser -> {
                    Text(
                        modifier = Modifier
                            .alignByBaseline(),
                        text = stringResource(R.string.global_search_current_user_title),
                        color = DesignKitTheme.colorScheme.getPrimaryText(),
                        style = DesignKitTheme.typography.footnote
                    )
                }

                is GlobalSearchItem.TitleMode.GroupOrBroadcast -> {
                    Text(
                        modifier = Modifier
                            .alignByBaseline(),
                        text = stringResource(R.string.global_search_group_title, titleMode.title),
                        color = DesignKitTheme.colorScheme.getPrimaryText(),
                        style = DesignKitTheme.typography.footnote
                    )
                }

                is GlobalSearchItem.TitleMode.Recipient -> {
                    Text(
                        modifier = Modifier
                            .alignByBaseline(),
                        text = stringResource(R.string.global_search_recipient_title, titleMode.name),
                        color = DesignKitTheme.colorScheme.getPrimaryText(),
                        style = DesignKitTheme.typography.footnote
                    )
                }

                is GlobalSearchItem.TitleMode.Unknown -> { /* no-op */ }
            }

            // The timestamp is always shown last, in the secondary text colour, with formatting
            // left to formattedForDisplay.
            Text(
                modifier = Modifier
                    .alignByBaseline(),
                text = item.timestamp.formattedForDisplay(),
                color = DesignKitTheme.colorScheme.getSecondaryText(),
                textAlign = TextAlign.Center,
                style = DesignKitTheme.typography.footnote
            )
        }
    }
}

/**
 * Preview of a transcript result from a registered user with no note, so it takes the thumbnail
 * branch with a null image URL and a 60000 ms duration. The Recipient title mode shows the
 * recipient line, and the random message id changes on each render.
 */
@DesignKitPreviews
@Composable
internal fun GlobalSearchItemView_Preview() {
    DesignKitTheme {
        Box {
            GlobalSearchItemView(
                item = GlobalSearchItem(
                    mxid = MessageXid(UUID.randomUUID().toString()),
                    cid = ConversationId(1L),
                    avatarUser = AvatarUser(
                        firstName = "Avery",
                        lastName = "Example",
                        phoneNumber = null,
                        imageUrl = null,
                        subscriptionLevel = UserSubscriptionLevel.Registered
                    ),
                    note = null,
                    noteBackground = null,
                    timestamp = Instant.now(),
                    messageThumbnailURL = null,
                    messageDuration = Duration.ofMillis(60000),
                    queriedChunk = GlobalSearchItemTranscriptParser.DisplayableChunk(
                        unformatted = "sample text",
                        formatted = EmphasizedString("sample text")
                    ),
                    words = emptyList(),
                    sectionType = GlobalSearchSection.SectionType.TRANSCRIPTS,
                    titleMode = GlobalSearchItem.TitleMode.Recipient(name = "Jordan"),
                    isMessageArchived = true
                )
            )
        }
    }
}
