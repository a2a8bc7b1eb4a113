/*
 * Builds the user settings screen as one scrolling column: title, header banners, profile card,
 * optional plan ads, a trash card, grouped settings rows and a social footer. Row lists and
 * profile text are read directly from the view models and cached with remember keyed on
 * refreshTrigger. Badges, visibility flags and prices come from LiveData through observeValue, or
 * from flows through collectAsStateWithLifecycle, so they recompose on their own. Each tap first
 * reports the row's AnalyticsRowTitle through onRowTapped, then runs the row's handler or starts
 * an activity. groupBySection splits the flat row list into sections, and rowShape rounds each
 * section so it reads as one card.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getColorScheme
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.storageHub.trash.StorageHubTrashUseCases
import co.prisator.marcopolo.ui.screens.userSettings.profile.ProfileSettingsActivity
import co.prisator.marcopolo.ui.screens.userSettings.settings.SettingsListCellViewModel.AnalyticsRowTitle
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView
import co.prisator.monetization.domain.SubscriptionPlanType

/**
 * GROUP_RADIUS rounds the outer corners of cards and section groups. ROW_RADIUS rounds the inner
 * corners where stacked rows meet. ROW_GAP is the spacing between those rows, which lets the dark
 * screen background show through as a thin separator.
 */
private val GROUP_RADIUS = 16.dp
private val ROW_RADIUS = 8.dp
private val ROW_GAP = 2.dp
/**
 * Applied as the main column's horizontal padding. SectionKeyline reads the same value to widen
 * its divider back out by that amount, so changing it here keeps the two in step.
 */
internal val SCREEN_HORIZONTAL_PADDING = 16.dp

/**
 * The composable reads its row lists once per refreshTrigger value, so the caller must give
 * refreshTrigger a new value whenever the view model's lists change. Otherwise the screen keeps
 * showing the old rows.
 */
