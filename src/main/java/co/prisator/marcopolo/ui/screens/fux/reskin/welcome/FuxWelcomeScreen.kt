/*
 * Builds the first-run welcome screen. It shows a logo, a swipeable carousel with one page per
 * CarouselPageContent entry, a row of page dots and a "get started" button that takes both a tap
 * and a long press. FuxWelcomeScreen creates one PagerState. The carousel and the dot row both
 * read it, so swiping updates the dots, and a snapshotFlow on it reports each new page to the
 * caller. When a DevCreatedUserDialog is supplied, it is turned into the scaffold's system dialog.
 * The previews at the end drive the screen with a no-op analytics tracker and println callbacks.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.welcome

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.prisator.common.utils.fillAspect
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.buttons.DesignKitButtonDefaults
import co.prisator.designsystem.buttons.primaryButtonColors
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.utils.isSmallScreen
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.fux.reskin.components.DialogUIState
import co.prisator.marcopolo.ui.screens.fux.reskin.components.FuxReskinScaffold

/**
 * Tracker whose three callbacks do nothing, so the previews can satisfy FuxWelcomeScreen's
 * required tracker parameter.
 */
private val mockFuxNotificationPermissionEffectAnalyticsTracker = object : FuxNotificationPermissionEffectAnalyticsTracker {
    override fun trackPushPermissionAsk() = Unit
    override fun trackPushPermissionOn() = Unit
    override fun trackPushPermissionOff() = Unit
}

/**
 * Renders one carousel page: an image on top with the caption text under it.
 */
@Composable
private fun CarouselPage(
    modifier: Modifier = Modifier,
    index: Int,
) {
    // The index comes from the pager, whose page count is CarouselPageContent.entries.size, so it
    // stays in range.
    val content = CarouselPageContent.entries[index]

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives the image whatever height the caption does not use.
        Image(
            painter = painterResource(id = content.imageId),
            contentDescription = null,
            contentScale = ContentScale.fillAspect,
            modifier = Modifier
                .weight(1f)
        )

        // minLines = 3 reserves three lines even for short captions, so the image height stays the
        // same while swiping between pages. The style lambda picks title3 on small screens and
        // title1 otherwise.
        DesignKitText(
            text = stringResource(id = content.stringId),
            modifier = Modifier,
            style = { if (isSmallScreen()) title3 else title1 },
            textAlign = TextAlign.Center,
            minLines = 3,
        )
    }
}

@Composable
fun FuxWelcomeScreen(
    modifier: Modifier = Modifier,
    dialog: DevCreatedUserDialog?,
    fuxNotificationPermissionsEffectAnalyticTracker: FuxNotificationPermissionEffectAnalyticsTracker,
    onAppear: () -> Unit,
    onGetStartedClicked: () -> Unit,
    onGetStartedLongClicked: () -> Unit,
    onDevCreatedUserDialogConfirmed: () -> Unit,
    onCarouselPageChanged: (Int) -> Unit,
) {
    // Keyed on Unit, so onAppear runs once when the screen enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) { onAppear() }

    // The page count lambda is tied to the enum, so adding an entry adds both a page and a dot.
    val carouselState = rememberPagerState { CarouselPageContent.entries.size }
    // snapshotFlow emits the current page right away, then only when it changes. For example,
    // swiping 0→1→2 reports 0, 1, 2, and a swipe that settles back on the same page reports
    // nothing.
    LaunchedEffect(carouselState) {
        snapshotFlow { carouselState.currentPage }.collect { onCarouselPageChanged(it) }
    }

    FuxNotificationPermissionEffect(fuxNotificationPermissionsEffectAnalyticTracker)

    // With a null dialog no system dialog is shown. Otherwise the dialog's callbacks all go to
    // onDevCreatedUserDialogConfirmed.
    FuxReskinScaffold(
        modifier = modifier,
        systemDialog = dialog?.toDialogUIState(onClick = onDevCreatedUserDialogConfirmed),
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Image(
            painter = painterResource(R.drawable.ic_mp_logo_with_text),
            contentDescription = null,
        )

        // weight(1f) lets the carousel absorb the height left after the spacer, logo, dots and
        // button.
        WelcomeCarousel(
            state = carouselState,
            modifier = Modifier.weight(1f),
        )

        PageIndicator(
            state = carouselState,
            modifier = Modifier.padding(vertical = 16.dp),
        )

        GetStartedButton(
            onGetStartedClicked = onGetStartedClicked,
            onGetStartedLongClicked = onGetStartedLongClicked,
        )
    }
}

/**
 * Hosts the horizontal pager and fills the space its caller gives it.
 */
