/*
 * Draws an avatar as layers: a fallback built from the avatar type always fills the inner box, and
 * when the type carries an image URL a Coil image is drawn over it. A badge slot sits in an outer
 * box at a chosen alignment. Two more overloads feed the main one: one wraps an AvatarUser and
 * always badges it by subscription level, and the other badges a user only when that level is in a
 * given list. Two modifier helpers give fixed clipped sizes, and a preview shows many size, type
 * and badge combinations.
 */
package co.prisator.designsystem.avatar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import co.prisator.contracts.conversation.AvatarType
import co.prisator.contracts.conversation.AvatarWithImage
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.contracts.datalayer.user.UserSubscriptionLevel
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.widgets.AvatarBadge
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

/**
 * The receiver's modifiers come first because of then, and the fixed 64 by 80 dp size comes before
 * the clip, so the clip uses that size.
 */
fun Modifier.conversationShape(): Modifier =
    this.then(Modifier.size(64.dp, 80.dp).clip(Shape.large))

/**
 * Same pattern as conversationShape, but with a larger fixed size of 104 by 136 dp.
 */
fun Modifier.favoritesShape(): Modifier =
    this.then(Modifier.size(104.dp, 136.dp).clip(Shape.large))

/**
 * The default badge draws only for AvatarType.User, so other types get no badge unless the caller
 * passes one. The outer Box has no modifier and wraps its content, so the caller's size and clip
 * reach only the inner box and not the badge.
 */