@Composable
fun ComposeUserSettingsScreen(
    activity: AppCompatActivity,
    viewModel: UserSettingsViewModel,
    settingsHeaderViewModel: SettingsHeaderViewModel,
    storageHubTrashUseCases: StorageHubTrashUseCases,
    footerViewModel: UserSettingsListFooterViewModel,
    onRowTapped: (AnalyticsRowTitle) -> Unit,
    onBannerShown: () -> Unit,
    refreshTrigger: Int,
) {
    // The profile view model supplies the plain user object read below and the LiveData badge
    // properties observed further down.
    val profile = settingsHeaderViewModel.profileViewModel

    // Row lists are read imperatively from the view model, so they are re-read whenever refreshTrigger changes.
    val topSections = remember(refreshTrigger) { groupBySection(viewModel.genericList.toList()) }
    // Only the first element of each trash list is used. An empty list gives null, which hides the
    // whole trash card (for trashRow) or just that sub-item (for upsell and description).
    val trashRow = remember(refreshTrigger) { viewModel.trashItemList.firstOrNull() }
    val trashUpsell = remember(refreshTrigger) { viewModel.trashUpsellList.firstOrNull() }
    val trashDescription = remember(refreshTrigger) { viewModel.trashDescriptionList.firstOrNull() }

    // Read imperatively for the same reason; keyed on the same refreshTrigger.
    val fullName = remember(refreshTrigger) { profile.user.fullName ?: "" }
    // A null name or phone becomes an empty string, so the Text calls in ProfileCard always get a
    // String and the card keeps its layout.
    val phone = remember(refreshTrigger) { profile.user.formattedPhone ?: "" }

    // Modifier order matters. The background comes before statusBarsPadding, so it also fills the
    // area behind the status bar. verticalScroll comes before the paddings, so the padding belongs
    // to the scrolled content and moves with it.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(getColorScheme().backgroundDark)
                .statusBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = SCREEN_HORIZONTAL_PADDING)
                .padding(top = 8.dp)
                // Keep the footer clear of the system navigation bar.
                .navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Screen title, the first child. The column's spacedBy(16.dp) puts a 16dp gap between it
        // and each later child.
        Text(
            text = stringResource(R.string.settings),
            modifier = Modifier.fillMaxWidth(),
            color = getColorScheme().primaryText,
            style = DesignKitTheme.typography.headline1,
        )

        // The pro banner flag starts as false, so that banner stays hidden until the flow's first
        // emission.
        HeaderBanners(
            viewModel = settingsHeaderViewModel,
            onEmailBannerShown = onBannerShown,
            showProBanner = viewModel.showProEarlyAccessBanner.collectAsStateWithLifecycle(false).value,
        )

        // Profile card with the membership pill and the badge count.
        val isPlus = observeValue(profile.plusBadgeProperty, false)
        // The initial values (false, false, 0, 0) are what the card shows until each LiveData
        // delivers a value to its active observer.
        val isPro = observeValue(profile.proBadgeProperty, false)
        val proBadgeTextRes = observeValue(profile.proBadgeTextResourceProperty, 0)
        val badge = observeValue(profile.badgeProperty, 0)
        // Pro wins over Plus. For example, with isPro true and a non-zero resource id, that
        // resource's string is shown. With isPro true but a resource of 0, the check falls to
        // isPlus. With neither flag set, the result is null and no pill is drawn.
        val membershipText =
            when {
                isPro && proBadgeTextRes != 0 -> stringResource(proBadgeTextRes!!)
                isPlus -> stringResource(R.string.plus_member)
                else -> null
            }
        // Tapping reports PROFILE before starting the profile settings activity.
        ProfileCard(
            name = fullName,
            phone = phone,
            user = profile.user,
            membership = membershipText,
            badgeCount = badge!!,
            onClick = {
                onRowTapped(AnalyticsRowTitle.PROFILE)
                activity.startActivity(ProfileSettingsActivity.buildStartIntent(activity, "prompt"))
            },
        )

        // Plan ads: three full-width plan cards, one per row.
        if (viewModel.showPlanAds) {
            // Each price starts as null, so its card shows a spinner until its flow emits. Every
            // plan tap reports PICK_YOUR_PLAN whichever plan was chosen, then passes the plan type
            // to the view model.
            PlanAds(
                familyPrice = viewModel.familyAnnualPrice.collectAsStateWithLifecycle(null).value,
                individualPrice = viewModel.individualAnnualPrice.collectAsStateWithLifecycle(null).value,
                storagePrice = viewModel.storageAnnualPrice.collectAsStateWithLifecycle(null).value,
                onPlanTapped = { plan ->
                    onRowTapped(AnalyticsRowTitle.PICK_YOUR_PLAN)
                    viewModel.onPlanAdTapped(activity, plan)
                },
            )
        }

        // Trash gets its own card with the description and upsell beneath the row.
        trashRow?.let {
            // The description and upsell are passed separately and may each be null. TrashCard
            // then simply leaves out that part of its lower block.
            TrashCard(
                row = it,
                description = trashDescription,
                upsell = trashUpsell,
                trashUseCases = storageHubTrashUseCases,
                onRowTapped = onRowTapped,
            )
        }

        // One rounded group per section.
        topSections.forEach { section -> SettingsGroup(section, onRowTapped) }

        // Each footer button hands back a URL string. It is opened with an ACTION_VIEW intent, so
        // whatever app handles that URL receives it.
        SocialFooter(
            footerViewModel = footerViewModel,
            onUrlClick = { url -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) },
        )
        // This spacer adds 24dp below the footer. The column's 16dp spacing comes before it and
        // the navigation-bar padding after it.
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Shows up to three banners in a fixed order: pro early access, security check, email
 * verification. Each is an existing Android View wrapped in AndroidView. It exists only while its
 * condition holds and is dropped from composition when hidden, so it is recreated if it reappears.
 */
