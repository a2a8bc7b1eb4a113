/*
 * Shows a full-screen offer with a days-left badge, a list of selling points, pricing text, a
 * purchase button and terms and how-to-cancel links. The first overload collects state from the
 * view model and sends each button press to a view model method. The second overload draws the
 * screen from a plain state value and callbacks, so it needs no view model. Sizes and gaps shrink
 * on small screens, and weighted spacers share out the height left under the pricing text.
 */
package co.prisator.monetization_ui.homeScreenTakeoverPricing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import co.prisator.common.utils.fillAspect
import co.prisator.common.utils.getString
import co.prisator.common.utils.stringResource
import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.buttons.LargeButton
import co.prisator.designsystem.buttons.MediumButton
import co.prisator.designsystem.buttons.primaryButtonColors
import co.prisator.designsystem.utils.isSmallScreen
import co.prisator.monetization_ui.R

@Composable
fun HomeScreenTakeoverPricingTakeoverScreen(
    viewModel: HomeScreenTakeoverPricingTakeoverViewModel,
    onContentShown: (String) -> Unit
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and the
    // delegate re-reads the latest value on each recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The context is captured here because onAppear runs inside a coroutine, where the composable
    // stringResource cannot be called, so getString resolves the text against this context
    // instead.
    val context = LocalContext.current
    HomeScreenTakeoverPricingTakeoverScreen(
        uiState = uiState,
        onAppear = { onContentShown(uiState.purchaseButtonText.getString(context)) },
        onDismiss = viewModel::dismissButtonPressed,
        onRedeemClick = viewModel::purchaseButtonPressed,
        onTermClicked = viewModel::termsAndConditionsButtonPressed,
        onHowToCancelClicked = viewModel::howToCancelButtonPressed
    )
}

@Composable
fun HomeScreenTakeoverPricingTakeoverScreen(
    uiState: HomeScreenTakeoverPricingTakeoverUIState,
    onAppear: () -> Unit,
    onDismiss: () -> Unit,
    onRedeemClick: () -> Unit,
    onTermClicked: () -> Unit,
    onHowToCancelClicked: () -> Unit
) {
    // Keyed on Unit, so the effect runs once each time the screen enters composition and not on
    // recomposition. It also keeps the first onAppear lambda, so the only text reported is what
    // the state holds when the effect starts.
    LaunchedEffect(key1 = Unit) {
        onAppear()
    }
    // A Box is used so the close button can sit over the top-start corner of the column. The
    // system bar insets keep all content clear of the status and navigation bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(DarkTheme.backgroundMedium)
            .windowInsetsPadding(WindowInsets.systemBars),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = if (isSmallScreen()) 12.dp else 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(if (isSmallScreen()) 22.dp else 31.dp))
            // The badge is composed whether or not it is shown. When hidden, it keeps its padding
            // and draws in the screen background colour with no content.
            CountdownBadge(uiState.daysRemaining, uiState.showCountdownBadge)
            Spacer(modifier = Modifier.height(10.dp))
            MarcoPoloPlusBranding()
            Spacer(modifier = Modifier.height(if (isSmallScreen()) 25.dp else 32.dp))
            TitleText(stringResource(R.string.home_screen_takeover_pricing_title))
            Spacer(modifier = Modifier.height(25.dp))
            MainIllustration(modifier = Modifier.size(width = 195.dp, height = 171.dp))
            Spacer(modifier = Modifier.height(25.dp))
            // Unlike the outer column, this block aligns to the start so the intro, checks and
            // pricing line share a left edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 1.dp),
                verticalArrangement = Arrangement.spacedBy(if (isSmallScreen()) 22.dp else 24.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.home_screen_takeover_pricing_selling_point_intro),
                    color = DarkTheme.primaryText,
                    style = DesignKitTheme.typography.calloutBold
                )
                SellingPoints()
                Text(
                    text = uiState.pricingText.stringResource(),
                    color = DarkTheme.primaryText,
                    style = DesignKitTheme.typography.callout
                )
            }
            // The 42, 68 and 34 weights split whatever height is left. For example, 144dp spare
            // becomes 42dp, 68dp and 34dp. With no spare height each spacer is zero.
            Spacer(modifier = Modifier.weight(42f))
            RedeemOfferButton(
                modifier = Modifier
                    .padding(horizontal = 8.dp),
                text = uiState.purchaseButtonText.stringResource(),
                onClick = onRedeemClick
            )
            Spacer(modifier = Modifier.weight(68f))
            FinePrintButtons(
                onTermClicked = onTermClicked,
                onHowToCancelClicked = onHowToCancelClicked
            )
            Spacer(modifier = Modifier.weight(34f))
        }
        // Declared after the Column, so it draws on top and gets touches first where the two
        // overlap.
        CloseButton(
            onClick = onDismiss,
            Modifier.align(Alignment.TopStart)
        )
    }
}

