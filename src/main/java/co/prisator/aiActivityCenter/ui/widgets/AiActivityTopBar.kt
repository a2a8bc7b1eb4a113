package co.prisator.aiActivityCenter.ui.widgets

import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.ThemePreviews
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.text.DesignKitText

/**
 * Top bar for the AI Activity Center screen: an icon row above a Headline1 title.
 *
 * The back button and audio toggle are always displayed on the icon row.
 * The "mark all watched" button scales in to the left of the audio toggle
 * when [visible] is true, via [AnimatedVisibility].
 *
 * @param title The title text displayed below the icon row.
 * @param onCloseClick Callback invoked when the back button is tapped.
 * @param onAudioClick Callback invoked when the audio icon is tapped.
 * @param modifier Optional modifier applied to the root [androidx.compose.foundation.layout.Column].
 * @param isAudioOn Whether audio is currently enabled. Defaults to true.
 * @param visible Controls visibility of the "mark all watched" button. Defaults to false.
 * @param onMarkAllWatchedClick Callback invoked when the "mark all watched" button is tapped.
 * @param onMenuAnchor When non-null, shows a "More" button at the far right that
 *   provides the anchor [View] for menu positioning via the callback.
 */
@Composable
fun AiActivityTopBar(
    title: String,
    onCloseClick: () -> Unit,
    onAudioClick: () -> Unit,
    modifier: Modifier = Modifier,
    isAudioOn: Boolean = true,
    visible: Boolean = false,
    onMarkAllWatchedClick: () -> Unit = {},
    onMenuAnchor: ((View) -> Unit)? = null,
    showBackButton: Boolean = true,
) {
    // The caller's modifier is applied before fillMaxWidth, so the caller's padding or other
    // modifiers wrap the full-width column.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Icon row: back (left) — spacer — [watched] + audio + optional More (right)
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Back button, left out where the screen has no way back
            if (showBackButton) {
                IconButton(onClick = onCloseClick) {
                    Icon(
                        painter = painterResource(
                            id = co.prisator.aiActivityCenter.R.drawable.ic_chevron_left_24
                        ),
                        contentDescription = stringResource(
                            id = co.prisator.aiActivityCenter.R.string.ai_activity_center_content_description_back
                        ),
                        modifier = Modifier.size(24.dp),
                        tint = DesignKitTheme.colorScheme.primaryText
                    )
                }
            }

            // The weighted spacer absorbs all leftover width, pushing every later child to the
            // right edge. Anything inserted after it lands in the right-hand group.
            Spacer(modifier = Modifier.weight(1f))

            // "mark all watched" button, to the left of the audio toggle.
            // Fades and springs in/out in place from 80% scale.
            AnimatedVisibility(
                visible = visible,
                enter = fadeIn() +
                    scaleIn(
                        initialScale = 0.8f,
                        animationSpec = spring(
                            stiffness = 200f,
                            dampingRatio = 0.75f
                        )
                    ),
                exit = fadeOut() +
                    scaleOut(
                        targetScale = 0.8f,
                        animationSpec = tween(durationMillis = 150)
                    )
            ) {
                // Once the exit animation ends, AnimatedVisibility removes this button and it
                // takes no width. The audio toggle then sits directly against the spacer or More
                // button, so the group shifts while the button animates.
                IconButton(onClick = onMarkAllWatchedClick) {
                    // Enter uses a spring with damping ratio 0.75. That is below 1, so the scale
                    // can briefly overshoot 1.0 before settling. Exit uses a fixed 150 ms tween
                    // for the scale, while both fades keep their default specs.
                    Icon(
                        painter = painterResource(
                            id = co.prisator.aiActivityCenter.R.drawable.ic_check_circle_24
                        ),
                        contentDescription = stringResource(
                            id = co.prisator.aiActivityCenter.R.string
                                .ai_activity_center_content_description_mark_all_watched
                        ),
                        modifier = Modifier.size(24.dp),
                        tint = DesignKitTheme.colorScheme.primaryText
                    )
                }
            }

            // Audio toggle
            IconButton(onClick = onAudioClick) {
                Icon(
                    painter = painterResource(
                        id = if (isAudioOn) {
                            // The drawable and the content description below branch on the same
                            // isAudioOn flag. Change both together so the icon and the spoken
                            // label never disagree.
                            co.prisator.designsystem.R.drawable.ic_volume_on_outlined
                        } else {
                            co.prisator.designsystem.R.drawable.ic_volume_off_outlined
                        }
                    ),
                    contentDescription = stringResource(
                        id = if (isAudioOn) {
                            // The description reflects the current state rather than the action a
                            // tap performs. It matches the drawable chosen above.
                            co.prisator.aiActivityCenter.R.string
                                .ai_activity_center_content_description_audio_on
                        } else {
                            co.prisator.aiActivityCenter.R.string
                                .ai_activity_center_content_description_audio_off
                        }
                    ),
                    modifier = Modifier.size(24.dp),
                    tint = DesignKitTheme.colorScheme.primaryText
                )
            }

            // Optional "More" button; hands its anchor View to the callback
            if (onMenuAnchor != null) {
                // A null onMenuAnchor leaves no More button and no reserved space. The audio
                // toggle then ends the row.
                MenuAnchorButton(onMenuAnchor)
            }
        }

        // Title: Headline1, 16dp horizontal padding
        DesignKitText(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = { headline1 },
            color = { primaryText }
        )
    }
}

@ThemePreviews
@Composable
private fun Preview_AiActivityTopBar() {
    DesignKitTheme {
        // This preview leaves visible false and onMenuAnchor null. It renders only the back and
        // audio icons above the title.
        AiActivityTopBar(
            title = "AI Activity Center",
            isAudioOn = true,
            onCloseClick = {},
            onAudioClick = {}
        )
    }
}