@Composable
private fun HeaderBanners(
    viewModel: SettingsHeaderViewModel,
    onEmailBannerShown: () -> Unit,
    showProBanner: Boolean,
) {
    if (showProBanner) {
        // There is no update block, so the factory's freshly built view is used as is and nothing
        // from Compose is pushed into it later.
        AndroidView(
            factory = { ctx -> SettingsProEarlyAccessTimeRemainingBannerView(ctx) },
            modifier = Modifier.fillMaxWidth(),
        )
    }
    // The LiveData holds a View visibility constant. Only VISIBLE shows the banner, so INVISIBLE
    // and GONE both hide it.
    val securityVisibility = observeValue(viewModel.securityCheckVisibility, View.GONE)
    if (securityVisibility == View.VISIBLE) {
        AndroidView(
            factory = { ctx -> SettingsHeaderSecurityCheckView(ctx) },
            modifier = Modifier.fillMaxWidth(),
        )
    }
    // This starts at GONE, so the email banner and its shown callback wait until the LiveData
    // reports VISIBLE.
    val emailVisibility = observeValue(viewModel.emailBannerVisibility, View.GONE)
    // Fires onEmailBannerShown only the first time the banner becomes visible.
    val emailSeen = remember { mutableStateOf(false) }
    // The effect restarts each time emailVisibility changes. The remembered emailSeen flag keeps a
    // VISIBLE to GONE to VISIBLE cycle from calling onEmailBannerShown again. The flag resets only
    // if HeaderBanners leaves composition.
    LaunchedEffect(emailVisibility) {
        if (emailVisibility == View.VISIBLE && !emailSeen.value) {
            emailSeen.value = true
            onEmailBannerShown()
        }
    }
    if (emailVisibility == View.VISIBLE) {
        AndroidView(
            factory = { ctx -> SettingsHeaderEmailVerifyView(ctx) },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Bridges a LiveData into Compose state. A new data instance gets fresh state starting at initial.
 * The observer is registered against the current lifecycle owner, so LiveData delivers values only
 * while that owner is active. The observer is removed when the effect is disposed or when data or
 * owner change, and a new one is added.
 */
@Composable
private fun <T> observeValue(
    data: LiveData<T>,
    initial: T,
): T {
    val owner = LocalLifecycleOwner.current
    val state = remember(data) { mutableStateOf(initial) }
    DisposableEffect(data, owner) {
        val observer = Observer<T> { state.value = it }
        data.observe(owner, observer)
        onDispose { data.removeObserver(observer) }
    }
    // Reading state.value here makes the calling composable recompose whenever the observer writes
    // a new value.
    return state.value
}

@Composable
private fun ProfileCard(
    name: String,
    phone: String,
    user: User,
    membership: String?,
    badgeCount: Int,
    onClick: () -> Unit,
) {
    // clip comes before background and clickable, so both the fill and the touch ripple follow the
    // rounded card. The fixed height comes before the padding, so the 16dp insets sit inside the
    // 96dp.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(GROUP_RADIUS))
                .background(getColorScheme().backgroundLight)
                .clickable(onClick = onClick)
                // Fixed card height regardless of badge/pill presence.
                .height(96.dp)
                .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box {
            // UserImageView is built once, and round mode is set there. The update block runs
            // after creation and on recomposition, so setUser is applied again with the current
            // user. RoundedCornerShape(50) is 50 percent of the size, which makes the 64dp avatar
            // a circle.
            AndroidView(
                factory = { ctx -> UserImageView(ctx).apply { setRoundAsCircle(true) } },
                modifier = Modifier.size(64.dp).clip(RoundedCornerShape(50)),
                update = { view -> view.setUser(user) },
            )
            // The badge overlays the avatar's top-end corner inside the Box. Zero or negative
            // counts draw nothing.
            if (badgeCount > 0) {
                Box(modifier = Modifier.align(Alignment.TopEnd)) {
                    CountBadge(badgeCount)
                }
            }
        }

        // weight(1f) gives the text column all the width left after the avatar and the 16dp gap.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = name,
                color = getColorScheme().primaryText,
                style = DesignKitTheme.typography.headline2,
            )
            Text(
                text = phone,
                modifier = Modifier.padding(top = 1.dp),
                color = getColorScheme().secondaryText,
                style = DesignKitTheme.typography.subHeadline,
            )
            // A null membership drops the pill entirely. The card height stays fixed either way,
            // so the text block simply centers differently.
            if (membership != null) {
                MembershipPill(text = membership, modifier = Modifier.padding(top = 6.dp))
            }
        }
    }
}

// Red pill showing a count; counts of 100 or more show the capped label.
@Composable
private fun CountBadge(count: Int) {
    // minWidth and minHeight of 18dp keep short counts circular. Longer text grows the pill
    // sideways, with 5dp of padding on each side.
    Box(
        modifier =
            Modifier
                .sizeIn(minWidth = 18.dp, minHeight = 18.dp)
                .clip(RoundedCornerShape(50))
                .background(getColorScheme().brandColors.red)
                .padding(horizontal = 5.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = if (count >= 100) stringResource(R.string.settings_max_badge_count) else count.toString(),
            color = getColorScheme().brandColors.white,
            style = DesignKitTheme.typography.footnoteBold,
        )
    }
}

// White-on-blue membership pill with a leading plus glyph.
@Composable
private fun MembershipPill(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The pill has a fixed 18dp height. The 10dp glyph and the text are centered vertically, with
    // 4dp between them.
    Row(
        modifier =
            modifier
                .height(18.dp)
                .clip(RoundedCornerShape(50))
                .background(getColorScheme().brandColors.blue)
                .padding(horizontal = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_cabana_nav_bar_plus_filled),
            contentDescription = null,
            modifier = Modifier.size(10.dp),
            tint = getColorScheme().brandColors.white,
        )
        Text(
            text = text,
            color = getColorScheme().brandColors.white,
            style = DesignKitTheme.typography.uberSmallBold,
        )
    }
}

