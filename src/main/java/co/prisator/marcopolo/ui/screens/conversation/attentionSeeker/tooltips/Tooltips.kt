/*
 * Defines the tooltips that the conversation screen may show, one object per tooltip in a sealed
 * hierarchy of TooltipProvider. Each object names its tracker key in origin. Some objects also
 * declare show qualifiers and spacing events that govern how often the tooltip is shown. The
 * suspend makeTooltip reads the LocalContext (fragment, conversation, entry source, preferences,
 * paid product manager) and either returns a view or returns null to decline. Several tooltips are
 * chained through one another's keys, so that the search, share and labels Pro tooltips appear in
 * sequence.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import co.prisator.attentionSeeker.TooltipTrackerKey
import co.prisator.common.utils.clipboardTextContent
import co.prisator.common.utils.hasTextOnClipboard
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeature
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.cid
import co.prisator.marcopolo.models.conversationUsersExcludingSelf
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastPendingInviteTooltipView
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastPendingInviteTooltipViewModel
import co.prisator.marcopolo.ui.screens.conversation.givePlusPlassTooltip.GivePlusPassTooltipView
import co.prisator.marcopolo.ui.screens.conversation.givePlusPlassTooltip.GivePlusPassTooltipViewModel
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.ShowQualifier
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.SpacingEvent
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipViewDelegate

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/**
 * Here is where we define all the individual tooltips we want to show to the user.
 * We model these as well defined objects and enumerate them in a sealed class.
 * Each tooltip will define:
 *      What it wants to show and at what time.
 *      What events need to happen for us to stop showing it.
 *      How often to show it.
 *
 */
sealed class Tooltips : TooltipProvider {

    /**
     * Gated twice: by the qualifiers below, and at build time by whether the user has ever picked
     * a transcript panel mode.
     */
    data object ClosedCaptionFeatureDiscovery : Tooltips() {
        override val origin: TooltipTrackerKey
            get() = TooltipTrackerKey.CLOSED_CAPTION_FEATURE_DISCOVERY

        /**
         * The getter builds a new set on each read. It allows up to 10 showings, none after a
         * dismissal, and passes a constant true to the feature-flag qualifier.
         */
        override val showQualifiers: Set<ShowQualifier>
            get() = setOf(
                ShowQualifier.TooltipNotShownMoreThan(10),
                ShowQualifier.TooltipNeverDismissed,
                ShowQualifier.FeatureFlagEnabled(true)
            )
        /**
         * This spacing set is the only one in the file tied to ActiveUser; the gift tooltips use
         * UpgradeToPlus.
         */
        override val spacingEvents: Set<SpacingEvent>
            get() = setOf(SpacingEvent.ActiveUser)

        /**
         * first() suspends until transcriptPanelSelectedMode emits a value, so the build may wait
         * on that flow.
         */
        override suspend fun makeTooltip(context: LocalContext, delegate: TooltipViewDelegate): ConversationTooltipViewIntf? {
            val component = context.fragment.requireAppComponent()
            // We run an extra check that we never selected a mode.
            val mode = component.playbackAppFeatures.transcriptPanelSelectedMode.first()
            // Once any mode has been selected, the tooltip is declined for good, whatever the
            // qualifiers allow.
            if (!mode.neverSelected) {
                return null
            }

            // Otherwise we display the view.
            return component.createFeatureDiscoveryView(context.fragment, delegate)
        }
    }

    /**
     * Shown at most once, and only when the screen was opened in the full-width transcript state.
     */
    data object TranscriptTabToScrub : Tooltips() {

        override val origin: TooltipTrackerKey
            get() = TooltipTrackerKey.TRANSCRIPT_TAP_TO_SCRUB

        override val showQualifiers: Set<ShowQualifier>
            get() = listOf(
                ShowQualifier.TooltipNotShownMoreThan(1),
                ShowQualifier.TooltipNeverDismissed
            ).toSet()

