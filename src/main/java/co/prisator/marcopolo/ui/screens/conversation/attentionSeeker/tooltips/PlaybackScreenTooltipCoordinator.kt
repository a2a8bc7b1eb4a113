/*
 * Chooses at most one tooltip for the conversation playback screen and attaches it to the
 * fragment's layout. installTooltipsIfNeeded removes any current tooltip and builds a spacer and
 * one shared LocalContext. It then walks the ordered provider list, skips providers whose spacing
 * events are too recent or whose qualifiers fail, and installs the first tooltip a provider
 * actually builds. The installed view lives in a StateFlow: the update methods forward playback,
 * message, conversation and force-hide changes to it, and removal, dismissal and touch hit-testing
 * read it. Appearance and dismissal are reported to the tooltip tracker under the provider's
 * origin key.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.attentionSeeker.AppSessionAttentionSeekerTracker
import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TooltipDidAppearTracker
import co.prisator.attentionSeeker.TooltipTrackerKey
import co.prisator.common.utils.log
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.di.AppComponent
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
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
import co.prisator.marcopolo.utils.getLoginTimeInstant
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The defaults read application-wide singletons, so building with no arguments needs the
 * application instance and a user manager; the !! on getUserManager() throws if it returns null.
 */
class PlaybackScreenTooltipCoordinator(
    private val appComponent: AppComponent = MPApplication.getInstance().appComponent,
    private val _userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!,
    private val _planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures(),
    private val _preferences: KeyValueStore = Preferences.getInstance(),
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val _tooltipTracker: TooltipDidAppearTracker = TooltipDidAppearTracker.instance(),
    private val _appSessionTracker: AppSessionAttentionSeekerTracker = MPApplication.getInstance()
        .appComponent
        .appSessionAttentionSeekerTracker
) {
    /**
     * Holds at most one tooltip, and null means none is installed. Only install and
     * removeCurrentTooltip write it, and the public flow below is a read-only view of it.
     */
    private val _currentDisplayedTooltip = MutableStateFlow<ConversationTooltipViewIntf?>(value = null)
    val currentDisplayedTooltip: StateFlow<ConversationTooltipViewIntf?> = _currentDisplayedTooltip

    /**
     * Origin keys of tooltips built since the last ConversationEntered pass. The same set is
     * handed by reference into every LocalContext, so providers can see what already appeared
     * during this visit to the conversation.
     */
    private val tooltipsShownOnLastConversationLifecycle = mutableSetOf<TooltipTrackerKey>()

    // Tried in this order; the first tooltip that qualifies is shown
    private val _providers = arrayOf<Tooltips>(
        Tooltips.PoloWaitingYourTurnToolTip,
        Tooltips.PoloWaitingRecordedTooltip,
        Tooltips.BroadcastPendingInvite,
        Tooltips.GiveGroupPlusPasses,
        Tooltips.GivePlusPass,
        Tooltips.ClosedCaptionFeatureDiscovery,
        Tooltips.TranscriptTabToScrub,
        Tooltips.PasteFromClipboardTooltip,
        Tooltips.ProShareFeatureDiscovery,
        Tooltips.ProLabelsFeatureDiscovery
    )

    /**
     * Created on first use inside the provider loop; it fetches the user manager again rather than
     * reusing _userManager.
     */
    private val showQualifierChecker by lazy {
        val applicationIntf = ApplicationIntf.getUserManager()!!
        ShowQualifierChecker(
            appComponent = appComponent,
            userManager = applicationIntf,
            preferences = _preferences,
            tooltipTracker = _tooltipTracker
        )
    }

    /**
     * Runs on every construction, so the migration is done before any qualifier check reads the
     * preferences.
     */
    init {
        GivePlusPassConversationTooltipsData.instance.migrateExistingUserInfoEntries(preferences = _preferences)
    }

    fun removeFollowAlongDiscoveryTooltip() {
        // Acts only when the current tooltip is the transcript tap-to-scrub tooltip; any other
        // tooltip is left in place.
        if (currentDisplayedTooltip.value is TranscriptTapToScrubTooltipView) {
            val tooltip = _currentDisplayedTooltip.value
            tooltip?.animateOut {
                // The tooltip may have been replaced while it animated out, so the identity check
                // keeps a newer tooltip from being removed by this callback.
                if (_currentDisplayedTooltip.value === tooltip) {
                    removeCurrentTooltip()
                }
            }
        }
    }

    /**
     * These forwarders are no-ops when no tooltip is installed; each update goes only to the
     * current tooltip.
     */
    fun updateMessageIsPlaying(isPlaying: Boolean) {
        _currentDisplayedTooltip.value?.updateMessageIsPlaying(isPlaying = isPlaying)
    }

    fun updateMesage(message: Message) {
        _currentDisplayedTooltip.value?.updateMessage(message = message)
    }

    fun updateForceHide(forceHide: Boolean) {
        _currentDisplayedTooltip.value?.updateForceHide(forceHide = forceHide)
    }

    fun updateConversation(conversation: Conversation) {
        _currentDisplayedTooltip.value?.updateConversation(conversation = conversation)
    }

    suspend fun installTooltipsIfNeeded(
        source: PlaybackScreenContextSource,
        conversation: Conversation,
        senderSourceOfInteraction: SenderSourceOfInteraction?,
        fragment: ConversationFragment,
        isInPlaybackMode: Boolean
    ) {
        // This is read before the removal below, and the removal happens either way, so while the
        // invite editor is shown the screen has no tooltip at all.
        val shouldShowInviteEditorView = fragment.conversationController.shouldShowInviteEditorView()
        removeCurrentTooltip()

        if (shouldShowInviteEditorView) return

        // Only a fresh entry into the conversation resets the per-visit set; other sources keep
        // it, so providers can avoid repeating themselves.
        if (source == PlaybackScreenContextSource.ConversationEntered) {
            tooltipsShownOnLastConversationLifecycle.clear()
        }

        // The spacing window is three days, or two minutes when the DEBUG_SHORTEN_BANNER_SPACING
        // preference is true; both are passed to Spacer as negative durations.
        val lastTooltipTooSoonTimeSpan = when (
            _preferences.getBoolean("DEBUG_SHORTEN_BANNER_SPACING")
        ) {
            false -> Duration.ofDays(-3)
            true -> Duration.ofMinutes(-2)
        }
        val spacer = makeSpacer(lastTooltipTooSoonTimeSpan)

        // One context serves every provider in this pass, so they all see the same conversation,
        // fragment and shown-set.
        val localContext = LocalContext(
            source = source,
            conversation = conversation,
            senderSourceOfInteraction = senderSourceOfInteraction,
            planFeatures = _planFeatures,
            preferences = _preferences,
            paidProductManager = _paidProductManager,
            fragment = fragment,
            userManager = _userManager,
            tooltipsShownOnLastConversationLifecycle = tooltipsShownOnLastConversationLifecycle,
        )

        // Order decides priority. A provider that fails spacing or qualifiers, or whose
        // makeTooltip returns null, lets the loop go on; the first built tooltip ends the pass
        // through the return.
        for (tooltips in _providers) {
            if (spacer.happenedTooRecently(tooltips.spacingEvents)) {
                continue
            }
            if (showQualifierChecker.requirementsSatisfied(
                    qualifiers = tooltips.showQualifiers,
                    origin = tooltips.origin,
                    planFeatures = _planFeatures
                )
            ) {
                // The delegate captures this provider's origin, so a dismissal from the tooltip is
                // tracked under the key of the provider that built it.
                val delegate = object : TooltipViewDelegate {
                    override fun dismissTooltip(tooltip: TooltipViewIntf) =
                        this@PlaybackScreenTooltipCoordinator.dismissTooltip(
                            tooltip = tooltip,
                            trackerKey = tooltips.origin
                        )

                    override fun startActivity(intent: Intent) = fragment.startActivity(intent)
                    override fun startActivityForResult(intent: Intent, requestCode: Int) = fragment.startActivityForResult(intent, requestCode)
                }
                // The origin is added to the shown-set before install, so it stays recorded even
                // if install returns early because the activity is finishing or destroyed.
                tooltips.makeTooltip(
                    context = localContext,
                    delegate = delegate
                )?.let { tooltipView ->
                    tooltipsShownOnLastConversationLifecycle.add(tooltips.origin)
                    install(
                        tooltipView = tooltipView,
                        fragment = fragment,
                        trackerKey = tooltips.origin
                    )
                    return
                }
            }
        }
    }

    /**
     * Detaches the view only when its parent is a ViewGroup, then clears the flow. There is no
     * animation and no tracker call, so this is not counted as a dismissal.
     */
    fun removeCurrentTooltip() {
        _currentDisplayedTooltip.value?.let { tooltipView ->
            (tooltipView.view.parent as? ViewGroup)?.removeView(tooltipView.view)
            _currentDisplayedTooltip.value = null
        }
    }

    /**
     * Every supported placement follows the same three steps: look up the container in the
     * fragment's view, install the tooltip there, then publish it to the flow and record didAppear
     * under trackerKey.
     */
    private fun install(
        tooltipView: ConversationTooltipViewIntf,
        fragment: ConversationFragment,
        trackerKey: TooltipTrackerKey
    ) {
        // A null activity passes both checks, because null == true is false; only a known
        // finishing or destroyed activity stops the install.
        if (fragment.activity?.isFinishing == true) return
        if (fragment.activity?.isDestroyed == true) return
        // Clears any tooltip that was installed after the caller's earlier removal, so two
        // tooltips are never attached at once.
        removeCurrentTooltip()
        when (tooltipView.desiredPlacement) {
            TooltipPlacementType.CONVERSATION_HEADER_VIEW -> {
                // findViewById(...)!! throws if the fragment layout lacks the container, and the
                // same holds for each branch below.
                tooltipView.install(
                    placement = TooltipPlacement.BELOW_CONVERSATION_HEADER_VIEW(
                        parentLayout = fragment.fragmentView
                            .findViewById<ViewGroup>(R.id.header_tooltip_container)!!
                    )
                )
                _currentDisplayedTooltip.value = tooltipView
                _tooltipTracker.scoped(trackerKey).didAppear()
            }

            TooltipPlacementType.CONVERSATION_ABOVE_PLAYER_CONTROLS -> {
                tooltipView.install(
                    placement = TooltipPlacement.ABOVE_CONVERSATION_PLAYER_CONTROLS(
                        parentLayout = fragment.fragmentView
                            .findViewById<ViewGroup>(R.id.container_above_player_controls)!!
                    )
                )
                _currentDisplayedTooltip.value = tooltipView
                _tooltipTracker.scoped(key = trackerKey).didAppear()
            }

            TooltipPlacementType.CONVERSATION_FRONT_PLAYER_CONTROLS -> {
                tooltipView.install(
                    placement = TooltipPlacement.FRONT_CONVERSATION_PLAYER_CONTROLS(
                        parentLayout = fragment.fragmentView
                            .findViewById<ViewGroup>(R.id.container_front_player_controls)!!,
                        storylineOverlay = fragment.fragmentView
                            .findViewById<View>(R.id.view_storyline_overlay)!!
                    )
                )
                _currentDisplayedTooltip.value = tooltipView
                _tooltipTracker.scoped(key = trackerKey).didAppear()
            }

            TooltipPlacementType.CONVERSATION_ABOVE_RECORDING_BUTTON -> {
                // The cast throws if the record button is missing, and the parent cast below
                // throws unless the button sits directly in a ConstraintLayout.
                val recordButtonView = fragment.fragmentView
                    .findViewById<View>(R.id.recorder_controls_view_record_button) as View
                tooltipView.install(
                    placement = TooltipPlacement.ABOVE_CONVERSATION_RECORDING_BUTTON(
                        recordingButton = recordButtonView,
                        parentLayout = recordButtonView
                            .parent
                            .let { it as ConstraintLayout }
                    )
                )
                _currentDisplayedTooltip.value = tooltipView
                _tooltipTracker.scoped(key = trackerKey).didAppear()
            }

            TooltipPlacementType.CONVERSATION_ABOVE_STORYLINE_MESSAGE -> {
                val tooltipContainerView = fragment.fragmentView
                    .findViewById<View>(R.id.container_above_storyline)
                    .let { it as FrameLayout }
                // The tooltip is anchored to the last message cell visible in the storyline list
                // at install time.
                val targetMessageCell = fragment.fragmentView.storylineFragment.messagesList
                    .findLastVisibleMessageCell()
                tooltipView.install(
                    placement = TooltipPlacement.CONVERSATION_ABOVE_STORYLINE_MESSAGE(
                        parentLayout = tooltipContainerView,
                        lastMessageCell = targetMessageCell
                    )
                )
                _currentDisplayedTooltip.value = tooltipView
                _tooltipTracker.scoped(key = trackerKey).didAppear()
            }

            else -> {
                // Any other placement installs nothing, leaves the flow unchanged and records no
                // appearance.
                log.error("CONVERSATION_HEADER_VIEW, CONVERSATION_ABOVE_PLAYER_CONTROLS and CONVERSATION_FRONT_PLAYER_CONTROLS are the only placement type supported by the ConversationTooltipCoordinator")
            }
        }
    }

    /**
     * True only when a tooltip exists, has a view, is attached to a window and is VISIBLE; every
     * other case gives false.
     */
    fun isTooltipVisible(): Boolean = (currentDisplayedTooltip.value?.view?.let { view ->
        view.isAttachedToWindow && view.visibility == View.VISIBLE
    }) ?: false

    private fun dismissTooltip(
        tooltip: TooltipViewIntf,
        trackerKey: TooltipTrackerKey,
    ) {
        // Removal and the tracker call both wait for the exit animation to finish. didDismiss is
        // recorded even when another tooltip has already replaced this one, while removal happens
        // only if it is still current.
        tooltip.animateOut {
            if (_currentDisplayedTooltip.value === tooltip) {
                removeCurrentTooltip()
            }
            _tooltipTracker.scoped(
                key = trackerKey
            ).didDismiss()
        }
    }

    /**
     * Whether [motionEvent] lies within the on-screen bounds of the displayed tooltip.
     */
    fun isInsideTooltip(motionEvent: MotionEvent): Boolean {
        // Returns false when there is no tooltip or its view is null; otherwise the answer comes
        // from screen-coordinate hit-testing.
        currentDisplayedTooltip.value?.let { tooltipView ->
            tooltipView.view?.let { view ->
                return isEventInView(
                    event = motionEvent,
                    view = view
                )
            }
        }
        return false
    }

    private fun isEventInView(
        event: MotionEvent,
        view: View
    ): Boolean {
        // Raw coordinates are screen-relative, which matches getLocationOnScreen, so the test
        // holds whatever window or parent the tooltip is in.
        val touchX = event.rawX.toInt()
        val touchY = event.rawY.toInt()
        val viewLocation = IntArray(2)
        view.getLocationOnScreen(viewLocation)
        val viewX = viewLocation[0]
        val viewY = viewLocation[1]
        val viewWidth = view.width
        val viewHeight = view.height
        // Both edges are inclusive. For a view at (100, 200) sized 50 by 30, a touch at (150, 230)
        // counts as inside, while (151, 230) is outside.
        return (
            touchX >= viewX && touchX <= viewX + viewWidth &&
                touchY >= viewY && touchY <= viewY + viewHeight
            )
    }

    /**
     * Explicit spacing dates: AnyBanner uses the most recent appearance of any banner other than
     * MINIMAL_PLUS, alongside the login time and the initial purchase date of the active product.
     */
    private fun makeSpacer(within: Duration): Spacer = Spacer(
        _span = within,
        _userManager = ApplicationIntf.getUserManager()!!,
        _preferences = _preferences,
        _takeoverTracker = TakeoverDidAppearTracker.instance(),
        _bannerTracker = BannerDidAppearTracker.instance(),
        _appSessionTracker = _appSessionTracker,
        _dates = hashMapOf(
            SpacingEvent.AnyBanner to BannerDidAppearTracker.instance()
                .mostRecentAppearDate(
                    excluding = setOf(
                        BannerTrackerKey.MINIMAL_PLUS
                    )
                ),
            SpacingEvent.Login to _userManager.getLoginTimeInstant(),
            SpacingEvent.UpgradeToPlus to _paidProductManager.getActiveProductInitialPurchaseDate()
        ),
        proMembershipDataStore = appComponent.proMembershipDataStore
    )
}