// Plan ads section: keyline, header, the Family/Individual/Storage cards stacked vertically, keyline.
@Composable
internal fun PlanAds(
    familyPrice: String?,
    individualPrice: String?,
    storagePrice: String?,
    onPlanTapped: (SubscriptionPlanType) -> Unit,
) {
    // The cards always appear in the order Family, Individual, Storage, separated by 16dp spacers.
    // Each price is independent, so one card can show its price while another still shows a
    // spinner.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionKeyline()
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.settings_plan_ad_section_header),
            modifier = Modifier.fillMaxWidth(),
            color = getColorScheme().primaryText,
            style = DesignKitTheme.typography.headline2,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(16.dp))
        PlanAdCard(
            type = SubscriptionPlanType.FAMILY,
            price = familyPrice,
            onClick = { onPlanTapped(SubscriptionPlanType.FAMILY) },
        )
        Spacer(modifier = Modifier.height(16.dp))
        PlanAdCard(
            type = SubscriptionPlanType.INDIVIDUAL,
            price = individualPrice,
            onClick = { onPlanTapped(SubscriptionPlanType.INDIVIDUAL) },
        )
        Spacer(modifier = Modifier.height(16.dp))
        PlanAdCard(
            type = SubscriptionPlanType.STORAGE,
            price = storagePrice,
            onClick = { onPlanTapped(SubscriptionPlanType.STORAGE) },
        )
        Spacer(modifier = Modifier.height(16.dp))
        SectionKeyline()
    }
}

// Full-bleed divider: widened by the screen's horizontal padding on both sides so it spans edge to edge.
@Composable
private fun SectionKeyline() {
    // The layout modifier measures the child wider than allowed but reports only maxWidth to the
    // parent. For example, with maxWidth 360px and an inset of 32px (16dp at density 2), the child
    // is measured at 424px and placed at x = -32, so it spans -32 to 392. This reaches the screen
    // edges only when the parent carries SCREEN_HORIZONTAL_PADDING, as the main column does.
    Box(
        modifier =
            Modifier
                .layout { measurable, constraints ->
                    val inset = SCREEN_HORIZONTAL_PADDING.roundToPx()
                    val width = constraints.maxWidth + inset * 2
                    val placeable = measurable.measure(constraints.copy(minWidth = width, maxWidth = width))
                    layout(constraints.maxWidth, placeable.height) {
                        placeable.place(-inset, 0)
                    }
                }.height(1.dp)
                .background(getColorScheme().secondaryText.copy(alpha = 0.2f)),
    )
}

/**
 * Each when below lists the three plan types with no else branch. Used as an expression, it
 * compiles only while those cases cover every value of the type, so adding a plan type means
 * updating every mapping here.
 */
