/*
 * Shows a full-screen upsell offer in Compose, driven by a view-model's UI state. The stateful
 * PriceIncreaseUpsellScreen collects uiState and passes view-model actions down as callbacks to a
 * stateless overload. That overload lays out a Scaffold: a countdown badge and close button sit in
 * the top bar, and a column below holds branding, title, illustration, selling points, renewal
 * text, purchase button and fine print. isSmallScreen and scaledForScreenSize shrink padding,
 * spacing and the button on small displays. A preview renders the stateless overload from a fixed
 * state.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package co.prisator.monetization_ui.priceIncreaseOffer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.fillAspect
import co.prisator.common.utils.getString
import co.prisator.common.utils.stringResource
import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.buttons.LargeButton
import co.prisator.designsystem.buttons.MediumButton
import co.prisator.designsystem.buttons.primaryButtonColors
import co.prisator.designsystem.utils.isSmallScreen
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization_ui.R

/**
 * This overload ties the view-model to the stateless overload below. onAppear resolves the
 * purchase button text to a plain String and reports it through onContentShown. The stateless
 * screen calls onAppear from LaunchedEffect(Unit), which runs only once. So the text reported is
 * the one in the state at first composition, not text from later updates.
 */
@Composable
fun PriceIncreaseUpsellScreen(
    viewModel: PriceIncreaseUpsellViewModel,
    onContentShown: (String) -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // emitted in the background is not collected until the screen is visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The Context is captured here because the onAppear lambda is not composable, so it cannot
    // call stringResource and must use getString(context).
    val context = LocalContext.current
    PriceIncreaseUpsellScreen(
        uiState = uiState,
        onAppear = { onContentShown(uiState.purchaseButtonText.getString(context)) },
        onDismiss = viewModel::dismissButtonPressed,
        onRedeemClick = viewModel::purchaseButtonPressed,
        onTermClicked = viewModel::termsAndConditionsButtonPressed,
        onHowToCancelClicked = viewModel::howToCancelButtonPressed,
    )
}

/**
 * Builds one annotated string, a regular-weight label followed by the renewal text in bold, so
 * both parts wrap as a single paragraph in one Text.
 */
@Composable
fun RenewAtText(renewText: StringResObject) {
    val context = LocalContext.current
    val text = buildAnnotatedString {
        withStyle(
            DesignKitTheme.typography.callout.toSpanStyle(),
        ) { append(text = stringResource(R.string.price_increase_offer_renew_at)) }
        withStyle(DesignKitTheme.typography.calloutBold.toSpanStyle()) {
            append(renewText.getString(context))
        }
    }
    Text(
        text = text,
    )
}

/**
 * The badge uses the primary button colours, so it matches the purchase button.
 * RoundedCornerShape(50) means 50 percent corners, which gives a pill with fully round ends.
 */
@Composable
internal fun CountdownBadge(daysRemaining: Int) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(primaryButtonColors().containerColor)
            .padding(horizontal = 12.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon and Text both read LocalContentColor by default, so providing it once tints the
        // history icon and the label without passing a colour to each.
        CompositionLocalProvider(LocalContentColor provides primaryButtonColors().contentColor) {
            Icon(
                painterResource(R.drawable.ic_history),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            // daysRemaining is formatted into the resource unchanged, with no clamping; a value of
            // 0 or below would be shown as is.
            Text(
                stringResource(R.string.price_increase_offer_days_left_badge, daysRemaining),
                style = DesignKitTheme.typography.uberSmallBold,
            )
        }
    }
}

/**
 * Shows the pricing fine print, with both prices formatted into one centred string, above a row of
 * two tappable links that call back to the caller.
 */
@Composable
private fun FinePrintText(
    promoPrice: String,
    annualPrice: String,
    onTermClicked: () -> Unit,
    onHowToCancelClicked: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.price_increase_offer_pricing_fine_print, promoPrice, annualPrice),
            textAlign = TextAlign.Center,
            style = DesignKitTheme.typography.subHeadline,
        )

        Spacer(Modifier.height(12.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top,
        ) {
            // clickable sits on the Text itself, so only the text bounds respond to taps, not the
            // empty space in the row.
            Text(
                text = stringResource(R.string.terms),
                modifier = Modifier.clickable(onClick = onTermClicked),
                style = DesignKitTheme.typography.footnote,
            )

            Text(
                text = stringResource(R.string.how_to_cancel),
                modifier = Modifier.clickable(onClick = onHowToCancelClicked),
                style = DesignKitTheme.typography.footnote,
            )
        }
    }
}

@Composable
private fun SellingPointItem(text: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_white_check_blue_bg),
            contentDescription = null,
        )
        Text(
            text = text,
            style = DesignKitTheme.typography.callout,
        )
    }
}

/**
 * The three selling points are fixed string resources and do not depend on uiState; only their
 * vertical spacing scales with screen size.
 */
@Composable
private fun SellingPoints() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp.scaledForScreenSize()),
        horizontalAlignment = Alignment.Start,
    ) {
        SellingPointItem(stringResource(R.string.price_increase_offer_selling_point_2x))
        SellingPointItem(stringResource(R.string.price_increase_offer_selling_point_background))
        SellingPointItem(stringResource(R.string.price_increase_offer_selling_point_hd))
    }
}

