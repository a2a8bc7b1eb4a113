/*
 * Renders a testimonial as a card, with the quoted text on top and a row below holding a circular
 * avatar with a badge beside the creator's name and title. Colors and the quote style are lambdas
 * with a theme receiver, so they are resolved during composition. Callers can override them; by
 * default the card is white with primary text and italic subHeadline scaled for screen size. The
 * preview composes it inside DesignKitTheme with sample resources.
 */
package co.prisator.proPlan.adminOnboarding.ui.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.DesignKitTypography
import co.prisator.designsystem.Shape
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.proPlan.R
import co.prisator.proPlan.earlyAccess.domain.Testimonial

/**
 * textRes and creatorTitle are string resource ids resolved with stringResource, and imageRes is a
 * drawable id, while creatorName is shown as given. Changing containerColor affects only the card
 * background, and textColor is shared by all three texts.
 */
@Composable
fun TestimonialCard(
    testimonial: Testimonial,
    containerColor: @Composable ColorScheme.() -> Color = { DesignKitColor.white },
    textColor: @Composable ColorScheme.() -> Color = { DesignKitColor.lightModePrimaryText },
    textStyle: @Composable DesignKitTypography.() -> TextStyle = { subHeadline.scaledForScreenSize().copy(fontStyle = FontStyle.Italic) }
) {
    // containerColor is called here with DesignKitTheme.colorScheme as its receiver, so the lambda
    // reads whatever scheme the surrounding DesignKitTheme provides.
    Card(
        colors = CardDefaults.cardColors(
            containerColor = containerColor(DesignKitTheme.colorScheme)
        )
    ) {
        // The padding and the spacer below scale with screen size, but the avatar size and the row
        // spacing stay at fixed dp.
        Column(
            modifier = Modifier.padding(16.dp.scaledForScreenSize()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DesignKitText(
                text = stringResource(testimonial.textRes),
                style = textStyle,
                color = textColor
            )
            Spacer(modifier = Modifier.height(16.dp.scaledForScreenSize()))
            // The 16dp spacedBy gap is measured from the Box's laid-out edge, so the shifted badge
            // eats into it rather than pushing the name column right.
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The Box sizes itself to the 40dp avatar. The badge aligned BottomEnd is then
                // moved 10dp right by offset, which changes only where it draws and not the Box
                // size, so it hangs past the avatar edge.
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    // Crop combined with the circle clip makes any aspect ratio fill the 40dp
                    // circle without stretching.
                    Image(
                        painter = painterResource(testimonial.imageRes),
                        contentDescription = "",
                        modifier = Modifier
                            .size(40.dp)
                            .clip(Shape.circleShape),
                        contentScale = ContentScale.Crop
                    )
                    // Pro badge overlapping the bottom-right corner of the avatar
                    Image(
                        painter = painterResource(R.drawable.ic_pro),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .offset(
                                x = 10.dp,
                                y = 0.dp
                            )
                            .border(
                                width = 1.dp,
                                color = DesignKitColor.proBlue,
                                shape = Shape.circleShape
                            )
                            .clip(Shape.circleShape)
                            .background(DesignKitColor.proBlue)
                    )
                }

                // Bold footnote for the name and plain footnote for the title give two stacked
                // lines, vertically centred against the avatar by the Row.
                Column {
                    DesignKitText(
                        text = testimonial.creatorName,
                        style = { footnoteBold },
                        color = textColor
                    )
                    DesignKitText(
                        text = stringResource(testimonial.creatorTitle),
                        style = { footnote },
                        color = textColor
                    )
                }
            }
        }
    }
}

/**
 * This needs real resource ids for the image and both strings, because the card resolves them
 * through painterResource and stringResource.
 */
@DesignKitPreviews
@Composable
fun TestimonialCard_Preview() {
    DesignKitTheme {
        TestimonialCard(
            testimonial = Testimonial(
                imageRes = R.drawable._20240201_143920,
                creatorName = "John Doe",
                creatorTitle = R.string.earlyAccess_collect_testimony_admin_title,
                textRes = R.string.earlyAccess_collect_testimony_headline
            )
        )
    }
}