@Composable
private fun PlanAdCard(
    type: SubscriptionPlanType,
    price: String?,
    onClick: () -> Unit,
) {
    // Individual is highlighted with a blue border and a "Most popular" pill.
    val isIndividual = type == SubscriptionPlanType.INDIVIDUAL

    // Family and Individual use the brand blue; Storage uses the neutral secondary text color.
    // Every foreground element in the card shares this single accent.
    val accent =
        when (type) {
            SubscriptionPlanType.FAMILY, SubscriptionPlanType.INDIVIDUAL -> getColorScheme().brandColors.blue
            SubscriptionPlanType.STORAGE -> getColorScheme().secondaryText
        }

    @DrawableRes val iconRes =
        when (type) {
            SubscriptionPlanType.FAMILY -> R.drawable.ic_cabana_table_view_community_filled
            SubscriptionPlanType.INDIVIDUAL -> R.drawable.ic_cabana_nav_bar_plus_filled
            SubscriptionPlanType.STORAGE -> R.drawable.ic_cabana_table_view_archive
        }

    @StringRes val headerRes =
        when (type) {
            SubscriptionPlanType.FAMILY -> R.string.plus_family
            SubscriptionPlanType.INDIVIDUAL -> R.string.pick_plan_plus_individual
            SubscriptionPlanType.STORAGE -> R.string.settings_plan_ad_storage
        }
    @StringRes val subLineRes =
        when (type) {
            SubscriptionPlanType.FAMILY -> R.string.settings_plan_ad_family_subtitle
            SubscriptionPlanType.INDIVIDUAL -> R.string.settings_plan_ad_individual_subtitle
            SubscriptionPlanType.STORAGE -> R.string.settings_plan_ad_storage_subtitle
        }
    // Number of accounts the plan covers; Storage shows no account count.
    val clampedAdCount =
        when (type) {
            SubscriptionPlanType.FAMILY -> 6
            SubscriptionPlanType.INDIVIDUAL -> 1
            SubscriptionPlanType.STORAGE -> null
        }

    // The outer Box lets the Most popular pill be drawn over the card's top-end corner without
    // taking part in the card's column layout.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The border is drawn after clip and background with the same GROUP_RADIUS shape, so it
        // traces the rounded edge. Other plan types add the empty Modifier, which changes nothing.
        // clickable comes before the padding, so the whole card including its insets is tappable.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(GROUP_RADIUS))
                    .background(getColorScheme().backgroundLight)
                    .then(
                        if (isIndividual) {
                            Modifier.border(
                                BorderStroke(1.dp, getColorScheme().brandColors.blue),
                                RoundedCornerShape(GROUP_RADIUS),
                            )
                        } else {
                            Modifier
                        },
                    ).clickable(onClick = onClick)
                .padding(start = 24.dp, top = 24.dp, end = 20.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The icon and header share the accent color. The extra 2dp of bottom padding adds to
            // the column's 3dp spacing below this row.
            Row(
                modifier = Modifier.padding(bottom = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = accent,
                )
                Text(
                    text = stringResource(headerRes),
                    color = accent,
                    style = DesignKitTheme.typography.headline2,
                )
            }

            // The subtitle also uses the accent color, so Storage's whole card text is in the
            // secondary text color.
            Text(
                text = stringResource(subLineRes),
                color = accent,
                style = DesignKitTheme.typography.callout,
            )

            // A null price means the price is still loading, and a 14dp spinner takes the place of
            // the price row.
            if (price != null) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    // The annual price and the account count share a baseline with a small gap between them.
                    verticalAlignment = Alignment.Top,
                ) {
                    // The price is drawn in the bold subheadline span style, followed by the
                    // per-year suffix in the Text's footnote style. For example, "$39.99" followed
                    // by the per-year string.
                    val priceText =
                        buildAnnotatedString {
                            withStyle(DesignKitTheme.typography.subHeadlineBold.toSpanStyle()) {
                                append(price)
                            }
                            append(stringResource(R.string.settings_plan_ad_per_year))
                        }
                    // alignByBaseline on both Texts lines up their text baselines even though
                    // their styles differ.
                    Text(
                        text = priceText,
                        modifier = Modifier.alignByBaseline(),
                        color = accent,
                        style = DesignKitTheme.typography.footnote,
                    )
                    // pluralStringResource picks the plural form for count and also formats count
                    // into the string. Individual passes 1 and Family passes 6. Storage's null
                    // skips the text.
                    clampedAdCount?.let { count ->
                        Text(
                            text = pluralStringResource(R.plurals.pick_plan_accounts_text, count, count),
                            modifier = Modifier.alignByBaseline().padding(start = 5.dp),
                            color = accent,
                            style = DesignKitTheme.typography.footnote,
                        )
                    }
                }
            } else {
                // The spinner replaces the whole price row, so no account count is shown while
                // loading either.
                CircularProgressIndicator(
                    modifier = Modifier.size(14.dp),
                    color = accent,
                    strokeWidth = 2.dp,
                )
            }
        }

        // "Most popular" pill pinned to the card's top-end corner.
        if (isIndividual) {
            // The outer padding comes before clip, so the pill sits 8dp inside the card corner.
            // The inner padding after background is the pill's own text inset.
            Box(
                modifier =
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 8.dp, end = 8.dp)
                        .clip(RoundedCornerShape(50))
                        .background(getColorScheme().brandColors.blue)
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = stringResource(R.string.settings_plan_ad_most_popular),
                    color = getColorScheme().brandColors.white,
                    style = DesignKitTheme.typography.footnoteBold,
                )
            }
        }
    }
}

// A section of settings rows stacked with small gaps; only the group's outer corners get the large radius.
@Composable
private fun SettingsGroup(
    rows: List<SettingsListCellViewModel>,
    onRowTapped: (AnalyticsRowTitle) -> Unit,
) {
    // Rows whose isVisible flow emits false are not rendered.
    val visibility =
        rows.map { row ->
            key(row.analyticsRowTitle, row.title) {
                // Every row's flow is collected, hidden rows included, so a row can reappear when
                // its flow later emits true. The initial true shows each row until its flow says
                // otherwise.
                row.isVisible.collectAsStateWithLifecycle(true).value
            }
        }
    // visibility was built by mapping rows in the same order, so index i in visibility belongs to
    // rows[i].
    val visible = rows.filterIndexed { index, _ -> visibility[index] }
    // Returning before emitting any layout leaves no node, so an all-hidden group adds neither an
    // empty card nor an extra 16dp gap in the parent column.
    if (visible.isEmpty()) return

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(ROW_GAP),
        horizontalAlignment = Alignment.Start,
    ) {
        // Shapes use the index among visible rows. If the first row is hidden, the next visible
        // row gets the large top corners.
        visible.forEachIndexed { index, row ->
            // key() ties each row's collected state to its view model, so rows don't swap state when the
            // visible set shifts.
            key(row.analyticsRowTitle, row.title) {
                // Each row collects its own badge flow and handles its own tap.
                SettingsRow(
                    vm = row,
                    shape = rowShape(index, visible.size),
                    onRowTapped = onRowTapped,
                )
            }
        }
    }
}

