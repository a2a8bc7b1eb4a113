/*
 * Chooses and shows at most one tooltip in the conversation screen's header.
 * installTooltipsIfNeeded removes the current tooltip and returns early while a recipient invite
 * is pending. Otherwise it walks a fixed provider list, checks each provider against spacing rules
 * and show qualifiers, and installs the first view a provider returns. The installed view is kept
 * in _currentDisplayedTooltip, which the update methods forward to and the touch and visibility
 * checks read. Appearances and dismissals are recorded on the shared tooltip tracker under the
 * provider's origin key.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TooltipDidAppearTracker
import co.prisator.attentionSeeker.TooltipTrackerKey
import co.prisator.common.utils.log
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.AppSessionAttentionSeekerTracker
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.di.AppComponent
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import co.prisator.marcopolo.ui.screens.conversation.givePlusPlassTooltip.GivePlusPassConversationTooltipsData
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.ShowQualifierChecker
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.Spacer
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.SpacingEvent
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipPlacement
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipPlacementType
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewIntf
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.getLoginTimeInstant
import java.time.Duration

/**
 * Each dependency defaults to an application-wide instance, so callers may construct the
 * coordinator with no arguments or pass their own.
 */
class ConversationTooltipCoordinator(
    private val appComponent: AppComponent = MPApplication.getInstance().appComponent,
    private val _userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!,
    private val _planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures(),
    private val _preferences: KeyValueStore = Preferences.getInstance(),
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val _tooltipTracker: TooltipDidAppearTracker =
        TooltipDidAppearTracker.instance(),
    private val _appSessionTracker: AppSessionAttentionSeekerTracker =
        MPApplication.getInstance().appComponent.appSessionAttentionSeekerTracker
) {
    /**
     * Created on first use, which is the first provider that passes spacing; it shares the
     * coordinator's tracker and preferences.
     */
    private val showQualifierChecker: ShowQualifierChecker by lazy {
        ShowQualifierChecker(
            appComponent,
            ApplicationIntf.getUserManager()!!,
            tooltipTracker = _tooltipTracker,
            preferences = _preferences
        )
    }
    /**
     * The list order sets priority: BroadcastPendingInvite is tried first and GivePlusPass last.
     */
    private val _providers = listOf(
        Tooltips.BroadcastPendingInvite,
        Tooltips.GiveGroupPlusPasses,
        Tooltips.GivePlusPass
    )
    /**
     * Set only by install, and null until then, so the forwarding methods do nothing and the
     * visibility and hit checks return false before any tooltip is installed.
     */
    private var _currentDisplayedTooltip: ConversationTooltipViewIntf? = null

    /**
     * Runs once per coordinator, so the entries are migrated before any provider is consulted.
     */
    init {
        GivePlusPassConversationTooltipsData.instance.migrateExistingUserInfoEntries(_preferences)
    }

    fun installTooltipsIfNeeded(conversation: Conversation, fragment: ConversationFragment) {
        // Example: a non-broadcast conversation whose recipient invite is needed and was neither
        // sent nor skipped defers; the removal below still runs first, so no tooltip stays shown.
        val shouldDeferTooltipInstallProcessing =
            !conversation.isBroadcast && !conversation.wasRecipientInviteSentOrSkipped() && conversation.isRecipientInviteNeeded

        // Clean up any previously installed tooltip

        removeCurrentTooltip()
        if (shouldDeferTooltipInstallProcessing) {
            return
        }

        // The span is negative: three days back normally, and two minutes back when the debug
        // preference is set. The spacer is rebuilt on each call, so its event times are current.
        val spacer = makeSpacer(
            if (_preferences.getBoolean("DEBUG_SHORTEN_BANNER_SPACING")) {
                Duration.ofMinutes(-2)
            } else {
                Duration.ofDays(-3)
            }
        )
        val localContext = LocalContext(
            conversation = conversation,
            subscriptionPlanFeatures = _planFeatures,
            preferences = _preferences,
            paidProductManager = _paidProductManager,
            fragment = fragment,
            _userManager
        )

        // Providers are tried in list order, and the first one that passes spacing and qualifiers
        // and returns a view is installed and tracked as appeared. Later providers are not tried.
        _providers.forEach { p ->
            if (!spacer.happenedTooRecently(p.spacingEvents)) {
                if (showQualifierChecker.requirementsSatisfied(p.showQualifiers, p.origin, planFeatures = _planFeatures)) {
                    // The delegate binds p.origin, so a dismissal is tracked under the provider
                    // that made this tooltip. It starts activities through the fragment, so
                    // results return to that fragment.
                    val tooltipView = p.makeTooltip(
                        localContext,
                        object : TooltipViewDelegate {
                            override fun dismissTooltip(tooltip: TooltipViewIntf) {
                                this@ConversationTooltipCoordinator.dismissTooltip(tooltip, p.origin)
                            }

                            override fun startActivity(intent: Intent) {
                                fragment.startActivity(intent)
                            }

                            override fun startActivityForResult(intent: Intent, requestCode: Int) {
                                fragment.startActivityForResult(intent, requestCode)
                            }
                        }
                    )

                    // return@forEach moves on to the next provider, while the plain return below
                    // ends the whole method after one install.
                    if (tooltipView == null) return@forEach
                    install(tooltipView, fragment, p.origin)
                    return
                }
            }
        }
    }

    /**
     * Detaches the held view from whatever ViewGroup parent it has; a view with no parent is left
     * alone.
     */
    fun removeCurrentTooltip() {
        _currentDisplayedTooltip?.let {
            (_currentDisplayedTooltip?.view?.parent as? ViewGroup)?.removeView(_currentDisplayedTooltip?.view)
        }
    }

    fun updateMessageIsPlaying(isPlaying: Boolean) {
        _currentDisplayedTooltip?.updateMessageIsPlaying(isPlaying)
    }

    fun updateForceHide(forceHide: Boolean) {
        _currentDisplayedTooltip?.updateForceHide(forceHide)
    }

    fun updateConversation(conversation: Conversation) {
        _currentDisplayedTooltip?.updateConversation(conversation)
    }

    /**
     * Only the header placement installs, stores and tracks the view. Any other placement is
     * logged and leaves no tooltip current, after the earlier tooltip has already been removed.
     */
    private fun install(intf: ConversationTooltipViewIntf, fragment: ConversationFragment, trackerKey: TooltipTrackerKey) {
        removeCurrentTooltip()

        when (intf.desiredPlacement) {
            TooltipPlacementType.CONVERSATION_HEADER_VIEW -> {
                val headerTooltipContainer =
                    fragment.fragmentView.findViewById<ViewGroup>(R.id.header_tooltip_container)
                intf.install(TooltipPlacement.BELOW_CONVERSATION_HEADER_VIEW(headerTooltipContainer))
                _currentDisplayedTooltip = intf
                _tooltipTracker.scoped(trackerKey).didAppear()
            }
            else -> log.error(".conversationHeaderView is the only placement type supported by the ConversationTooltipCoordinator")
        }
    }

    private fun dismissTooltip(intf: TooltipViewIntf, trackerKey: TooltipTrackerKey) {
        // Removal and the dismiss record both happen in the animateOut callback, so the view
        // leaves its parent only when animateOut invokes that callback.
        intf.animateOut {
            removeCurrentTooltip()
            _tooltipTracker.scoped(trackerKey).didDismiss()
        }
    }

    fun isTooltipVisible(): Boolean {
        // Returns false when no tooltip is held, when its view is detached from the window, or
        // when the view is not VISIBLE.
        return _currentDisplayedTooltip?.view?.let { view ->
            view.isAttachedToWindow && view.visibility == View.VISIBLE
        } ?: false
    }

    fun isInsideTooltip(event: MotionEvent): Boolean {
        return _currentDisplayedTooltip?.view?.let { view ->
            isEventInView(event, view)
        } ?: false
    }

    /**
     * Compares screen coordinates on both sides, rawX and rawY against getLocationOnScreen. Both
     * ranges include their end, so with the view at (100, 200) and sized 50x30, a touch at rawX
     * 150.7 and rawY 230.2 truncates to (150, 230) and counts as inside.
     */
    private fun isEventInView(event: MotionEvent, view: View): Boolean {
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        val viewPos = IntArray(2)

        view.getLocationOnScreen(viewPos)
        return x in viewPos[0]..(viewPos[0] + view.width) && y in (viewPos[1])..(viewPos[1] + view.height)
    }

    /**
     * Maps each spacing event to its latest time: the most recent banner appearance other than
     * MINIMAL_PLUS, the user's login time, and the active product's initial purchase date.
     */
    private fun makeSpacer(span: Duration) = Spacer(
        span,
        ApplicationIntf.getUserManager()!!,
        _preferences,
        TakeoverDidAppearTracker.instance(),
        BannerDidAppearTracker.instance(),
        _appSessionTracker,
        hashMapOf(
            SpacingEvent.AnyBanner to (
                BannerDidAppearTracker.instance()
                    .mostRecentAppearDate(excluding = setOf(BannerTrackerKey.MINIMAL_PLUS))
                ),
            SpacingEvent.Login to _userManager.getLoginTimeInstant(),
            SpacingEvent.UpgradeToPlus to _paidProductManager.getActiveProductInitialPurchaseDate()
        ),
        proMembershipDataStore = appComponent.proMembershipDataStore
    )
}
