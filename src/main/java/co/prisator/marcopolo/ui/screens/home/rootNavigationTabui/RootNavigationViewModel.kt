/*
 * Turns home-screen taps, share links, push-notification intents and approval choices into
 * one-shot events that the root screen and the conversation list collect, and exposes a progress
 * flow for a spinner. Whether Seconds is available comes from the growth repository's model, and
 * that value is combined with the tooltip coordinator's shown tooltips to decide the floating
 * action button. Suspending work runs in viewModelScope, so launched jobs are cancelled when the
 * view model is cleared. Methods that suspend set progress to Show before their work and to Hide
 * once it returns, then emit their event.
 */
package co.prisator.marcopolo.ui.screens.home.rootNavigationTabui

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UserBlockSource
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.AlbumReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ConversationOpenSource
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ConvoPreviewReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SecondsTabReferrer
import co.prisator.marcopolo.datalayer.repository.conversation.LegacyConversationRepository
import co.prisator.marcopolo.datalayer.repository.secondsGrowth.SecondsGrowthRepository
import co.prisator.marcopolo.datalayer.repository.secondsGrowth.SecondsGrowthRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsGrowthRoom
import co.prisator.marcopolo.datalayer.usecase.seconds.InitializeSecondsReferrerUseCase
import co.prisator.marcopolo.datalayer.usecase.seconds.InitializeSecondsReferrerUseCaseIntf
import co.prisator.marcopolo.datalayer.usecase.shareLink.RedeemShareLinkUseCaseIntf
import co.prisator.marcopolo.datalayer.usecase.shareLink.ShareLinkRedemption
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastFlows
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeTooltipCoordinator
import co.prisator.marcopolo.ui.screens.home.pushNotifications.RootNavigationNewIntentHandler
import co.prisator.marcopolo.ui.screens.home.tooltips.TooltipType
import co.prisator.marcopolo.utils.events.Progress
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The growth, subscription and referrer dependencies fall back to default instances, while the
 * rest must be passed in. growthRepository and tooltipCoordinator are used only to build the flows
 * below, so they are not kept as properties.
 */