// Trash card: the Trash row on top, then a block holding the optional description cell and upsell button.
@Composable
private fun TrashCard(
    row: SettingsListCellViewModel,
    description: SettingsCustomItemViewModel?,
    upsell: SettingsCustomItemViewModel?,
    trashUseCases: StorageHubTrashUseCases,
    onRowTapped: (AnalyticsRowTitle) -> Unit,
) {
    // The badge count starts at 0, so no badge shows until the flow emits a positive value.
    val badgeCount by row.badgeCount.collectAsStateWithLifecycle(0)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(ROW_GAP),
        horizontalAlignment = Alignment.Start,
    ) {
        // The Trash row itself: large top corners, small bottom corners so the block below joins it.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            topStart = GROUP_RADIUS,
                            topEnd = GROUP_RADIUS,
                            bottomEnd = ROW_RADIUS,
                            bottomStart = ROW_RADIUS,
                        ),
                    ).background(getColorScheme().backgroundLight)
                    .clickable {
                        // The analytics report comes first and the row's tapHandler runs second,
                        // the same order SettingsRow uses.
                        onRowTapped(row.analyticsRowTitle)
                        row.tapHandler()
                    }.height(48.dp)
                .padding(start = 16.dp, end = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // rowIcon maps this row's AnalyticsRowTitle. TRASH gets the tinted trash glyph.
            RowIconView(rowIcon(row))
            Text(
                text = row.title,
                modifier = Modifier.weight(1f),
                color = getColorScheme().primaryText,
                style = DesignKitTheme.typography.body,
            )
            // The badge sits at the end of the row after the weighted title and shows only for
            // positive counts.
            if (badgeCount > 0) CountBadge(badgeCount)
        }

        // The description + upsell sub-items combined under one block (small top corners, large bottom).
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            topStart = ROW_RADIUS,
                            topEnd = ROW_RADIUS,
                            bottomEnd = GROUP_RADIUS,
                            bottomStart = GROUP_RADIUS,
                        ),
                    ).background(getColorScheme().backgroundLight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The factory runs only when the view is first created. The configure call and the
            // click listener therefore capture the trashUseCases and desc present at that moment.
            // There is no update block to apply them again.
            description?.let { desc ->
                // Backed by the View-based SettingsTrashDescriptionCell.
                AndroidView(
                    factory = { ctx ->
                        SettingsTrashDescriptionCell(ctx).apply {
                            configure(SettingsTrashDescriptionCell.ViewEntity(trashUseCases))
                            setOnClickListener { desc.tapHandler() }
                        }
                    },
                    modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, end = 16.dp),
                )
            }
            // The padding comes before clip, so the 48dp blue button is inset 16dp inside the
            // block. clickable comes after clip, so the ripple stays within the rounded button.
            upsell?.let { offer ->
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .clip(RoundedCornerShape(24.dp))
                            .background(getColorScheme().brandColors.blue)
                            .clickable { offer.tapHandler() }
                            .height(48.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The button text is fixed: the same upsell string shows whatever the upsell
                    // item holds, and only its tapHandler comes from it.
                    Text(
                        text = stringResource(R.string.settings_trash_upsell_text),
                        color = getColorScheme().brandColors.white,
                        style = DesignKitTheme.typography.calloutBold,
                    )
                }
            }
        }
    }
}

/**
 * One settings row. shape comes from rowShape, so the row's corners depend on its position among
 * the group's visible rows.
 */
@Composable
private fun SettingsRow(
    vm: SettingsListCellViewModel,
    shape: Shape,
    onRowTapped: (AnalyticsRowTitle) -> Unit,
) {
    // The badge count comes from the row's own flow and starts at 0.
    val badgeCount by vm.badgeCount.collectAsStateWithLifecycle(0)
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(getColorScheme().backgroundLight)
                .clickable {
                    // The analytics title is reported before the view model's tap handler runs.
                    onRowTapped(vm.analyticsRowTitle)
                    vm.tapHandler()
                }
                // Fixed 48dp row height; the trailing badge sits inside a slightly smaller end inset.
                .height(48.dp)
                .padding(start = 16.dp, end = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Known analytics titles get a tinted design-kit glyph. Any other row uses its own
        // iconNameId.
        RowIconView(rowIcon(vm))
        Text(
            text = vm.title,
            modifier = Modifier.weight(1f),
            color = getColorScheme().primaryText,
            style = DesignKitTheme.typography.body,
        )
        if (badgeCount > 0) CountBadge(badgeCount)
    }
}

