/*
 * Builds a top bar as a custom Compose Layout: each of the four slots is tagged with a layout id,
 * and the measure policy finds it again by that id. Each slot sits in a Box that sets a text
 * style, scaled by one font scale read per composition, and a content color, so a plain Text in a
 * slot takes on the bar's look. Measuring runs in a fixed order: both actions first, then the
 * title in the width they leave, then the subtitle at full width. The bar takes the full max width
 * and is as tall as title plus subtitle.
 */
package co.prisator.designsystem.topbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.ThemePreviews
import co.prisator.designsystem.utils.fontScaleForScreenSize
import co.prisator.designsystem.utils.scaledForScreenSize

/**
 * Places a leading and a trailing action at the edges, with the title
 * centered between them and the subtitle centered beneath the title.
 */
@Composable
fun Topbar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    leadingAction: @Composable () -> Unit = {},
    trailingAction: @Composable () -> Unit = {},
    subtitle: @Composable () -> Unit = {},
    fontScale: @Composable () -> Float = { fontScaleForScreenSize() },
) {
    // The padding wraps the layout, so the constraints the measure policy sees are already 24dp
    // narrower and 20dp shorter than the parent's.
    Layout(
        modifier = modifier
            .padding(
                horizontal = 12.dp,
                vertical = 10.dp,
            ),
        content = {
            val scale = fontScale()
            Box(
                modifier = Modifier.layoutId("leadingAction"),
                contentAlignment = Alignment.TopStart,
            ) {
                // The leading and trailing slots get the same callout bold style and blue color,
                // so both actions look alike whatever the caller passes.
                ProvideTextStyle(
                    DesignKitTheme.typography.calloutBold.scaledForScreenSize(scale),
                ) {
                    CompositionLocalProvider(
                        LocalContentColor provides DesignKitColor.blue,
                    ) {
                        leadingAction()
                    }
                }
            }
            Box(
                modifier = Modifier.layoutId("title"),
                contentAlignment = Alignment.TopStart,
            ) {
                // The title gets the bold body style and the theme's onPrimary color.
                ProvideTextStyle(
                    DesignKitTheme.typography.bodyBold.scaledForScreenSize(scale),
                ) {
                    CompositionLocalProvider(
                        LocalContentColor provides DesignKitTheme.colorScheme.onPrimary,
                    ) {
                        title()
                    }
                }
            }
            Box(
                modifier = Modifier.layoutId("trailingAction"),
                contentAlignment = Alignment.TopStart,
            ) {
                ProvideTextStyle(
                    DesignKitTheme.typography.calloutBold.scaledForScreenSize(scale),
                ) {
                    CompositionLocalProvider(
                        LocalContentColor provides DesignKitColor.blue,
                    ) {
                        trailingAction()
                    }
                }
            }
            Box(
                modifier = Modifier.layoutId("subtitle"),
                contentAlignment = Alignment.TopStart,
            ) {
                // The subtitle gets the smaller footnote style and the theme's onSecondary color,
                // which sets it apart from the title above it.
                ProvideTextStyle(
                    DesignKitTheme.typography.footnote.scaledForScreenSize(scale),
                ) {
                    CompositionLocalProvider(
                        LocalContentColor provides DesignKitTheme.colorScheme.onSecondary,
                    ) {
                        subtitle()
                    }
                }
            }
        },
        measurePolicy = remember {
            // The policy is remembered without keys and reads only the measurables and constraints
            // it is given, so one instance serves every recomposition.
            MeasurePolicy { measurables, constraints ->
                val actionConstraints = constraints.copy(minWidth = 0)

                // `first` throws if no child has the id. All four Boxes are always emitted, so
                // each lookup finds one. A min width of 0 lets each action shrink to its content
                // even when the parent sets a min width.
                val actionLeft = measurables
                    .first { it.layoutId == "leadingAction" }
                    .measure(actionConstraints)

                val actionRight = measurables
                    .first { it.layoutId == "trailingAction" }
                    .measure(actionConstraints)

                // The title may use only the width the actions leave, clamped at 0. For example, a
                // max of 360 with actions 80 and 60 wide gives the title at most 220. An unbounded
                // max is passed through unchanged.
                val titleConstraints = constraints.copy(
                    minWidth = 0,
                    maxWidth = if (constraints.maxWidth == Constraints.Infinity) {
                        constraints.maxWidth
                    } else {
                        (constraints.maxWidth - actionLeft.width - actionRight.width)
                            .coerceAtLeast(0)
                    },
                )
                val titleObject = measurables
                    .first { it.layoutId == "title" }
                    .measure(titleConstraints)

                // The subtitle is measured against the full width, not the width left between the
                // actions.
                val subtitleConstraints = constraints.copy(minWidth = 0)
                val subtitle = measurables
                    .first { it.layoutId == "subtitle" }
                    .measure(subtitleConstraints)

                val width = constraints.maxWidth
                // The height counts only the title and subtitle, so action heights never change
                // it.
                val height = titleObject.height + subtitle.height

                // placeRelative mirrors x in right-to-left layouts, so the leading action moves to
                // the right edge there. The title is centered on the full width, not on the gap
                // between the actions. A 120-wide title in 360 lands at x = 120.
                layout(width, height) {
                    // Place actionLeft at the top left
                    actionLeft.placeRelative(
                        x = 0,
                        y = 0,
                    )

                    // Place the title in the middle
                    titleObject.placeRelative(
                        x = (constraints.maxWidth - titleObject.width) / 2,
                        y = 0,
                    )

                    // Place actionRight at the top right
                    actionRight.placeRelative(
                        x = constraints.maxWidth - actionRight.width,
                        y = 0,
                    )

                    // Place subtitle directly beneath the title
                    subtitle.placeRelative(
                        x = (constraints.maxWidth - subtitle.width) / 2,
                        y = titleObject.height,
                    )
                }
            }
        },
    )
}

/**
 * A preview of the bar, drawn under each theme variant that ThemePreviews supplies.
 */
@Composable
@ThemePreviews
private fun Preview_Topbar() {
    DesignKitTheme {
        // All four slots get sample string resources, so the preview shows every placement at
        // once.
        Topbar(
            title = {
                Text(text = stringResource(R.string.preview_title))
            },
            leadingAction = {
                Text(text = stringResource(R.string.action_cancel_request))
            },
            trailingAction = {
                Text(text = stringResource(R.string.action_save))
            },
            subtitle = {
                Text(text = stringResource(R.string.preview_subtitle))
            },
        )
    }
}
