/*
 * Builds an upsell screen from a Material3 Scaffold with a top bar and a body column. Inside the
 * body, a scrolling column holds heading, image, a fixed gap and content, and a footer is pinned
 * below it. Colors and text styles come from holder objects whose dark defaults are defined here.
 * The heading slot gets its own style nested inside the content style, so every other slot
 * inherits the content style. A centered top bar with a close icon and branding label is also
 * provided, with previews of both label variants.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package co.prisator.monetization_ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.monetization_ui.R
import co.prisator.monetization_ui.core.PlusBrandingLabel

/**
 * Only content is required; the top bar, heading, image and footer default to empty lambdas, so
 * any of them can be left out.
 */
@Composable
fun ColumnImageAndContentUpsellScaffold(
    modifier: Modifier = Modifier,
    colors: UpsellScaffoldColors = darkUpsellScaffoldColors,
    typography: UpsellScaffoldTypography = defaultUpsellScaffoldTypography,
    topBar: @Composable () -> Unit = {},
    heading: @Composable ColumnScope.() -> Unit = {},
    image: @Composable ColumnScope.() -> Unit = {},
    footer: @Composable ColumnScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    // contentColor also becomes the default content color for every slot, including the top bar,
    // unless a slot overrides it.
    Scaffold(
        modifier = modifier,
        topBar = topBar,
        containerColor = colors.backgroundColor,
        contentColor = colors.primaryTextColor
    ) { scaffoldPadding ->
        Column(
            modifier = Modifier
                .padding(scaffoldPadding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This style wraps both the scrolling column and the footer, so footer text inherits
            // the content style too.
            ProvideTextStyle(value = typography.content) {
                // weight(1f) gives this scrolling column only the height left after the unweighted
                // footer is measured, so a long body scrolls while the footer stays visible.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The inner style overrides the outer content style for the heading slot only.
                    ProvideTextStyle(value = typography.heading) {
                        heading()
                    }

                    image()

                    // The 30dp gap is always present, even when the image slot is empty.
                    Spacer(Modifier.size(30.dp))

                    content()

                    // Weight to fill up remaining space if screen is smaller
                    Spacer(Modifier.weight(1f).defaultMinSize(minWidth = 8.dp))

                }

                // The footer is outside the scroll area, so it always stays at the bottom of the
                // screen.
                footer()
            }
        }
    }
}

@Composable
fun UpsellTopbar(
    isFamily: Boolean,
    modifier: Modifier = Modifier,
    colors: TopAppBarColors = TopAppBarDefaults.centerAlignedTopAppBarColors(),
    onCloseClicked: () -> Unit,
) {
    // Padding comes before size and clickable, so only the 28dp icon responds to taps, not its
    // 16dp surround.
    CenterAlignedTopAppBar(
        modifier = modifier,
        navigationIcon = {
            Image(
                painter = painterResource(id = R.drawable.close_modal),
                contentDescription = "Close",
                modifier = Modifier
                    .padding(16.dp)
                    .size(28.dp)
                    .clickable { onCloseClicked() }
            )
        },
        title = {
            PlusBrandingLabel(isFamily = isFamily)
        },
        colors = colors,
    )
}

/**
 * Used as the scaffold's default colors.
 */
internal val darkUpsellScaffoldColors = UpsellScaffoldColors(
    backgroundColor = MPColor.deepOcean,
    primaryTextColor = MPColor.walter
)

/**
 * Both styles share one font family and differ only in size and weight: 22sp bold for the heading,
 * 14sp medium for the content.
 */
internal val defaultUpsellScaffoldTypography = UpsellScaffoldTypography(
    heading = TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = MPTextStyle.gothamRoundedFontFamily
    ),
    content = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = MPTextStyle.gothamRoundedFontFamily
    )
)

@Preview
@Composable
private fun Preview_Upsell_Plus_Topbar() {
    UpsellTopbar(
        isFamily = false,
        onCloseClicked = {},
    )
}

/**
 * Shows the same bar with isFamily set to true, for comparison with the preview above.
 */
@Preview
@Composable
private fun Preview_Upsell_PlusFamily_Topbar() {
    UpsellTopbar(
        isFamily = true,
        onCloseClicked = {},
    )
}