@Composable
fun AvatarView(
    avatarType: AvatarType,
    modifier: Modifier = Modifier,
    textColor: Color = DesignKitTheme.colorScheme.getPrimaryText(),
    textStyle: TextStyle = DesignKitTheme.typography.headline1,
    size: DpSize = DpSize(32.dp, 32.dp),
    alignment: Alignment = Alignment.BottomEnd,
    badgeOffset: DpSize = DpSize(4.dp, 4.dp),
    badge: @Composable BoxScope.() -> Unit = {
        if (avatarType is AvatarType.User) {
            AvatarBadge(
                userSubscriptionLevel = avatarType.avatarUser.subscriptionLevel,
                modifier = Modifier.offset(
                    x = badgeOffset.width,
                    y = badgeOffset.height,
                ),
            )
        }
    },
) = Box {
    // Size or clip from the caller applies here, so an offset badge in the sibling box is not cut
    // by this clip.
    Box(modifier = modifier) {
        // The fallback is composed first so it stays visible under the image while the image loads
        // or if it never draws. Only the fallback receives the size argument.
        AvatarFallback(avatarType, textColor, textStyle, size, modifier = Modifier.fillMaxSize())
        // Any type that implements AvatarWithImage gets an image layer; other types show only the
        // fallback.
        if (avatarType is AvatarWithImage) {
            // LocalInspectionMode is true in the tooling preview, and there the network request
            // below is skipped.
            if (LocalInspectionMode.current) {
                // Show something so the preview has some content
                AvatarPreviewImage(avatarType.imageUrl, modifier = Modifier.fillMaxSize())
            } else {
                // The painter is remembered across recompositions, and crossfade fades the loaded
                // image in over the fallback.
                val painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(avatarType.imageUrl)
                        .crossfade(true)
                        .build(),
                )
                // Crop fills both dimensions and trims the overflow. The content description is
                // the avatar type's string form followed by a period.
                Image(
                    painter = painter,
                    contentDescription = "$avatarType.",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
    // The alignment is resolved inside the outer Box. For example, BottomEnd with the default 4 dp
    // offsets puts the badge 4 dp right of and below the corner.
    Box(modifier = Modifier.align(alignment)) {
        badge()
    }
}

/**
 * Wraps the user in AvatarType.User and forwards every argument. Its default badge is drawn with
 * no further condition on the level.
 */
@Composable
fun AvatarView(
    avatarUser: AvatarUser,
    modifier: Modifier = Modifier,
    textColor: Color = DesignKitTheme.colorScheme.getPrimaryText(),
    textStyle: TextStyle = DesignKitTheme.typography.headline1,
    size: DpSize = DpSize(32.dp, 32.dp),
    alignment: Alignment = Alignment.BottomEnd,
    badgeOffset: DpSize = DpSize(4.dp, 4.dp),
    badge: @Composable BoxScope.() -> Unit = {
        AvatarBadge(
            userSubscriptionLevel = avatarUser.subscriptionLevel,
            modifier = Modifier.offset(
                x = badgeOffset.width,
                y = badgeOffset.height,
            ),
        )
    },
) = AvatarView(
    avatarType = AvatarType.User(avatarUser),
    modifier = modifier,
    textColor = textColor,
    textStyle = textStyle,
    size = size,
    alignment = alignment,
    badgeOffset = badgeOffset,
    badge = badge,
)

/**
 * No badge parameter exists here. A badge shows only when the type is a User and its level is in
 * subscriptionBadgeTypes, so an empty list hides it for everyone. The badge lambda captures
 * badgeOffset itself, so that argument is not forwarded.
 */
@Composable
fun AvatarView(
    avatarType: AvatarType,
    subscriptionBadgeTypes: List<UserSubscriptionLevel>,
    modifier: Modifier = Modifier,
    textColor: Color = DesignKitTheme.colorScheme.getPrimaryText(),
    textStyle: TextStyle = DesignKitTheme.typography.headline1,
    size: DpSize = DpSize(32.dp, 32.dp),
    alignment: Alignment = Alignment.BottomEnd,
    badgeOffset: DpSize = DpSize(4.dp, 4.dp),
) = AvatarView(
    avatarType = avatarType,
    modifier = modifier,
    textColor = textColor,
    textStyle = textStyle,
    size = size,
    alignment = alignment,
    badge = {
        if (avatarType is AvatarType.User && subscriptionBadgeTypes.contains(avatarType.avatarUser.subscriptionLevel)) {
            AvatarBadge(
                userSubscriptionLevel = avatarType.avatarUser.subscriptionLevel,
                modifier = Modifier.offset(
                    x = badgeOffset.width,
                    y = badgeOffset.height,
                ),
            )
        }
    },
)

/**
 * Fake users with ids 1 and 2 are shared by the preview calls below.
 */
private val avatar1 = AvatarUser.fake(id = 1)
private val avatar2 = AvatarUser.fake(id = 2)

@Preview(name = "Mixed Avatar Types", showBackground = true, backgroundColor = 0x777777)
@Composable
private fun AvatarViewMixedPreview() {
    DesignKitTheme {
        Row(modifier = Modifier.padding(8.dp)) {
            Column(modifier = Modifier.padding(16.dp)) {
                Row {
                    // The box is fixed at 64 by 80 dp by conversationShape, while the 104 by 136
                    // size reaches only the fallback.
                    AvatarView(
                        avatarUser = avatar1,
                        modifier = Modifier.conversationShape(),
                        size = DpSize(104.dp, 136.dp),
                    )
                    // A custom badge replaces the default one, and its 8 dp offset pushes it
                    // further past the corner than the default 4 dp.
                    AvatarView(
                        avatarUser = avatar1,
                        modifier = Modifier.size(32.dp),
                        size = DpSize(32.dp, 32.dp),
                        badge = {
                            AvatarBadge(
                                userSubscriptionLevel = avatar1.subscriptionLevel,
                                modifier = Modifier.offset(8.dp, 8.dp),
                            )
                        },
                    )
                    AvatarView(
                        avatarUser = avatar2,
                        modifier = Modifier.size(48.dp),
                        badge = {
                            AvatarBadge(
                                userSubscriptionLevel = avatar1.subscriptionLevel,
                                modifier = Modifier.offset(16.dp, 16.dp),
                            )
                        },
                    )
                    // TopEnd with a badge that has no offset places it right at the top-right
                    // corner.
                    AvatarView(
                        avatarUser = avatar1,
                        modifier = Modifier.size(64.dp),
                        alignment = Alignment.TopEnd,
                        badge = { AvatarBadge(UserSubscriptionLevel.Registered) },
                    )
                    AvatarView(
                        avatarUser = avatar1,
                        modifier = Modifier.size(96.dp),
                    )
                    AvatarView(
                        avatarUser = avatar2,
                        modifier = Modifier.size(102.dp),
                    )
                    // The box is 128 dp, but the fallback is given 64 by 64, which shows how the
                    // two sizes can differ.
                    AvatarView(
                        avatarUser = avatar2,
                        modifier = Modifier.size(128.dp),
                        size = DpSize(64.dp, 64.dp),
                    )
                    // A width and height pair is used here instead of one square value. The
                    // fallback still gets its own smaller 72 dp size.
                    AvatarView(
                        avatarUser = avatar2,
                        modifier = Modifier.size(192.dp, 192.dp),
                        size = DpSize(72.dp, 72.dp),
                    )
                }

                Row(modifier = Modifier.padding(top = 8.dp)) {
                    // A Group avatar shows a badge here only because one is passed explicitly.
                    AvatarView(
                        avatarType = AvatarType.Group("Person", null),
                        modifier = Modifier.size(64.dp),
                        badge = {
                            AvatarBadge(
                                userSubscriptionLevel = UserSubscriptionLevel.Registered,
                                modifier = Modifier.offset(x = 12.dp, y = 12.dp),
                            )
                        },
                    )
                    // Overriding textColor changes only what the fallback is given, and this Group
                    // type gets no default badge.
                    AvatarView(
                        avatarType = AvatarType.Group("Alice", null),
                        modifier = Modifier.size(64.dp),
                        textColor = Color(0xFFFFFFFF),
                    )
                    AvatarView(
                        avatarType = AvatarType.Group("Bob", null),
                        modifier = Modifier.size(52.dp),
                    )
                }
                Row(modifier = Modifier.padding(top = 8.dp)) {
                    // TestBot is not a User, so the badge appears only because it is passed here.
                    AvatarView(
                        avatarType = AvatarType.TestBot,
                        modifier = Modifier.size(32.dp),
                        badge = { AvatarBadge(UserSubscriptionLevel.Registered) },
                    )
                    // The empty lambda draws nothing. Padding comes before size, so the slot is 64
                    // dp wide around a 48 dp box.
                    AvatarView(
                        avatarType = AvatarType.TestBot,
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .size(width = 48.dp, height = 48.dp),
                        size = DpSize(32.dp, 32.dp),
                        badge = {},
                    )
                    AvatarView(
                        avatarType = AvatarType.Group("Other", null),
                        modifier = Modifier.size(32.dp),
                        badge = { AvatarBadge(UserSubscriptionLevel.Registered) },
                    )
                    // Even though this is a User, the empty list means no badge is drawn, so the
                    // Center alignment has nothing to place.
                    AvatarView(
                        avatarType = AvatarType.User(avatar1),
                        subscriptionBadgeTypes = emptyList(),
                        modifier = Modifier.size(64.dp),
                        alignment = Alignment.Center,
                    )
                }
            }
        }
    }
}