        override suspend fun makeTooltip(context: LocalContext, delegate: TooltipViewDelegate): ConversationTooltipViewIntf? {
            val source = context.source
            // An is-check, so it matches ShowFullWidthTranscript whether it is an object or a
            // class with data; any other source returns null.
            return if (source !is PlaybackScreenContextSource.ShowFullWidthTranscript) {
                null
            } else {
                val component = context.fragment.requireAppComponent()
                TranscriptTapToScrubTooltipView(
                    context = context.fragment.requireContext(),
                    delegate = delegate,
                    analyticTracker = component.analyticTracker
                )
            }
        }
    }

    /**
     * The group counterpart of GivePlusPass. It declares no showQualifiers of its own, so it uses
     * whatever TooltipProvider defines.
     */
    data object GiveGroupPlusPasses : Tooltips() {
        override val origin: TooltipTrackerKey
            get() = TooltipTrackerKey.GIVE_PLUS_PASSES
        /**
         * A stored property set once at object creation, unlike the getters used elsewhere, which
         * rebuild their sets on each read.
         */
        override val spacingEvents: Set<SpacingEvent> = setOf(SpacingEvent.UpgradeToPlus)
        override suspend fun makeTooltip(context: LocalContext, delegate: TooltipViewDelegate): ConversationTooltipViewIntf? {

            // How we check what to show here?
            // 1) if conversation is a group.
            //  - Important to take into account that a broadcast can be still a group, as such we must check if this convo is broadcast
            //    and not show anything if it is.
            // 2) there is at least one user that doesn't have enthusiast or pro access.
            // 3) There are premium passes available .

            if (!(
                context.conversation.isGroup ==
                    true && !context.conversation.isBroadcast &&
                    context.tooltipCanBeShown("GIVE_PLUS_PASS_GROUP_TOOLTIPS_TO_SHOW") &&
                    GivePlusPassTooltipViewModel.usersWithoutPlusOrPro(context.conversation).isNotEmpty() == true &&
                    context.paidProductManager.canGiftGuestPass() ?: false
                )
            ) {
                // Reached when any condition fails. Because && short-circuits in order, a
                // broadcast group returns here without calling tooltipCanBeShown,
                // usersWithoutPlusOrPro or canGiftGuestPass. A null result from canGiftGuestPass
                // counts as false.
                return null
            }

            // The view model gets the whole conversation plus a resource provider built from the
            // fragment's context; GivePlusPass builds it the same way.
            val tooltipsViewModel = GivePlusPassTooltipViewModel(
                conversationValue = context.conversation,
                _resourceProvider = context.fragment.requireContext().asResourceProvider
            )
            // requireContext and viewLifecycleOwner throw if the fragment is detached or has no
            // view, so this must run while the fragment's view exists.
            return GivePlusPassTooltipView(
                context = context.fragment.requireContext(),
                viewModel = tooltipsViewModel,
                lifecycleOwner = context.fragment.viewLifecycleOwner,
                delegate = delegate
            )
        }
    }

    /**
     * The one-on-one gift tooltip; like the group version, it leaves showQualifiers to
     * TooltipProvider.
     */
    data object GivePlusPass : Tooltips() {
        override val origin: TooltipTrackerKey
            get() = TooltipTrackerKey.CONVERSATION_GIVE_PLUS_PASS
        override val spacingEvents: Set<SpacingEvent> = setOf(SpacingEvent.UpgradeToPlus)
        override suspend fun makeTooltip(context: LocalContext, delegate: TooltipViewDelegate): ConversationTooltipViewIntf? {

            // How we check what to show here?
            // 1) if conversation is 1:1.
            // 2) Who is the other user? if this user is a person that we can't send guest passes to? Ignore and never show.
            // 3) There are premium passes available .

            if (!context.tooltipCanBeShown("GIVE_PLUS_PASS_1_ON_1_TOOLTIPS_TO_SHOW") ||
                context.conversation.isOneOnOne != true
            ) {
                // The tooltipCanBeShown key differs from the group tooltip's key, so the two are
                // limited separately. A null isOneOnOne counts as not one-on-one.
                return null
            }

            // A one-on-one conversation with no resolvable other user shows nothing.
            val otherUser = context.conversation.otherUser ?: return null

            // Throw away cases.
            if (!otherUser.isRegisteredAndReachable || otherUser.isTestBotUser || otherUser.hasEnthusiastAccess() || otherUser.hasProAccess()) {
                // Declines for other users who are unregistered or unreachable, test bots, or who
                // already have enthusiast or pro access. Any one of these is enough.
                return null
            }

            // Gift availability is checked last, only after the other user qualifies.
            if (!context.paidProductManager.canGiftGuestPass()) {
                return null
            }

            val tooltipsViewModel = GivePlusPassTooltipViewModel(
                conversationValue = context.conversation,
                _resourceProvider = context.fragment.requireContext().asResourceProvider
            )
            return GivePlusPassTooltipView(
                context = context.fragment.requireContext(),
                viewModel = tooltipsViewModel,
                lifecycleOwner = context.fragment.viewLifecycleOwner,
                delegate = delegate
            )
        }
    }