/**
 * RoundedCornerShape(50) gives 50 percent corners, which makes a pill shape.
 */
@Composable
private fun CountdownBadge(daysRemaining: Int, showCountdownBadge: Boolean) {
    Row(
        Modifier
            .clip(RoundedCornerShape(50))
            .background(
                if (showCountdownBadge) primaryButtonColors().containerColor
                else DarkTheme.backgroundMedium
            )
            .padding(horizontal = 12.dp, vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        if (showCountdownBadge) {
            // Icon takes its tint from LocalContentColor. Text falls back to it when neither a
            // colour nor the style sets one, so both pick up the button content colour.
            CompositionLocalProvider(LocalContentColor provides primaryButtonColors().contentColor) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_history),
                    modifier = Modifier.size(12.dp),
                    contentDescription = null
                )
                // daysRemaining is passed twice: once to pick the plural form and once as the
                // format argument. For example, 1 picks the singular text and 3 picks the plural
                // text filled with 3.
                Text(
                    text = pluralStringResource(
                        R.plurals.home_screen_takeover_pricing_days_left_badge,
                        daysRemaining,
                        daysRemaining
                    ),
                    style = DesignKitTheme.typography.uberSmallBold
                )
            }
        }
    }
}

/**
 * The final row of buttons on the screen: terms and how-to-cancel links.
 */
@Composable
private fun FinePrintButtons(
    onTermClicked: () -> Unit,
    onHowToCancelClicked: () -> Unit,
) {
    // spacedBy with CenterHorizontally keeps a 16dp gap between the two links and centres the pair
    // across the full width.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
    ) {
        // Only the text bounds are clickable, so the tap target is as large as the label and no
        // larger.
        Text(
            text = stringResource(R.string.terms),
            modifier = Modifier
                .clickable(onClick = onTermClicked),
            color = DarkTheme.primaryText,
            style = DesignKitTheme.typography.footnote,
        )
        Text(
            text = stringResource(R.string.how_to_cancel),
            modifier = Modifier.clickable(onClick = onHowToCancelClicked),
            color = DarkTheme.primaryText,
            style = DesignKitTheme.typography.footnote,
        )
    }
}

/**
 * A blue-backed check image followed by one line of text, centred vertically against each other.
 */
@Composable
private fun SellingPointItem(text: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_white_check_blue_bg),
            contentDescription = null
        )
        Text(
            text = text,
            color = DarkTheme.primaryText,
            style = DesignKitTheme.typography.callout
        )
    }
}

@Composable
private fun SellingPoints() {
    // The three selling points are fixed resource strings, not taken from the UI state, and sit
    // 20dp apart.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        SellingPointItem(text = stringResource(R.string.home_screen_takeover_pricing_selling_point_speed))
        SellingPointItem(text = stringResource(R.string.home_screen_takeover_pricing_selling_point_background))
        SellingPointItem(text = stringResource(R.string.home_screen_takeover_pricing_selling_point_hd))
    }
}

/**
 * Fully qualified because the unqualified R here refers to this module's resources, while the logo
 * comes from the design system's resources.
 */
@Composable
private fun MarcoPoloPlusBranding() {
    Image(
        painter =
        painterResource(id = co.prisator.designsystem.R.drawable.ic_mp_logo_with_plus_text_night),
        contentDescription = null
    )
}

/**
 * Centred on its own, because the parent column only centres the block and not the lines inside a
 * wrapped title.
 */
@Composable
private fun TitleText(text: String) {
    Text(
        text = text,
        color = DarkTheme.primaryText,
        style = DesignKitTheme.typography.title3,
        textAlign = TextAlign.Center,
    )
}

/**
 * The caller fixes the size at 195 by 171dp, and the content scale decides how the drawable fits
 * inside that box.
 */
@Composable
private fun MainIllustration(modifier: Modifier = Modifier) {
    Image(
        modifier = modifier,
        painter = painterResource(R.drawable.price_increase_winback_illustration),
        contentDescription = null,
        contentScale = ContentScale.fillAspect
    )
}

/**
 * Small screens get a MediumButton and other screens a LargeButton, with the same click handler
 * and label. The caller's padding comes before fillMaxWidth, so the button fills the width minus
 * 8dp on each side.
 */
@Composable
private fun RedeemOfferButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    if (isSmallScreen())
        MediumButton(
            onClick = onClick,
            modifier = modifier.fillMaxWidth()
        ) { Text(text = text) }
    else
        LargeButton(
            onClick = onClick,
            modifier = modifier.fillMaxWidth()
        ) { Text(text = text) }
}

/**
 * The icon has no content description, so the button relies on its position alone to be
 * recognised.
 */
@Composable
private fun CloseButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    TextButton(
        modifier = modifier,
        onClick = onClick,
        content =  { Icon(painter = painterResource(R.drawable.ic_x), contentDescription = null, tint = DarkTheme.primaryText) }
    )
}