@Composable
private fun WelcomeCarousel(
    state: PagerState,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Zero spacing and zero content padding make every page exactly the pager's width, with no
        // neighbouring page peeking in.
        HorizontalPager(
            modifier = Modifier.weight(1f),
            state = state,
            pageSpacing = 0.dp,
            contentPadding = PaddingValues(horizontal = 0.dp),
            pageContent = { index -> CarouselPage(index = index) }
        )
    }
}

/**
 * Draws one dot per pager page and highlights the current one.
 */
@Composable
private fun PageIndicator(
    state: PagerState,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // With 3 pages and currentPage = 1, dot 1 is drawn in full primaryText and dots 0 and 2 at
        // 25% alpha.
        repeat(state.pageCount) { index ->
            val color = if (state.currentPage == index) {
                DesignKitTheme.colorScheme.primaryText
            } else {
                DesignKitTheme.colorScheme.primaryText.copy(alpha = 0.25f)
            }
            // Padding comes before clip and background, so each dot is an 8dp circle with 2dp of
            // clear space around it, 12dp per slot.
            Box(
                modifier = Modifier
                    .padding(2.dp)
                    .clip(shape = CircleShape)
                    .background(color = color)
                    .size(8.dp)
            )
        }
    }
}

/**
 * The opt-in covers combinedClickable, which supplies the separate tap and long-press handlers.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
private fun GetStartedButton(
    onGetStartedClicked: () -> Unit,
    onGetStartedLongClicked: () -> Unit,
) {
    // On small screens the button uses 48dp height, medium padding and calloutBold; otherwise it
    // uses 56dp height, large padding and headline2.
    val useSmallHeight = isSmallScreen()
    val btnHeight = if (useSmallHeight) {
        48.dp
    } else {
        56.dp
    }
    val btnContentPadding = if (useSmallHeight) {
        DesignKitButtonDefaults.mediumContentPadding
    } else {
        DesignKitButtonDefaults.largeContentPadding
    }
    val btnTextStyle = if (useSmallHeight) {
        DesignKitTheme.typography.calloutBold
    } else {
        DesignKitTheme.typography.headline2
    }
    // Modifier order matters here. The outer 24dp paddings sit outside the painted button. The
    // clip comes before background and clickable, so the fill and the ripple stay inside the
    // button shape. The content padding is applied last, so it insets only the label while the
    // whole shape stays touchable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(bottom = 24.dp)
            .height(btnHeight)
            .clip(ButtonDefaults.shape)
            .background(primaryButtonColors().containerColor)
            .combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onGetStartedClicked,
                onLongClick = onGetStartedLongClicked,
            )
            .padding(btnContentPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The button colours' content colour and the chosen text style are provided to the Text,
        // which sets no colour or style of its own.
        CompositionLocalProvider(LocalContentColor provides primaryButtonColors().contentColor) {
            ProvideTextStyle(value = btnTextStyle) {
                Text(text = stringResource(id = R.string.fux_welcome_btn_get_started))
            }
        }
    }
}

// Builds the dialog that describes a developer-created user.
private fun DevCreatedUserDialog.toDialogUIState(
    onClick: () -> Unit,
) = DialogUIState(
    onClick,
    UIText(R.string.ok),
    onClick,
    title = UIText(if (invited) "Invited Test User" else "Test User"),
    text = UIText(
        """
        Name: $fullName
        Phone: $phone
        XID: $xid
        """.trimIndent()
    ),
)

/**
 * Wraps the screen in the theme with logging callbacks so the previews can render it with or
 * without the developer-user dialog.
 */
@Composable
private fun FuxWelcomeScreenPreviewHelper(
    showDevCreatedUserDialog: DevCreatedUserDialog?
) {
    DesignKitTheme {
        FuxWelcomeScreen(
            fuxNotificationPermissionsEffectAnalyticTracker = mockFuxNotificationPermissionEffectAnalyticsTracker,
            dialog = showDevCreatedUserDialog,
            onAppear = { println("OnAppear") },
            onGetStartedClicked = { println("OnGetStartedClicked") },
            onGetStartedLongClicked = { println("OnGetStartedLongClicked") },
            onDevCreatedUserDialogConfirmed = { println("onDevCreatedUserDialogConfirmed") },
            onCarouselPageChanged = { println("OnCarouselPageChanged") },
        )
    }
}

@DesignKitPreviews
@Composable
private fun Preview_FuxWelcomeScreen() {
    // Renders the screen without any dialog.
    FuxWelcomeScreenPreviewHelper(null)
}

@DesignKitPreviews
@Composable
private fun Preview_FuxWelcomeScreen_ShowDevCreatedUserDialog() {
    // Through toDialogUIState this preview gets the title "Test User", because invited is false.
    // Since phone and xid are null, the string template prints them as "Phone: null" and "XID:
    // null".
    FuxWelcomeScreenPreviewHelper(
        showDevCreatedUserDialog = DevCreatedUserDialog(
            invited = false,
            fullName = "Test User",
            phone = null,
            xid = null,
        )
    )
}