/**
 * This overload is stateless: every value comes from uiState and every action leaves through a
 * callback, which lets the preview render it without a view-model.
 */
@Composable
fun PriceIncreaseUpsellScreen(
    uiState: PriceIncreaseUIState,
    onAppear: () -> Unit,
    onDismiss: () -> Unit,
    onRedeemClick: () -> Unit,
    onTermClicked: () -> Unit,
    onHowToCancelClicked: () -> Unit,
) {
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { CountdownBadge(uiState.daysRemaining) },
                navigationIcon = { CloseButton(onClick = onDismiss) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = DarkTheme.backgroundMedium),
            )
        },
        containerColor = DarkTheme.backgroundMedium,
        contentColor = DarkTheme.primaryText,
    ) { innerPadding ->
        LaunchedEffect(Unit) { onAppear() }

        // innerPadding is applied before fillMaxSize, so content starts below the top bar; the
        // horizontal inset is 12dp on small screens and 24dp otherwise. Because the illustration
        // has weight(1f), the Column measures the other children first. The illustration gets the
        // leftover height, capped at 170dp, and can collapse to zero.
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(horizontal = if (isSmallScreen()) 12.dp else 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            MarcoPoloPlusBranding()
            Spacer(modifier = Modifier.height(if (isSmallScreen()) 16.dp else 32.dp))

            // Title text
            TitleText(stringResource(uiState.titleText))
            Spacer(modifier = Modifier.height(24.dp.scaledForScreenSize()))

            // Illustration - limited height, allowed to shrink when there's no space
            MainIllustration(
                modifier = Modifier
                    .heightIn(max = 170.dp)
                    .weight(1f),
            )
            Spacer(modifier = Modifier.height(24.dp.scaledForScreenSize()))

            // This inner column aligns its children to Start, overriding the outer column's
            // centring, so the intro, selling points and renewal line are left-aligned while the
            // title and button stay centred.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(20.dp.scaledForScreenSize()),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(uiState.sellingPointIntro),
                    style = DesignKitTheme.typography.calloutBold,
                )

                SellingPoints()

                RenewAtText(
                    renewText = uiState.renewText,
                )
            }

            // Offer button
            RedeemOfferButton(
                modifier = Modifier.padding(vertical = 20.dp.scaledForScreenSize()),
                text = uiState.purchaseButtonText.stringResource(),
                onClick = onRedeemClick,
            )

            // Prices arrive as preformatted strings in uiState and are inserted as is; no currency
            // formatting happens here.
            FinePrintText(
                promoPrice = uiState.promoPrice,
                annualPrice = uiState.annualPrice,
                onTermClicked = onTermClicked,
                onHowToCancelClicked = onHowToCancelClicked,
            )

            // This fixed bottom gap keeps the fine-print links off the screen edge; it scales with
            // screen size like the other gaps.
            Spacer(modifier = Modifier.height(24.dp.scaledForScreenSize()))
        }
    }
}

/**
 * contentDescription is null, so accessibility services treat the logo as decorative and skip it.
 */
@Composable
private fun MarcoPoloPlusBranding() {
    Image(
        painter = painterResource(R.drawable.ic_mp_logo_with_text_night),
        contentDescription = null,
    )
}

@Composable
private fun TitleText(text: String) {
    Text(
        text = text,
        textAlign = TextAlign.Center,
        style = DesignKitTheme.typography.title3,
    )
}

@Composable
private fun MainIllustration(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(R.drawable.price_increase_winback_illustration),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.fillAspect,
    )
}

/**
 * On small screens the button is a MediumButton, otherwise a LargeButton. In both cases the
 * caller's modifier comes first, so its vertical padding applies before fillMaxWidth.
 */
@Composable
private fun RedeemOfferButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    if (isSmallScreen()) {
        MediumButton(
            onClick = onClick,
            modifier = modifier.fillMaxWidth(),
        ) {
            Text(text)
        }
    } else {
        LargeButton(
            onClick = onClick,
            modifier = modifier.fillMaxWidth(),
        ) {
            Text(text)
        }
    }
}

/**
 * The button's label or icon comes from closeButtonContent; the caller supplies only the click
 * action and optional modifier.
 */
@Composable
internal fun CloseButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        content = closeButtonContent,
    )
}

/**
 * The preview uses sample prices and seven days remaining. titleText and sellingPointIntro are not
 * passed, so the state class's default values fill them.
 */
@DesignKitPreviews
@Composable
private fun Preview_PriceIncreaseWinbackUpsellScreen() {
    val state = PriceIncreaseUIState(
        daysRemaining = 7,
        renewText = StringResObject(R.string.price_increase_offer_renew_text),
        subscriptionPlanType = SubscriptionPlanType.FAMILY,
        promoPrice = "$119.99",
        annualPrice = "$159.99",
        purchaseButtonText = StringResObject(R.string.redeem_offer),
    )
    // All five callbacks are empty lambdas, in the overload's parameter order: onAppear,
    // onDismiss, onRedeemClick, onTermClicked, onHowToCancelClicked.
    PriceIncreaseUpsellScreen(state, {}, {}, {}, {}, {})
}