public class RootNavigationViewModel(
  growthRepository: SecondsGrowthRepositoryIntf = SecondsGrowthRepository(),
  tooltipCoordinator: HomeTooltipCoordinator,
  private val subscriptionRepository: SecondsSubscriptionRepositoryIntf = SecondsSubscriptionRepository(),
  private val legacyConversationRepository: LegacyConversationRepository,
  private val initializeSecondsReferrer: InitializeSecondsReferrerUseCaseIntf = InitializeSecondsReferrerUseCase(),
  private val redeemShareLink: RedeemShareLinkUseCaseIntf,
  private val analyticTracker: AnalyticTracker?,
  private val newIntentHandler: RootNavigationNewIntentHandler,
) : ViewModel(),
  LogProducer {

  /**
   * Navigation events for the root screen, all sent through _actionFlow.
   */
  public sealed interface Action {
    public data class ShowConversation(
      val conversation: Conversation,
      val openContext: ConversationOpenContext
    ) : Action

    public data class SelectSecondsTab(
      val tabReferrer: SecondsTabReferrer
    ) : Action

    public data class ShowSecondsAlbum(
      val publisherXid: String,
      val albumReferrer: AlbumReferrer,
      val tabReferrer: SecondsTabReferrer
    ) : Action

    public data object SelectContentCards : Action
    public data object DoNothing : Action
  }

  /**
   * Events on a separate channel for the conversation list, so they reach that list's collectors
   * and not the root Action collectors.
   */
  public sealed interface ConversationListAction {
    public data class ShowWhatToWatch(
      val cid: ConversationId,
      val referrer: ConvoPreviewReferrer
    ) : ConversationListAction
  }

  /**
   * Starts at None and is switched between Show and Hide around suspending work in the methods
   * below.
   */
  private val _progress: MutableStateFlow<Progress> = MutableStateFlow(Progress.None)
  public val progress: Flow<Progress> = _progress

  /**
   * distinctUntilChanged collapses repeats. For example, model updates that emit true, true,
   * false, true reach collectors as true, false, true.
   */
  public val shouldHaveSeconds: Flow<Boolean> =
    growthRepository.growthModel
      .map { it.userState.shouldHaveSeconds }
      .distinctUntilChanged()

  // The FAB stays hidden while a tooltip is anchored to the home tab bar
  public val canShowSecondsFAB: Flow<Boolean> =
    combine(
      tooltipCoordinator.currentlyShownTooltips,
      shouldHaveSeconds
    ) { shownTooltips, shouldHaveSeconds ->
      val hasTabBarTooltip = shownTooltips.any { it.rootType == TooltipType.HOME_TAB_BAR }
      // Example: shouldHaveSeconds true with one shown tooltip whose rootType is HOME_TAB_BAR
      // gives false. The same input with no such tooltip gives true.
      shouldHaveSeconds && !hasTabBarTooltip
    }.distinctUntilChanged()

  private val _actionFlow = MutableActionStateFlow<Action>()
  public val onAction: ActionStateFlow<Action> = _actionFlow

  private val _conversationListAction = MutableActionStateFlow<ConversationListAction>()
  public val conversationListAction: ActionStateFlow<ConversationListAction> = _conversationListAction

  /**
   * Each conversation type is removed in its own way. Broadcasts go through BroadcastFlows, groups
   * are deleted with the server notified, and one-on-one chats are deleted with the server
   * notified before the other user is tracked and blocked from HOME. The local delete with
   * NotifyServerState.FALSE at the end runs for every branch, including the unknown-type branch,
   * except when a one-on-one conversation has no otherUser. In that case the early return skips
   * it.
   */
  public fun onRemoveConfirmationDialogPositiveTapped(conversation: Conversation) {
    when {
      conversation.isBroadcast -> BroadcastFlows.removeBroadcast(conversation)
      conversation.isGroup -> conversation.delete(Conversation.NotifyServerState.TRUE)!!
      conversation.isOneOnOne -> {
        val user = conversation.otherUser ?: return
        conversation.delete(Conversation.NotifyServerState.TRUE)
          .completeOnMain {
            Analytics.getInstance()!!.userBlockAndDelete()
            user.updateBlocked(true, UserBlockSource.HOME)
          }
      }
      else -> log.error("Unknown conversation type")
    }

    conversation.delete(Conversation.NotifyServerState.FALSE)
  }

  /**
   * first() takes the current availability once. If Seconds is not available, the shortcut emits
   * nothing and the tab does not change.
   */
  public fun onSecondsShortcutClicked(): Job =
    viewModelScope.launch {
      if (shouldHaveSeconds.first()) {
        _actionFlow.setEvent(Action.SelectSecondsTab(tabReferrer = SecondsTabReferrer.SHORTCUT))
      }
    }

  /**
   * Unlike the shortcut, a tab-bar tap emits without checking shouldHaveSeconds.
   */
  public fun onSecondsTabClicked() {
    _actionFlow.setEvent(Action.SelectSecondsTab(tabReferrer = SecondsTabReferrer.TAB_BAR))
  }

  /**
   * The conversation is opened only after updateNeedsApproval returns, so the screen never shows
   * it while the approval update is still pending. The id is converted to Long for the repository
   * call.
   */
  public fun onConversationApprovalSelected(conversation: Conversation, openContext: ConversationOpenContext): Job =
    viewModelScope.launch {
      _progress.value = Progress.Show()
      legacyConversationRepository.updateNeedsApproval(conversation.id.toLong())
      _progress.value = Progress.Hide
      _actionFlow.setEvent(Action.ShowConversation(conversation, openContext))
    }

  /**
   * Tracks the open, stores the referrer as ALBUM_REQUEST with the referring user's xid, hides
   * progress, and only then selects the Seconds tab.
   */
  public fun onNoteRequestSecondsLinkClicked(referringUserXid: String): Job =
    viewModelScope.launch {
      _progress.value = Progress.Show()
      analyticTracker?.track(AnalyticSchema.Sec.AlbumRequestOpen(referringUserXid))
      initializeSecondsReferrer(SecondsGrowthRoom.Referrer.ALBUM_REQUEST, referringUserXid)
      _progress.value = Progress.Hide
      _actionFlow.setEvent(Action.SelectSecondsTab(tabReferrer = SecondsTabReferrer.ALBUM_REQUEST))
    }

  /**
   * Returns early without touching progress when no share link is pending. A successful redemption
   * of a one-on-one conversation opens it with a link-share open context. A successful redemption
   * of a Seconds album opens that publisher's album with SHARE_LINK referrers. A failed result
   * emits nothing.
   */
  public fun onShareLinkReceived(): Job =
    viewModelScope.launch {
      if (!redeemShareLink.hasShareLink()) return@launch

      _progress.value = Progress.Show()
      redeemShareLink()
        .onSuccess { redemption ->
          when (redemption) {
            is ShareLinkRedemption.OneOnOneConversation ->
              _actionFlow.setEvent(
                Action.ShowConversation(
                  conversation = redemption.conversation,
                  openContext = ConversationOpenContext(
                    SenderSourceOfInteraction.OPEN_LINK,
                    ConversationOpenSource.LINK_SHARE,
                    null,
                    null,
                  ),
                )
              )
            is ShareLinkRedemption.SecondsAlbum ->
              _actionFlow.setEvent(
                Action.ShowSecondsAlbum(
                  publisherXid = redemption.publisherXid,
                  albumReferrer = AlbumReferrer.SHARE_LINK,
                  tabReferrer = SecondsTabReferrer.SHARE_LINK,
                )
              )
          }
        }
      // Reached whether or not the redemption succeeded.
      _progress.value = Progress.Hide
    }

  /**
   * Reads one snapshot of the unwatched count, then tracks both the first-open event and the open
   * event with that same count and referrer.
   */
  public fun onSecondsFragmentShow(tabReferrer: SecondsTabReferrer): Job =
    viewModelScope.launch {
      val unwatchedCount = subscriptionRepository.getUnwatchedSubscriptionsCount().first()
      analyticTracker?.track(AnalyticSchema.Sec.Tab1StOpen(unwatchedCount, tabReferrer))
      analyticTracker?.track(AnalyticSchema.Sec.TabOpen(unwatchedCount, tabReferrer))
    }

  /**
   * Returns straight away whether the handler recognises a push-payload tap. The mapped Action is
   * produced and emitted later, inside a coroutine, so the caller gets its answer before the event
   * is set. Intents that are not push taps emit nothing.
   */
  public fun onNewIntent(intent: Intent): Boolean {
    val fromPushPayloadTap = newIntentHandler.isIntentFromPushPayloadTap(intent)
    if (fromPushPayloadTap) {
      viewModelScope.launch { _actionFlow.setEvent(newIntentHandler.onNewIntent(intent)) }
    }
    return fromPushPayloadTap
  }

  /**
   * Goes to the conversation-list channel rather than the root one, tagged with the
   * ACTION_ITEMS_PUSH referrer.
   */
  public fun onClickActionItemsNotification(cid: ConversationId) {
    _conversationListAction.setEvent(
      ConversationListAction.ShowWhatToWatch(cid, ConvoPreviewReferrer.ACTION_ITEMS_PUSH)
    )
  }

  public fun onContentCardsClicked() {
    _actionFlow.setEvent(Action.SelectContentCards)
  }
}