// Design-kit glyphs for known rows are tinted; any other row draws its own icon resource as-is.
private fun rowIcon(vm: SettingsListCellViewModel): RowIcon =
    when (vm.analyticsRowTitle) {
        AnalyticsRowTitle.TRASH -> RowIcon.Tinted(R.drawable.ic_cabana_table_view_trash)
        AnalyticsRowTitle.HELP_ABOUT_US -> RowIcon.Tinted(R.drawable.ic_cabana_table_view_help)
        AnalyticsRowTitle.PRIVACY -> RowIcon.Tinted(R.drawable.ic_cabana_table_view_lock)
        AnalyticsRowTitle.NOTIFICATIONS -> RowIcon.Tinted(R.drawable.ic_cabana_table_view_notification)
        AnalyticsRowTitle.BOOKMARKED_POLOS -> RowIcon.Tinted(R.drawable.ic_cabana_table_view_bookmark)
        AnalyticsRowTitle.ADVANCED -> RowIcon.Tinted(R.drawable.ic_cabana_table_view_advanced)
        AnalyticsRowTitle.SHARE_MP_STORY -> RowIcon.Tinted(R.drawable.ic_cabana_table_view_heart)
        // These four subscription-related titles all share the plus glyph. Titles not listed here
        // fall to the else branch.
        AnalyticsRowTitle.PLUS_SUBSCRIPTION,
        AnalyticsRowTitle.SUBSCRIPTION,
        AnalyticsRowTitle.PICK_YOUR_PLAN,
        AnalyticsRowTitle.KEEP_PLUS,
        -> RowIcon.Tinted(R.drawable.ic_cabana_nav_bar_plus_filled)
        AnalyticsRowTitle.PUBLIC_BETA -> RowIcon.Tinted(R.drawable.ic_cabana_table_view_rocket)
        AnalyticsRowTitle.WERE_HIRING -> RowIcon.Tinted(R.drawable.ic_cabana_table_view_beach_ball_outline)
        else -> RowIcon.AsIs(vm.iconNameId)
    }

/**
 * Tinted icons always go through Icon with the primary text tint. As-is icons keep their own
 * colors.
 */
@Composable
private fun RowIconView(icon: RowIcon) {
    when (icon) {
        // Design-kit glyphs take the primary text color.
        is RowIcon.Tinted ->
            Icon(
                painter = painterResource(icon.res),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = getColorScheme().primaryText,
            )
        // Vector and bitmap drawables are drawn through painterResource; any other drawable type
        // is rasterized with rememberIconBitmap first.
        is RowIcon.AsIs -> {
            // The drawable is loaded once per resource id thanks to remember(icon.res). It is used
            // only to check its runtime type.
            val context = LocalContext.current
            val isVectorOrShape =
                remember(icon.res) {
                    val drawable = ContextCompat.getDrawable(context, icon.res)
                    drawable is VectorDrawable || drawable is BitmapDrawable
                }
            // A resource that fails to load gives null, which is neither type, so it takes the
            // bitmap path. There rememberIconBitmap also returns null and nothing is drawn.
            if (isVectorOrShape) {
                Image(
                    painter = painterResource(icon.res),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    contentScale = ContentScale.Fit,
                )
            } else {
                // A null bitmap draws no Image. The row then shows only a 16dp gap before the
                // title.
                rememberIconBitmap(icon.res)?.let { bitmap ->
                    Image(
                        bitmap = bitmap,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        contentScale = ContentScale.Fit,
                    )
                }
            }
        }
    }
}