    /**
     * User has just created polo
     */
    data object PoloWaitingRecordedTooltip : Tooltips() {

        /**
         * Shown at most once, right after an onboarding user sends their first content.
         */
        override val origin: TooltipTrackerKey
            get() = TooltipTrackerKey.POLO_WAITING_RECORDED

        override val showQualifiers: Set<ShowQualifier>
            get() = listOf(ShowQualifier.TooltipNotShownMoreThan(1)).toSet()

        /**
         * All four conditions must hold. For example, an ONBOARDING_WHO_BROUGHT_YOU sender who
         * finished a recording in a one-on-one, non-bot conversation gets the view; the same
         * sender arriving via FinishPlayback gets null.
         */
        override suspend fun makeTooltip(context: LocalContext, delegate: TooltipViewDelegate): ConversationTooltipViewIntf? {
            val conversation = context.conversation
            // The sender source must be one of the two onboarding values, and the entry source
            // must be a finished-send state.
            val shouldShowTooltip = setOf(
                SenderSourceOfInteraction.ONBOARDING_POLO_WAITING,
                SenderSourceOfInteraction.ONBOARDING_WHO_BROUGHT_YOU
            ).contains(context.senderSourceOfInteraction) &&
                isFinishedSendingPolo(context.source)
            return if (shouldShowTooltip &&
                conversation.isOneOnOne &&
                !conversation.isTestBotConversation
            ) {
                PoloWaitingRecordedTooltipView(
                    context = context.fragment.requireContext(),
                    delegate = delegate,
                    analyticTracker = context.fragment.requireAppComponent().analyticTracker,
                )
            } else {
                null
            }
        }

        /**
         * Counts only finished recording, finished photo or video, and finished note. The Pro
         * objects below call an isFinishedSendingPolo() on the source instead of this private
         * helper.
         */
        private fun isFinishedSendingPolo(source: PlaybackScreenContextSource) =
            source is PlaybackScreenContextSource.FinishedRecording ||
                source is PlaybackScreenContextSource.FinishedSendingPhotoOrVideo ||
                source is PlaybackScreenContextSource.FinishedSendingNote
    }

    /**
     * User has received a polo on their UID leaving the waiting room experience
     */
    data object PoloWaitingYourTurnToolTip : Tooltips() {

        /**
         * Shown at most once, after an onboarding user finishes playing a received item.
         */
        override val origin: TooltipTrackerKey
            get() = TooltipTrackerKey.POLO_WAITING_YOUR_TURN

        override val showQualifiers: Set<ShowQualifier>
            get() = listOf(ShowQualifier.TooltipNotShownMoreThan(1)).toSet()

        override suspend fun makeTooltip(context: LocalContext, delegate: TooltipViewDelegate): ConversationTooltipViewIntf? {
            val conversation = context.conversation
            // Narrower than the recorded tooltip: only ONBOARDING_POLO_WAITING qualifies, and the
            // source must equal FinishPlayback.
            val shouldShowTooltip = context.senderSourceOfInteraction == SenderSourceOfInteraction.ONBOARDING_POLO_WAITING &&
                context.source == PlaybackScreenContextSource.FinishPlayback
            return if (shouldShowTooltip &&
                conversation.isOneOnOne &&
                !conversation.isTestBotConversation
            ) {
                val component = context.fragment.requireAppComponent()
                // shortName comes from the title builder, given the conversation id as a Long and
                // the flag true; a null title becomes an empty string.
                PoloWaitingYourTurnTooltipView(
                    context = context.fragment.requireContext(),
                    delegate = delegate,
                    analyticTracker = component.analyticTracker,
                    shortName = component.conversationTitleBuilder.build(context.conversation.id.toLong(), true).orEmpty()
                )
            } else {
                null
            }
        }
    }

    /**
     * Reminds broadcast owners and co-owners about invitees who have not joined yet.
     */
    data object BroadcastPendingInvite : Tooltips() {
        /**
         * This one value is both the show limit in the qualifiers and the minimum record count for
         * this conversation, so both are 3.
         */
        private const val SHOW_AFTER_N_RECORDS = 3
        override val origin: TooltipTrackerKey
            get() = TooltipTrackerKey.BCAST_PENDING_INVITE

        override val showQualifiers: Set<ShowQualifier>
            get() = listOf(ShowQualifier.TooltipNotShownMoreThan(SHOW_AFTER_N_RECORDS)).toSet()

        override suspend fun makeTooltip(context: LocalContext, delegate: TooltipViewDelegate): ConversationTooltipViewIntf? {

            // create the invite tooltip if:
            // 1. current user can send invites to the bcast
            // 2. there are pending invites
            // 3. enough records were counted for this conversation
            if (!context.conversation.isCurrentUserBroadcastOwnerOrCoowner) return null
            // At least one member other than the current user must still be flagged as an invitee.
            if (context.conversation.conversationUsersExcludingSelf().none { it.isInvitee }) return null

            // The conversation's xid is the key into the stored count map; without an xid nothing
            // is shown.
            val cid = context.conversation.xid ?: return null

            // Fetch record count saved for this conv
            @Suppress("UNCHECKED_CAST")
            val countMap = context.preferences.getObject(
                "BROADCAST_PENDING_INVITES_TOOLTIP_RECORD_COUNTS"
            ) as? HashMap<String, Int> ?: return null

            // A missing map, a stored object that isn't a HashMap, or a missing entry each end the
            // check. A missing entry counts as 0. With a count of 2 the tooltip is declined; with
            // 3 or more it continues. The cast does not check the element types.
            val recordCount = countMap[cid] ?: 0
            if (recordCount < SHOW_AFTER_N_RECORDS) return null
            // good to go

            BroadcastAnalytics(context.conversation).inviteReminderView()

            // The reminder analytics event fires just before this view is built, so it runs on
            // every call that passes all checks.
            return BroadcastPendingInviteTooltipView(
                context = context.fragment.requireContext(),
                viewModel = BroadcastPendingInviteTooltipViewModel(
                    conversationValue = context.conversation,
                    _resourceProvider = context.fragment.requireContext().asResourceProvider
                ),
                lifecycleOwner = context.fragment.viewLifecycleOwner,
                delegate = delegate
            )
        }
    }
    /**
     * The second step of the Pro discovery chain; it runs only after the search discovery tooltip
     * has been shown.
     */
    data object ProShareFeatureDiscovery : Tooltips() {
        override val origin: TooltipTrackerKey
            get() = TooltipTrackerKey.PRO_SHARE_POLO_FEATURE_DISCOVERY
        override suspend fun makeTooltip(context: LocalContext, delegate: TooltipViewDelegate): ConversationTooltipViewIntf? {
            if (!context.source.isFinishedSendingPolo()) {
                return null
            }
            if (context.conversation.isTestBotConversation) {
                return null
            }
            // The 500 ms pause comes after the checks pass and before the view is built;
            // cancelling the coroutine here means no view is returned.
            delay(500L)

            val tooltipView = ProConversationFeatureDiscoveryTooltipView(
                context = context.fragment.requireContext(),
                analyticTracker = context.fragment.requireAppComponent().analyticTracker,
                feature = ProTooltipFeature.SHARE,
                delegate = delegate
            )
            return tooltipView
        }
        /**
         * Besides the Pro beta and show-once rules, this needs PRO_SEARCH_POLOS_DISCOVERY to have
         * been shown. The kill-switch flag is read again on each access of this getter.
         */
        override val showQualifiers: Set<ShowQualifier>
            get() = listOf(
                ShowQualifier.InProBeta,
                ShowQualifier.TooltipNotShownMoreThan(1),
                ShowQualifier.TooltipShownPreviously(TooltipTrackerKey.PRO_SEARCH_POLOS_DISCOVERY),
                ShowQualifier.FeatureFlagNotEnabled(FeatureManager.killProOnboardingTooltipsAndroid.get())
            ).toSet()
    }