// Rasterizes a drawable resource into a bitmap that fits 24dp while keeping its aspect ratio;
// returns null when the resource cannot be loaded.
@Composable
private fun rememberIconBitmap(
    @DrawableRes res: Int,
): ImageBitmap? {
    // Density turns the 24dp target into pixels, since the canvas drawing below works in raw
    // pixels.
    val context = LocalContext.current
    val density = context.resources.displayMetrics.density
    return remember(res) {
        ContextCompat.getDrawable(context, res)?.let { drawable ->
            val px = (24f * density).toInt().coerceAtLeast(1)
            // A non-positive intrinsic size, such as the -1 a ColorDrawable reports, falls back to
            // the target size, so the scale below is 1 on that axis.
            val intrinsicWidth = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else px
            val intrinsicHeight = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else px
            // Taking the smaller ratio makes both sides fit. For example, a 120x60 drawable with
            // px 66 gives min(0.55, 1.1) = 0.55, so the bitmap is 66x33.
            val scale =
                minOf(
                    px.toFloat() / intrinsicWidth.toFloat(),
                    px.toFloat() / intrinsicHeight.toFloat(),
                )
            val width = (intrinsicWidth * scale).toInt().coerceAtLeast(1)
            val height = (intrinsicHeight * scale).toInt().coerceAtLeast(1)
            // ARGB_8888 keeps the alpha channel, so transparent parts of the icon stay
            // transparent.
            val bitmap = createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The bounds must be set before draw, or the drawable renders at its current bounds
            // instead of the scaled size.
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
            bitmap.asImageBitmap()
        }
    }
}

// Centered row of social buttons; each opens the URL the footer view model returns for it.
@Composable
private fun SocialFooter(
    footerViewModel: UserSettingsListFooterViewModel,
    onUrlClick: (String) -> Unit,
) {
    // spacedBy with CenterHorizontally puts 12dp between buttons and centers the whole group in
    // the row.
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
    ) {
        // The URL is fetched from the view model only at tap time, and the returned string goes
        // straight to onUrlClick.
        SocialButton(R.drawable.ic_cabana_social_linkedin) { onUrlClick(footerViewModel.userDidTapLinkedInButton()) }
        SocialButton(R.drawable.ic_cabana_social_tiktok) { onUrlClick(footerViewModel.userDidTapTikTokButton()) }
        SocialButton(R.drawable.ic_cabana_social_instagram) { onUrlClick(footerViewModel.userDidTapInstagramButton()) }
        SocialButton(R.drawable.ic_cabana_social_youtube) { onUrlClick(footerViewModel.userDidTapYouTubeButton()) }
    }
}

// 40dp rounded square with the tertiary button fill and a centered 24dp icon.
@Composable
private fun SocialButton(
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
) {
    // clip comes before background and clickable, so both the fill and the ripple keep the 12dp
    // rounded square.
    Box(
        modifier =
            Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(DesignKitColor.tertiaryButton)
                .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = getColorScheme().secondaryText,
        )
    }
}

// The group's outer corners (top of the first row, bottom of the last) get GROUP_RADIUS, all others ROW_RADIUS.
private fun rowShape(
    index: Int,
    count: Int,
): Shape {
    // For example, with count 3: index 0 gets a top of 16dp and a bottom of 8dp, index 1 gets 8dp
    // and 8dp, and index 2 gets 8dp and 16dp. With count 1, both corners of the single row get
    // 16dp.
    val top = if (index == 0) GROUP_RADIUS else ROW_RADIUS
    val bottom = if (index == count - 1) GROUP_RADIUS else ROW_RADIUS
    return RoundedCornerShape(topStart = top, topEnd = top, bottomEnd = bottom, bottomStart = bottom)
}

/**
 * Preview with Storage's price left null, so its card shows the loading spinner next to two priced
 * cards.
 */
@Preview(showBackground = true)
@Composable
private fun PlanAdsPreview() {
    DesignKitTheme {
        PlanAds(
            familyPrice = "\$59.99",
            individualPrice = "\$39.99",
            storagePrice = null,
            onPlanTapped = {},
        )
    }
}

/**
 * Splits the flat list into sections using each row's isFirstInSection and isLastInSection flags.
 * For example, A(first), B, C(last), D(first), E gives [A, B, C] and [D, E]. A row with both flags
 * forms a group of its own, and an empty input returns an empty list.
 */
private fun groupBySection(rows: List<SettingsListCellViewModel>): List<List<SettingsListCellViewModel>> {
    val sections = mutableListOf<List<SettingsListCellViewModel>>()
    // current is replaced with a new list after each add to sections rather than cleared, so lists
    // already stored in sections are never changed.
    var current = mutableListOf<SettingsListCellViewModel>()
    rows.forEach { vm ->
        // Close the group before the first row of a new section, open a fresh one.
        if (vm.isFirstInSection && current.isNotEmpty()) {
            sections.add(current)
            current = mutableListOf()
        }
        current.add(vm)
        // A row that ends a section closes the group right away. The next row therefore starts a
        // new group even if its isFirstInSection is false.
        if (vm.isLastInSection) {
            sections.add(current)
            current = mutableListOf()
        }
    }
    // Trailing rows that no isLastInSection closed still form a final group here, so no row is
    // dropped.
    if (current.isNotEmpty()) sections.add(current)
    return sections
}