    /**
     * The third step of the chain: its qualifiers need the share tooltip to have been shown
     * before.
     */
    data object ProLabelsFeatureDiscovery : Tooltips() {
        override val origin: TooltipTrackerKey
            get() = TooltipTrackerKey.PRO_LABELS_FEATURE_DISCOVERY

        override suspend fun makeTooltip(context: LocalContext, delegate: TooltipViewDelegate): ConversationTooltipViewIntf? {
            if (!context.source.isFinishedSendingPolo()) {
                return null
            }
            if (context.conversation.isTestBotConversation) {
                return null
            }
            // Declines if the share tooltip appeared in the last conversation lifecycle. Together
            // with the qualifier, this puts labels in a later lifecycle than share.
            val shown = context.tooltipsShownOnLastConversationLifecycle.contains(TooltipTrackerKey.PRO_SHARE_POLO_FEATURE_DISCOVERY)
            if (shown) {
                return null
            }
            delay(500L)

            val tooltipView = ProConversationFeatureDiscoveryTooltipView(
                context = context.fragment.requireContext(),
                analyticTracker = context.fragment.requireAppComponent().analyticTracker,
                feature = ProTooltipFeature.LABELS,
                delegate = delegate
            )
            return tooltipView
        }
        override val showQualifiers: Set<ShowQualifier>
            get() = listOf(
                ShowQualifier.InProBeta,
                ShowQualifier.TooltipNotShownMoreThan(1),
                ShowQualifier.TooltipShownPreviously(TooltipTrackerKey.PRO_SHARE_POLO_FEATURE_DISCOVERY),
                ShowQualifier.FeatureFlagNotEnabled(FeatureManager.killProOnboardingTooltipsAndroid.get())
            ).toSet()
    }

    data object PasteFromClipboardTooltip : Tooltips() {
        override val origin: TooltipTrackerKey
            get() = TooltipTrackerKey.CONVERSATION_PASTE_FROM_CLIPBOARD

        /**
         * The qualifier follows the free Pro beta flag, read on each access of the getter.
         */
        override val showQualifiers: Set<ShowQualifier>
            get() = listOf(ShowQualifier.FeatureFlagEnabled(AppFeatureManager.isFreeProBetaEnabled)).toSet()

        override suspend fun makeTooltip(context: LocalContext, delegate: TooltipViewDelegate): ConversationTooltipViewIntf? {

            val component = context.fragment.requireAppComponent()
            val viewContext = context.fragment.requireContext()
            // All three values are computed before the combined test, so the subscription lookup
            // and the clipboard read happen even when the source doesn't match.
            val isAllowed = component.subscriptionFeaturesUseCases.isAvailable(SubscriptionFeature.PasteLinksIntoNotes)
            val shouldShowForSource = context.source == PlaybackScreenContextSource.ConversationEntered
            val hasPastableContent = viewContext.hasTextOnClipboard()
            if (isAllowed && shouldShowForSource && hasPastableContent) {
                // The clipboard text is read when the tooltip is clicked, not when it is built, so
                // it may differ from the text that made the tooltip appear. It is handed to the
                // note recorder with false.
                return PasteFromClipboardTooltipView(
                    context = viewContext,
                    delegate = delegate,
                    analyticTracker = component.analyticTracker,
                    onClick = {
                        context.fragment.showNoteRecorder(viewContext.clipboardTextContent, false)
                    }
                )
            }
            // Any failed check, including an empty clipboard or an entry source other than
            // ConversationEntered, means no tooltip.
            return null
        }
    }
}
