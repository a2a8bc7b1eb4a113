/*
 * Builds and shows the long-press menu for one storyline message. showMenu sorts the message into
 * one of four menu variants: broadcast or conversation, archived or not. Each variant works out
 * ownership and the message kind, then fills one or two MenuBuilder instances whose add methods
 * register labeled choices with click handlers, and shows them in a single-select dialog,
 * sometimes after an asynchronous query for who has seen the message. Handlers log analytics, then
 * either call the Listener for work the host screen owns or do the work here (reminders, links,
 * deletion, icon creation on a background Task). The most recently shown dialog is kept in
 * _messageDialog so dismissMessageDialog can close it.
 */
package co.prisator.marcopolo.ui.screens.conversation.messageMenu

import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

import androidx.annotation.MainThread
import androidx.lifecycle.lifecycleScope

import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.log
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeature
import co.prisator.conversationscreen.addLabels.ui.AddMessageLabelDialogFragment
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.video.data.VideoDownloadState
import co.prisator.datalayer.video.data.VideoUploadState
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.StatusException
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ImageContentType
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.urls.UrlRepository
import co.prisator.marcopolo.di.AppComponent
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.enthusiast.SubscriptionOfferManager
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.cxid
import co.prisator.marcopolo.models.mxid
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.conversation.ConversationAnalytics
import co.prisator.marcopolo.ui.screens.conversation.SharePoloAnalytics
import co.prisator.marcopolo.ui.screens.conversation.StorylineFragment
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.home.ContactUsActivity
import co.prisator.marcopolo.ui.screens.home.TileImageAnalytics
import co.prisator.marcopolo.utils.AppFileUtils
import co.prisator.marcopolo.utils.DialogChoices
import co.prisator.marcopolo.utils.ImageUtils
import co.prisator.marcopolo.utils.SimpleAlertDataV2
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.containsOneLink
import co.prisator.marcopolo.utils.currentUser
import co.prisator.marcopolo.utils.getEnglishLocaleStringRes
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.showAlert
import co.prisator.marcopolo.utils.showNoConnectionToast
import co.prisator.marcopolo.utils.showSharingRestrictedToast
import co.prisator.marcopolo.utils.showSingleSelectMultiItemAlert
import co.prisator.marcopolo.utils.wrap

import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Tied to one activity and one storyline fragment. The fragment supplies strings, context, the
 * layout inflater and activity results, and the activity hosts progress indicators and dialogs.
 */
class MessageMenuController(
  val activity: BaseActionBarActivity,
  val fragment: StorylineFragment,
  private val listener: Listener
) {

  /**
   * Callbacks for actions the host screen carries out. Each is invoked only from a menu choice
   * handler, and only after any subscription or sharing gate on that handler's path has passed.
   */
  interface Listener {
    fun onStorylineMarkedUnwatched(message: Message)
    fun onSaveVideoWithCheck(message: Message)
    fun onForwardVideo(message: Message)
    fun onExportRawVideoWithCheck(message: Message)
    fun onRecordNewIntroPolo()
    /**
     * The toast argument arrives already localized, built from two strings with the second
     * lowercased, so the host shows it as given.
     */
    fun onNoteCopyText(text: String, toast: String)

    fun onReplyToSender(conversation: Conversation)

    fun onProMemberReply(replyingTo: Message)
  }

  /**
   * Lazy, so the component is first resolved when a menu is built rather than when the controller
   * is constructed; the four use-case fields below resolve through it the same way.
   */
  val appComponent: AppComponent by lazy { activity.getAppComponent() }
  private val subscriptionFeaturesUseCases by lazy { appComponent.subscriptionFeaturesUseCases }
  private val linkPreviewUseCases by lazy { appComponent.linkPreviewUseCases }
  private val proMembershipRepository by lazy { appComponent.proMembershipRepository }
  private val subscriptionTierUseCases by lazy { appComponent.subscriptionTierUseCases }

  /**
   * Reassigned on each menu, More Options submenu and admin remove chooser that is shown, so it
   * refers only to the latest dialog; earlier dialogs are not tracked.
   */
  private var _messageDialog: Dialog? = null
  /**
   * Plan flags read here gate reminders, bookmarks and forwarding. One instance is created per
   * controller on first access.
   */
  private val _subscriptions by lazy { SubscriptionPlanFeatures() }

  @MainThread
  fun showMenu(
    conversation: Conversation?,
    message: Message,
    isPlaybackInProgress: Boolean
  ) {
    // Enforces the @MainThread contract at runtime, because the menu paths touch views, dialogs
    // and the clipboard directly.
    PlatformUtils.AssertMainThread()
    // With no conversation nothing is shown, and the long-press preference below is not written
    // either.
    conversation ?: run { return }
    val localPrefs = Preferences.getInstance()
    // Records that a storyline message has been long-pressed at least once. It is written before
    // any variant is chosen, so every non-null conversation sets it.
    localPrefs.setBoolean("DID_LONG_PRESS_STORYLINE_MESSAGE", true)

    // Four-way dispatch. Archived messages get reduced menus, and only the non-archived
    // conversation menu uses isPlaybackInProgress.
    if (conversation.isBroadcast) {
      if (message.isArchived) {
        showBroadcastArchivedMenu(conversation, message)
      } else {
        showBroadcastMenu(conversation, message)
      }
    } else {
      if (message.isArchived) {
        showConversationArchivedMenu(conversation, message)
      } else {
        showConversationMenu(conversation, message, isPlaybackInProgress)
      }
    }
  }

  /**
   * Single-level menu for a live broadcast message. The add calls run in a fixed order, and each
   * add method may still decide internally not to add its item.
   */
  private fun showBroadcastMenu(conversation: Conversation, message: Message) {
    val userManager: UserManagerIntf? = ApplicationIntf.getUserManager()
    val currentUser: User? = userManager?.currentUser
    // True only when a current user exists and created the message. A missing user manager or user
    // gives false, which sends forward and save through the creator sharing check and allows the
    // flag action.
    val ownVideo = currentUser != null && message.creatorID == currentUser.id

    val env = MPApplication.getInstance().environment
    // In DEV builds, opening the menu copies the message xid to the clipboard under the label
    // "MessageID", with no user choice involved.
    if (env.buildFlavor == BuildFlavor.DEV) {
      val clipboard =
        fragment.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
      clipboard.setPrimaryClip(ClipData.newPlainText("MessageID", message.xid))
    }

    val video = message.video
    // Any message with text counts as a note. Notes skip save, export and icon actions and get
    // copy actions instead.
    val isNote = message.text != null
    val isPhotoPolo = message.isPhotoPolo
    // Seconds replies get no forward, share-link or save items.
    val isReply = message.isSecondsReply
    // The subtitle pairs the creator's short name with the creation time in the device locale, for
    // example "<shortName>, Mar 3 4:05 PM".
    val formatter = SimpleDateFormat("MMM d h:mm a", Locale.getDefault())
    val date = Date(message.createdAt.toEpochMilli())
    val subtitle =
      """${message.creator.shortName}, ${formatter.format(date)}"""

    val menuBuilder = MenuBuilder(conversation, message, ownVideo, isNote, isPhotoPolo)
    if (!isReply) {
      menuBuilder.addForwardAction()
      menuBuilder.addSharePoloViaLinkAction()
      if (!isNote) {
        menuBuilder.addSaveAction()
      }
    }

    if (isNote) {
      menuBuilder.addCopyNoteAction()
    }

    // Broadcast reminders need both a viewer-or-invitee role and the plan flag; owners never see
    // them.
    if (conversation.isCurrentUserBroadcastViewerOrInvitee) {
      if (_subscriptions.remindersEnabled) {
        menuBuilder.addReminderAction()
      }
    }

    // Retry is offered only for a non-note whose upload ended in UNRECOVERABLE. Other upload
    // states get no retry item.
    if (!isNote && video.videoUploadState == VideoUploadState.UNRECOVERABLE) {
      menuBuilder.addRetryVideoUploadAction()
    }

    // Label gating is shared with the conversation menu; see addAddLabelPoloActionIfNeeded.
    addAddLabelPoloActionIfNeeded(menuBuilder, conversation, message)

    if (conversation.isCurrentUserBroadcastViewerOrInvitee) {
      menuBuilder.addMarkReadUnreadAction()
    }
    if (!isNote) {
      if (env.buildFlavor == BuildFlavor.DEV) {
        menuBuilder.addExportVideoAction()
      }
    }

    if (FeatureManager.sendFirebaseLinks.get()) {
      menuBuilder.addFirebaseLinkActions()
    }

    // Only the broadcast owner, looking at the intro message, can replace it. The
    // BroadcastAnalytics built here is used for the dialog's next and cancel events.
    val isIntro = conversation.isIntroMessage(message)
    if (conversation.isCurrentUserBroadcastOwner) {
      if (isIntro) {
        menuBuilder.addRecordNewIntroPoloAction(BroadcastAnalytics(conversation))
      }
    }

    // Owners may use any non-note, non-photo message as the broadcast icon.
    if (conversation.isCurrentUserBroadcastOwner) {
      // they can't set their own note or a photo polo.
      if (!isNote && !isPhotoPolo) {
        menuBuilder.addUseAsGroupIconAction()
      }
    }

    // Report, flag and remove come last. Flag and remove filter themselves inside MenuBuilder:
    // flag is skipped for own videos, and remove depends on ownership, intro status and broadcast
    // type.
    menuBuilder.addReportProblemAction()
    menuBuilder.addFlagAction()
    menuBuilder.addRemoveAction()

    // Choices are built from the state at long-press time, before the query. The dialog and the
    // msgMenuOpen event only happen once the seen-users query completes on the main thread.
    val choices = menuBuilder.choicesBuilder.build()
    // An empty seen list gives no second line. Otherwise the names are joined by
    // StringUtils.buildNameList with a cap of WATCHED_BY_MAX_DISPLAY_COUNT (10).
    User.queryUsersWhoHaveSeen(message)
      .completeOnMain { seenUsers ->
        val watchedBy = if (seenUsers.isEmpty()) null else fragment.getString(
          R.string.storyline_video_watched_by,
          StringUtils.buildNameList(seenUsers, WATCHED_BY_MAX_DISPLAY_COUNT)
        )
        ConversationAnalytics.instance.msgMenuOpen(conversation, ownVideo, message.isArchived)
        _messageDialog = activity.showSingleSelectMultiItemAlert(
          subtitle,
          watchedBy,
          choices,
          R.string.close
        )
      }
  }

  /**
   * Archived broadcast menu: copy text for notes, read or unread for viewers, then report and
   * remove. Unlike the other variants, there is no DEV clipboard copy here.
   */
  private fun showBroadcastArchivedMenu(conversation: Conversation, message: Message) {
    val userManager: UserManagerIntf? = ApplicationIntf.getUserManager()
    val currentUser: User? = userManager?.currentUser
    val ownVideo = currentUser != null && message.creatorID == currentUser.id

    val isNote = message.text != null
    val isPhotoPolo = message.isPhotoPolo
    val formatter = SimpleDateFormat("MMM d h:mm a", Locale.getDefault())
    val date = Date(message.createdAt.toEpochMilli())
    val subtitle =
      """${message.creator.shortName}, ${formatter.format(date)}"""

    val menuBuilder = MenuBuilder(conversation, message, ownVideo, isNote, isPhotoPolo)

    if (isNote) {
      menuBuilder.addCopyNoteAction()
    }

    // Same role check as the live broadcast menu, so owners never get read or unread on archived
    // items either.
    if (conversation.isCurrentUserBroadcastViewerOrInvitee) {
      menuBuilder.addMarkReadUnreadAction()
    }
    menuBuilder.addReportProblemAction()
    menuBuilder.addRemoveAction()

    val choices = menuBuilder.choicesBuilder.build()
    User.queryUsersWhoHaveSeen(message)
      .completeOnMain { seenUsers ->
        val watchedBy = if (seenUsers.isEmpty()) null else fragment.getString(
          R.string.storyline_video_watched_by,
          StringUtils.buildNameList(seenUsers, WATCHED_BY_MAX_DISPLAY_COUNT)
        )
        ConversationAnalytics.instance.msgMenuOpen(conversation, ownVideo, message.isArchived)
        _messageDialog = activity.showSingleSelectMultiItemAlert(
          subtitle,
          watchedBy,
          choices,
          R.string.close
        )
      }
  }

  /**
   * Two-level menu. The first builder holds the common actions, and menuBuilder2 collects the
   * rarer ones shown behind a More Options item.
   */
  private fun showConversationMenu(
    conversation: Conversation,
    message: Message,
    isPlaybackInProgress: Boolean
  ) {
    val userManager: UserManagerIntf? = ApplicationIntf.getUserManager()
    val currentUser: User? = userManager?.currentUser
    val ownVideo = currentUser != null && message.creatorID == currentUser.id

    val env = MPApplication.getInstance().environment
    if (env.buildFlavor == BuildFlavor.DEV) {
      val clipboard =
        fragment.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
      clipboard.setPrimaryClip(ClipData.newPlainText("MessageID", message.xid))
    }

    val video = message.video
    val isNote = message.text != null
    val isPhotoPolo = message.isPhotoPolo
    val isReply = message.isSecondsReply
    val formatter = SimpleDateFormat("MMM d h:mm a", Locale.getDefault())
    val date = Date(message.createdAt.toEpochMilli())
    val subtitle =
      """${message.creator.shortName}, ${formatter.format(date)}"""
    val menuBuilder = MenuBuilder(conversation, message, ownVideo, isNote, isPhotoPolo)

    // Added first, so a label item, when allowed, heads the conversation menu, whereas in the
    // broadcast menu it follows the share and save items.
    addAddLabelPoloActionIfNeeded(menuBuilder, conversation, message)

    // The Pro reply item needs the beta flag, someone else's message, a non-test-bot conversation
    // and the PoloReplies feature, and is hidden while playback is in progress.
    if (AppFeatureManager.isProBetaReplyEnabled &&
      !ownVideo &&
      !conversation.isTestBotConversation &&
      subscriptionFeaturesUseCases.isAvailable(SubscriptionFeature.PoloReplies)
    ) {
      if (!isPlaybackInProgress) {
        menuBuilder.addProMemberReplyAction(conversation, message)
      }
    }

    if (!isReply) {
      menuBuilder.addForwardAction()
      menuBuilder.addSharePoloViaLinkAction()
      if (!isNote) {
        menuBuilder.addSaveAction()
      }
    }

    if (isNote) {
      menuBuilder.addCopyNoteAction()
    }

    // Unlike broadcasts, conversation reminders depend only on the plan flag, not on a viewer
    // role.
    if (_subscriptions.remindersEnabled) {
      menuBuilder.addReminderAction()
    }
    if (!isNote && video.videoUploadState == VideoUploadState.UNRECOVERABLE) {
      menuBuilder.addRetryVideoUploadAction()
    }

    // Every conversation menu gets exactly one of mark viewed or mark unviewed.
    menuBuilder.addMarkReadUnreadAction()

    if (!isNote) {
      if (env.buildFlavor == BuildFlavor.DEV) {
        menuBuilder.addExportVideoAction()
      }
    }

    if (FeatureManager.sendFirebaseLinks.get()) {
      menuBuilder.addFirebaseLinkActions()
    }

    // Its choices become a separate DialogChoices passed to addMoreOptions, which adds nothing
    // when the submenu is empty.
    val menuBuilder2 = MenuBuilder(conversation, message, ownVideo, isNote, isPhotoPolo)
    // This test-bot check reads message.conversation while the others use the conversation
    // parameter.
    if (!message.conversation.isTestBotConversation &&
      !message.isSecondsReply &&
      _subscriptions.bookmarksEnabled
    ) {
      menuBuilder2.addBookmarkAction()
    }

    // The icon action here is open to any participant of a non-test-bot conversation, for video
    // polos that are not seconds replies.
    if (!conversation.isTestBotConversation && !isNote && !isPhotoPolo && !message.isSecondsReply) {
      menuBuilder2.addUseAsGroupIconAction()
    }

    menuBuilder2.addReportProblemAction()

    // Setting a welcome video needs the remote flag, a non-note message, admin rights and a
    // message that is not a seconds reply.
    if (FeatureManager.enableSetWelcomeMsgAndroid.get()) {
      if (!isNote) {
        if (conversation.isCurrentUserAdmin && !message.isSecondsReply) {
          menuBuilder2.addSetWelcomeVideoAction()
        }
      }
    }

    // More Options is appended before Remove, so the destructive item stays last in the primary
    // menu.
    menuBuilder.addMoreOptions(menuBuilder2.choicesBuilder.build())
    menuBuilder.addRemoveAction()

    val choices = menuBuilder.choicesBuilder.build()
    // Only groups query who has seen the message, and their name list has no display cap.
    // One-on-one chats show the dialog at once with no second line, and the return stops a group
    // from reaching that path too.
    if (conversation.isGroup) {
      User.queryUsersWhoHaveSeen(message)
        .completeOnMain { seenUsers ->
          val watchedBy = if (seenUsers.isEmpty()) {
            null
          } else {
            fragment.getString(R.string.storyline_video_watched_by, StringUtils.buildNameList(seenUsers))
          }
          ConversationAnalytics.instance.msgMenuOpen(conversation, ownVideo, message.isArchived)
          _messageDialog = activity.showSingleSelectMultiItemAlert(
            subtitle,
            watchedBy,
            choices,
            R.string.close
          )
        }
      return
    }

    ConversationAnalytics.instance.msgMenuOpen(conversation, ownVideo, message.isArchived)
    _messageDialog = activity.showSingleSelectMultiItemAlert(
      subtitle,
      null,
      choices,
      R.string.close
    )
  }

  /**
   * Archived conversation menu: copy text for notes, read or unread, a More Options submenu with
   * bookmark and report, then remove.
   */
  private fun showConversationArchivedMenu(conversation: Conversation, message: Message) {
    val userManager: UserManagerIntf? = ApplicationIntf.getUserManager()
    val currentUser: User? = userManager?.currentUser
    val ownVideo = currentUser != null && message.creatorID == currentUser.id

    val env = MPApplication.getInstance().environment
    if (env.buildFlavor == BuildFlavor.DEV) {
      val clipboard =
        fragment.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
      clipboard.setPrimaryClip(ClipData.newPlainText("MessageID", message.xid))
    }

    val isNote = message.text != null
    val isPhotoPolo = message.isPhotoPolo
    val formatter = SimpleDateFormat("MMM d h:mm a", Locale.getDefault())
    val date = Date(message.createdAt.toEpochMilli())
    val subtitle =
      """${message.creator.shortName}, ${formatter.format(date)}"""

    val menuBuilder = MenuBuilder(conversation, message, ownVideo, isNote, isPhotoPolo)

    if (isNote) {
      menuBuilder.addCopyNoteAction()
    }

    menuBuilder.addMarkReadUnreadAction()

    // Bookmark gating is the same as in the live conversation menu; report is always present, so
    // this submenu is never empty.
    val menuBuilder2 = MenuBuilder(conversation, message, ownVideo, isNote, isPhotoPolo)
    if (!message.conversation.isTestBotConversation &&
      !message.isSecondsReply &&
      _subscriptions.bookmarksEnabled
    ) {
      menuBuilder2.addBookmarkAction()
    }

    menuBuilder2.addReportProblemAction()
    menuBuilder.addMoreOptions(menuBuilder2.choicesBuilder.build())
    menuBuilder.addRemoveAction()

    val choices = menuBuilder.choicesBuilder.build()
    // Same group and one-on-one split as showConversationMenu.
    if (conversation.isGroup) {
      User.queryUsersWhoHaveSeen(message)
        .completeOnMain { seenUsers ->
          val watchedBy = if (seenUsers.isEmpty()) {
            null
          } else {
            fragment.getString(R.string.storyline_video_watched_by, StringUtils.buildNameList(seenUsers))
          }
          ConversationAnalytics.instance.msgMenuOpen(conversation, ownVideo, message.isArchived)
          _messageDialog = activity.showSingleSelectMultiItemAlert(
            subtitle,
            watchedBy,
            choices,
            R.string.close
          )
        }
      return
    }

    ConversationAnalytics.instance.msgMenuOpen(conversation, ownVideo, message.isArchived)
    _messageDialog = activity.showSingleSelectMultiItemAlert(
      subtitle,
      null,
      choices,
      R.string.close
    )
  }

  /**
   * Does nothing if no dialog was ever shown. The field is not cleared, so a later call targets
   * the same dialog again.
   */
  fun dismissMessageDialog() {
    _messageDialog?.dismiss()
  }

  // //////////////////////////////////////////////
  // Menu Actions
  // //////////////////////////////////////////////

  private fun toggleMessageBookmark(message: Message, activity: BaseActionBarActivity) {
    // The bookmark state is read before launching, so the coroutine receives the value as of the
    // tap. It runs in the activity's lifecycleScope, which cancels it if the activity is
    // destroyed, after the progress indicator is shown here.
    val isBookmarked = message.isBookmarked
    activity.showProgress(fragment.getString(R.string.one_moment))
    activity.lifecycleScope.launch {
      toggleMessageBookmark(activity, message, isBookmarked, this@MessageMenuController)
    }
  }

  /**
   * Flips hasReminder through the data layer. If getDataLayer() returns null the update is
   * skipped, but the toast is still shown.
   */
  private fun toggleMessageReminder(message: Message) {
    val isReminder = message.hasReminder
    val save = !isReminder
    ApplicationIntf.getDataLayer()?.messageOps?.updateHasReminder(message, save)

    // The toast follows the state read before the flip: an unset reminder shows the added message,
    // an existing one shows the removed message.
    if (!isReminder) {
      Toast(fragment.context).makeText(fragment.layoutInflater, fragment.getString(R.string.player_fragment_added_reminder))
        .show()
    } else {
      Toast(fragment.context).makeText(fragment.layoutInflater, fragment.getString(R.string.player_fragment_removed_reminder))
        .show()
    }
  }

  /**
   * Copies the message link built by UrlRepository.getMessageUri from the message xid, under the
   * label "Firebase Url", then confirms with a toast.
   */
  private fun copyFirebaseLinkToClipboard(message: Message) {
    val clipboard =
      fragment.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(
      ClipData.newPlainText("Firebase Url", UrlRepository.getMessageUri(message.xid).toString())
    )

    Toast(fragment.context).makeText(
      fragment.layoutInflater, fragment.getString(
      R.string.firebase_message_link_copied
      )
    )
      .show()
  }

  /** Looks up or creates the hidden quick share conversation. */
  fun initRecordAndSendConversation(): TaskObservable<Conversation> {
    // Keyed by QUICK_SHARE_XID, and created unposted, hidden, non-group, with MENU as its creation
    // location. addSetWelcomeVideoAction forwards a message here before setting it as a welcome
    // video.
    return Conversation.queryOrCreateQuickshareConversation(
      QUICK_SHARE_XID,
      Conversation.PostedState.DO_NOT_POST,
      Conversation.DefaultHiddenState.HIDDEN,
      Conversation.GroupState.NOT_GROUP,
      ConversationCreationLocation.MENU,
      "Quick Share"
    )
  }
  // ////////////////////////////////////////////////////
  // Message Menu Builder
  // ////////////////////////////////////////////////////

  inner class MenuBuilder(
    val conversation: Conversation,
    val message: Message,
    val ownVideo: Boolean,
    val isNote: Boolean,
    val isPhotoPolo: Boolean
  ) {
    /**
     * Each builder owns its own DialogChoices.Builder. It is an inner class so handlers can reach
     * the controller's activity, fragment, listener and _subscriptions.
     */
    val choicesBuilder = DialogChoices.Builder(fragment.requireContext())

    /**
     * Own videos are checked only against the forwarding plan flag. Others' videos also need the
     * creator to allow sharing, and only that path skips the msgMenuTap event.
     */
    fun addForwardAction() {
      if (ownVideo) {
        choicesBuilder.add(R.string.storyline_option_forward) { _, _ ->
          if (!_subscriptions.forwardPoloEnabled) {
            SubscriptionOfferManager.showAsOverlay(
              activity,
              AnalyticSchema.Properties.SubPlusOfferReferrer.FORWARD_POLO
            )
            return@add
          }
          ConversationAnalytics.instance
            .msgMenuTap(
              R.string.storyline_option_forward.let { fragment.getEnglishLocaleStringRes(it) },
              conversation,
              ownVideo,
              message.isArchived
            )
          listener.onForwardVideo(message)
        }
      } else {
        // Forwarding someone else's message in a test-bot conversation offers no item at all.
        if (!conversation.isTestBotConversation) {
          choicesBuilder.add(R.string.storyline_option_forward) { _, _ ->
            if (!_subscriptions.forwardPoloEnabled) {
              SubscriptionOfferManager.showAsOverlay(
                activity,
                AnalyticSchema.Properties.SubPlusOfferReferrer.FORWARD_POLO
              )
              return@add
            }
            activity.showProgress(fragment.getString(R.string.one_moment))

            // The creator's sharing setting is fetched with a progress indicator. A non-null
            // status means the lookup failed, which shows a no-connection toast and does not
            // forward.
            message.creator.isSharingEnabled().completeOnMain { response ->
              activity.hideProgress()
              if (response.status != null) {
                activity.showNoConnectionToast()
                return@completeOnMain
              }
              // A creator who disabled sharing blocks the forward. This is logged and the
              // creator's full name is shown in the toast.
              if (!response.sharingEnabled) {
                SharePoloAnalytics.instance.messageForwardRestricted(message)
                activity.showSharingRestrictedToast(
                  message.creator.fullName
                )
                return@completeOnMain
              }
              listener.onForwardVideo(message)
            }
          }
        }
      }
    }

    /**
     * A remote kill switch removes the item entirely, checked before any other condition.
     */
    fun addSharePoloViaLinkAction() {
      if (FeatureManager.killPoloShareLinksAndroid.get()) {
        return
      }
      // Never offered for seconds replies or test-bot conversations.
      if (!message.isSecondsReply && !message.conversation.isTestBotConversation) {
        // Needs the PoloSharingViaLinks feature. In broadcasts it is further limited to the owner
        // or co-owners.
        if (appComponent.subscriptionFeaturesUseCases.isAvailable(SubscriptionFeature.PoloSharingViaLinks) &&
          (!message.conversation.isBroadcast || message.conversation.isCurrentUserBroadcastOwnerOrCoowner)
        ) {
          choicesBuilder.add(R.string.storyline_option_share) { _, _ ->
            ConversationAnalytics.instance.msgMenuTap(
              R.string.storyline_option_share.let { fragment.getEnglishLocaleStringRes(it) },
              conversation,
              ownVideo,
              message.isArchived
            )
            // A progress indicator with no text is shown before launching; the link is generated
            // and shared in a lifecycleScope coroutine that receives both the controller and this
            // builder.
            activity.showProgress(null)

            activity.lifecycleScope.launch { generateAndShareMessageLink(this@MessageMenuController, this@MenuBuilder) }
          }
        }
      }
    }

    /**
     * The same split as forwarding. Own videos save straight away, while others' videos first need
     * the creator's sharing permission, with the same failure toasts.
     */
    fun addSaveAction() {
      if (ownVideo) {
        choicesBuilder.add(R.string.storyline_option_save) { _, _ ->
          SharePoloAnalytics.instance.messageSave(ownVideo, message)
          ConversationAnalytics.instance
            .msgMenuTap(
              R.string.storyline_option_save_video.let { fragment.getEnglishLocaleStringRes(it) },
              conversation,
              ownVideo,
              message.isArchived
            )
          listener.onSaveVideoWithCheck(message)
        }
      } else {
        // There is no subscription gate on save, and the messageSave event is logged only once the
        // sharing check passes.
        choicesBuilder.add(R.string.storyline_option_save) { _, _ ->
          activity.showProgress(fragment.getString(R.string.one_moment))

          message.creator.isSharingEnabled().completeOnMain { response ->
            activity.hideProgress()
            if (response.status != null) {
              activity.showNoConnectionToast()
              return@completeOnMain
            }
            if (!response.sharingEnabled) {
              SharePoloAnalytics.instance.messageSaveRestricted(message)
              activity.showSharingRestrictedToast(
                message.creator.fullName
              )
              return@completeOnMain
            }
            SharePoloAnalytics.instance.messageSave(ownVideo, message)
            listener.onSaveVideoWithCheck(message)
          }
        }
      }
    }

    /**
     * Always adds Copy Text. A second Copy Link item appears when containsOneLink finds a link in
     * the text.
     */
    fun addCopyNoteAction() {
      choicesBuilder.add(R.string.storyline_option_copy_text) { _, _ ->
        listener.onNoteCopyText(
          message.text,
          """${fragment.getString(R.string.text)} ${fragment.getString(R.string.copied).lowercase(Locale.getDefault())}"""
        )
        ConversationAnalytics.instance
          .msgMenuTap(
            R.string.storyline_option_copy_text.let { fragment.getEnglishLocaleStringRes(it) },
            conversation,
            ownVideo,
            message.isArchived
          )
      }

      // The link item is added only for a non-null result, and that url, not the whole text, is
      // passed to the listener.
      containsOneLink(message.text)?.let { url ->
        choicesBuilder.add(R.string.storyline_option_copy_link) { _, _ ->
          listener.onNoteCopyText(
            url,
            """${fragment.getString(R.string.link)} ${fragment.getString(R.string.copied).lowercase(Locale.getDefault())}"""
          )
          ConversationAnalytics.instance
            .msgMenuTap(
              R.string.storyline_option_copy_link.let { fragment.getEnglishLocaleStringRes(it) },
              conversation,
              ownVideo,
              message.isArchived
            )
        }
      }
    }

    /**
     * Test-bot conversations get no reminder item.
     */
    fun addReminderAction() {
      if (!message.conversation.isTestBotConversation) {
        // The title reflects the current state, for example "clear reminder" when one is set, and
        // the same resource is used for the analytics name.
        val title =
          if (message.hasReminder) R.string.reminders_clear else R.string.player_fragment_add_reminder

        choicesBuilder.add(title) { _, _ ->
          ConversationAnalytics.instance
            .msgMenuTap(
              title.let { fragment.getEnglishLocaleStringRes(it) },
              conversation,
              ownVideo,
              message.isArchived
            )
          toggleMessageReminder(message)
        }
      }
    }

    fun addRetryVideoUploadAction() {
      choicesBuilder.add(R.string.storyline_option_retry_upload) { _, _ ->
        ConversationAnalytics.instance
          .msgMenuTap(
            R.string.storyline_option_retry_upload.let { fragment.getEnglishLocaleStringRes(it) },
            conversation,
            ownVideo,
            message.isArchived
          )
        message.retryVideoUpload()
      }
    }

    /**
     * Only a fully watched message offers "mark unviewed". A message that is unviewed or only
     * partly played offers "mark viewed".
     */
    fun addMarkReadUnreadAction() {
      if (message.isViewed && !message.isPlaybackIncomplete) {
        choicesBuilder.add(R.string.storyline_option_mark_unviewed) { _, _ ->
          ConversationAnalytics.instance
            .msgMenuTap(
              R.string.storyline_option_mark_unviewed.let { fragment.getEnglishLocaleStringRes(it) },
              conversation,
              ownVideo,
              message.isArchived
            )
          // The listener is told before markNotViewed runs.
          listener.onStorylineMarkedUnwatched(message)
          message.markNotViewed()
        }
      } else {
        choicesBuilder.add(R.string.storyline_option_mark_viewed) { _, _ ->
          ConversationAnalytics.instance
            .msgMenuTap(
              R.string.storyline_option_mark_viewed.let { fragment.getEnglishLocaleStringRes(it) },
              conversation,
              ownVideo,
              message.isArchived
            )
          // Marking as watched runs in a lifecycleScope coroutine that receives the controller and
          // this builder.
          activity.lifecycleScope.launch { markMessageAsWatched(this@MessageMenuController, this@MenuBuilder) }
        }
      }
    }

    /**
     * Adds two items: one copies the message link to the clipboard, and one sends it as a personal
     * notification through inviteUtils.
     */
    fun addFirebaseLinkActions() {
      choicesBuilder.add(R.string.firebase_get_link_to_message) { _, _ ->
        ConversationAnalytics.instance
          .msgMenuTap(
            R.string.firebase_get_link_to_message.let { fragment.getEnglishLocaleStringRes(it) },
            conversation,
            ownVideo,
            message.isArchived
          )
        copyFirebaseLinkToClipboard(message)
      }
      choicesBuilder.add(R.string.firebase_send_message_link) { _, _ ->
        ConversationAnalytics.instance
          .msgMenuTap(
            R.string.firebase_send_message_link.let { fragment.getEnglishLocaleStringRes(it) },
            conversation,
            ownVideo,
            message.isArchived
          )
        // The notification call receives the fragment's activity through wrap() together with the
        // message.
        activity.getAppComponent().inviteUtils.sendPersonalNotification(
          fragment.requireActivity().wrap(),
          message
        )
      }
    }

    /**
     * The DEV-only raw export goes straight to the listener and logs no menu analytics.
     */
    fun addExportVideoAction() {
      choicesBuilder.add(R.string.storyline_dev_export_title) { _, _ ->
        listener.onExportRawVideoWithCheck(message)
      }
    }

    /**
     * The title toggles on isBookmarked. The toggle itself runs in toggleMessageBookmark with a
     * progress indicator.
     */
    fun addBookmarkAction() {
      val title =
        if (message.isBookmarked) R.string.storyline_option_remove_bookmark else R.string.storyline_option_bookmark
      choicesBuilder.add(title) { _, _ ->
        ConversationAnalytics.instance
          .msgMenuTap(
            title.let { fragment.getEnglishLocaleStringRes(it) },
            conversation,
            ownVideo,
            message.isArchived
          )
        toggleMessageBookmark(message, activity)
      }
    }

    /**
     * Tapping opens a confirmation dialog. OK logs the next event and asks the listener to record
     * a new intro; Cancel only logs.
     */
    fun addRecordNewIntroPoloAction(analytics: BroadcastAnalytics) {
      choicesBuilder.add(R.string.storyline_option_record_new_intro_polo) { _, _ ->
        BroadcastAnalytics(conversation).replaceIntroDialogShow()
        val builder = AlertDialog.Builder(activity)
          .setTitle(fragment.getString(R.string.storyline_record_new_intro_polo_title))
          .setMessage(fragment.getString(R.string.storyline_record_new_intro_polo_msg))
          .setPositiveButton(fragment.getString(R.string.ok)) { _, _ ->
            analytics.replaceIntroDialogNext()
            listener.onRecordNewIntroPolo()
          }
          .setNegativeButton(fragment.getString(R.string.cancel)) { _, _ ->
            analytics.replaceIntroDialogCancel()
          }

        builder.create()
          .show()
      }
    }

    /**
     * The title names the icon kind: broadcast takes precedence, then group, then the plain icon
     * label for other conversations.
     */
    fun addUseAsGroupIconAction() {
      val title = if (conversation.isBroadcast) {
        R.string.storyline_option_use_as_broadcast_icon
      } else if (conversation.isGroup) {
        R.string.storyline_option_use_as_group_icon
      } else {
        R.string.storyline_option_use_as_icon
      }
      choicesBuilder.add(title) { _, _ ->
        ConversationAnalytics.instance
          .msgMenuTap(
            title.let { fragment.getEnglishLocaleStringRes(it) },
            conversation,
            ownVideo,
            message.isArchived
          )
        useVideoAsConversationIcon(message)
      }
    }

    /**
     * Opens ContactUsActivity for a result, passing the message xid wrapped as a MessageXid.
     */
    fun addReportProblemAction() {
      choicesBuilder.add(R.string.storyline_report_problem_title) { _, _ ->
        ConversationAnalytics.instance
          .msgMenuTap(
            R.string.storyline_report_problem_title.let { fragment.getEnglishLocaleStringRes(it) },
            conversation,
            ownVideo,
            message.isArchived
          )
        // The result goes back to the fragment, not this controller, with request code 25; the
        // flag action uses the same code.
        fragment.startActivityForResult(
          ContactUsActivity.buildStartIntent(fragment.requireContext(), MessageXid(message.xid)),
          25
        )
      }
    }

    /**
     * Flag is offered only for others' messages. Analytics and the ContactUsActivity launch happen
     * only after the user confirms with Yes; Cancel just closes.
     */
    fun addFlagAction() {
      if (!ownVideo) {
        choicesBuilder.add(R.string.storyline_report_flag) { _, _ ->
          val builder = AlertDialog.Builder(activity)
            .setTitle(fragment.getString(R.string.storyline_flag_alert_title))
            .setMessage(fragment.getString(R.string.storyline_flag_alert_msg))
            .setPositiveButton(fragment.getString(R.string.yes)) { _, _ ->
              ConversationAnalytics.instance
                .msgMenuTap(
                  R.string.storyline_report_flag.let { fragment.getEnglishLocaleStringRes(it) },
                  conversation,
                  ownVideo,
                  message.isArchived
                )
              fragment.startActivityForResult(
                ContactUsActivity.buildStartIntent(
                  fragment.requireContext(),
                  MessageXid(message.xid)
                ),
                25
              )
            }
            .setNegativeButton(fragment.getString(R.string.cancel), null)
          builder.create()
            .show()
        }
      }
    }

    /**
     * Sets this message as the conversation's welcome video. The work runs on a background Task
     * and a multi-line toast follows on the main thread.
     */
    fun addSetWelcomeVideoAction() {
      choicesBuilder.add(R.string.storyline_option_welcome_message) { _, _ ->
        ConversationAnalytics.instance
          .msgMenuTap(
            R.string.storyline_option_welcome_message.let { fragment.getEnglishLocaleStringRes(it) },
            conversation,
            ownVideo,
            message.isArchived
          )
        // The three steps run in order on the Task. The quick-share conversation is fetched or
        // created with a blocking get(), the message is forwarded into it and awaited, and only
        // then is the welcome video xid set with server notification.
        Task.submit {
          val qsConversation = initRecordAndSendConversation().get()
          message.forward(qsConversation).await()
          conversation.setWelcomeVideoXID(message.videoXID, Conversation.NotifyServerState.TRUE)
        }.completeOnMain {
          Toast(activity).makeTextMultiLine(
            activity.layoutInflater,
            fragment.getString(R.string.storyline_option_welcome_video_set_title),
            fragment.getString(R.string.storyline_option_welcome_video_set_msg)
          )
            .show()
        }
      }
    }

    /**
     * An empty submenu adds nothing. Otherwise tapping opens the submenu as its own dialog titled
     * More Options.
     */
    fun addMoreOptions(choices: DialogChoices) {
      if (!choices.isEmpty()) {
        // Opening the submenu replaces _messageDialog, so dismissMessageDialog then closes the
        // submenu rather than the parent menu.
        choicesBuilder.add(R.string.storyline_option_more_options) { _, _ ->
          _messageDialog = activity.showSingleSelectMultiItemAlert(
            activity.getString(R.string.storyline_option_more_options),
            null,
            choices,
            R.string.close
          )
        }
      }
    }

    /**
     * The type word feeds the confirmation and toast strings, chosen in the order note, then photo
     * polo, then polo.
     */
    fun addRemoveAction() {
      val type = if (isNote) {
        fragment.getString(R.string.storyline_menu_options_note_type)
      } else if (isPhotoPolo) {
        fragment.getString(R.string.storyline_menu_options_photo_polo_type)
      } else {
        fragment.getString(R.string.storyline_menu_options_polo_type)
      }

      // Intro messages cannot be deleted by their creator, so they fall through to the branch
      // below.
      val isIntro = conversation.isIntroMessage(message)

      // An own, non-intro message gets Delete behind a destructive confirmation, which calls
      // deleteMessage with AdminDeleteForGroup.FALSE.
      if (ownVideo && !isIntro) {
        choicesBuilder.addDangerous(fragment.getString(R.string.storyline_option_delete)) { _, _ ->
          ConversationAnalytics.instance
            .msgMenuTap(
              R.string.storyline_option_delete_this_polo.let {
                fragment.getEnglishLocaleStringRes(it, type)
              },
              conversation,
              ownVideo,
              message.isArchived
            )
          AlertDialog.Builder(activity, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)
            .setTitle(fragment.getString(R.string.storyline_delete_polo_alert_title2))
            .setMessage(fragment.getString(R.string.storyline_delete_polo_alert_msg2, type))
            .setPositiveButton(fragment.getString(R.string.delete)) { _, _ ->
              deleteMessage(
                conversation,
                message,
                Message.AdminDeleteForGroup.FALSE,
                fragment.getString(R.string.storyline_delete_polo_toast, type)
              )
            }
            .setNegativeButton(fragment.getString(R.string.cancel), null)
            .create()
            .show()
        }
      } else if (!conversation.isBroadcast) { // when they are removing
        // In non-broadcast conversations, anyone else, including the creator of the intro message,
        // gets Remove. In broadcasts this branch adds nothing, so a viewer gets no remove item
        // there.
        choicesBuilder.addDangerous(fragment.getString(R.string.storyline_option_remove)) { _, _ ->
          ConversationAnalytics.instance
            .msgMenuTap(
              R.string.storyline_option_remove_this_polo.let {
                fragment.getEnglishLocaleStringRes(it, type)
              },
              conversation,
              ownVideo,
              message.isArchived
            )
          // Admins choose between removing the message for themselves and deleting it for the
          // whole group. Non-admins go through the single confirmation in removeMessageForSelf.
          if (conversation.isCurrentUserAdmin) {
            val dialogChoices = DialogChoices.Builder(activity).apply {
              add(fragment.getString(R.string.storyline_remove_polo_admin_alert_self)) { _, _ ->
                removeMessage(
                  conversation,
                  message,
                  fragment.getString(R.string.storyline_remove_polo_admin_toast_self, type)
                )
              }
              add(fragment.getString(R.string.storyline_remove_polo_admin_alert_all)) { _, _ ->
                deleteMessage(
                  conversation,
                  message,
                  Message.AdminDeleteForGroup.TRUE,
                  fragment.getString(R.string.storyline_remove_polo_admin_toast_all, type)
                )
              }
            }
            _messageDialog = activity.showSingleSelectMultiItemAlert(
              fragment.getString(R.string.storyline_remove_polo_admin_alert_title, type),
              fragment.getString(R.string.storyline_remove_polo_admin_alert_msg, type),
              dialogChoices.build(),
              R.string.cancel
            )
          } else {
            removeMessageForSelf(conversation, message)
          }
        }
      }
    }

    /**
     * Conversations with no cxid get no label item. The title is "add label" when the label is
     * null or empty and "edit label" otherwise.
     */
    fun addLabelMessageAction(conversation: Conversation, message: Message) {
      val cxid = conversation.cxid ?: return
      val title = if (message.label.isNullOrEmpty()) {
        R.string.storyline_option_add_label
      } else {
        R.string.storyline_option_edit_label
      }

      choicesBuilder.add(title) { _, _ ->
        ConversationAnalytics.instance
          .msgMenuTap(
            title.let { fragment.getEnglishLocaleStringRes(it) },
            conversation,
            ownVideo,
            message.isArchived
          )
        // The dialog fragment is shown on the storyline fragment, keyed by the conversation and
        // message ids, with the title that was tapped.
        val mxid = message.mxid
        AddMessageLabelDialogFragment.show(title, cxid, mxid, fragment)
      }
    }

    /**
     * Shows a confirmation alert, tracking its show, confirm and cancel events. Only confirm calls
     * onProMemberReply with the original message.
     */
    fun addProMemberReplyAction(conversation: Conversation, replyingTo: Message) {
      choicesBuilder.add(R.string.reply) { _, _ ->
        ConversationAnalytics.instance
          .msgMenuTap(
            R.string.reply.let { fragment.getEnglishLocaleStringRes(it) },
            conversation,
            ownVideo,
            replyingTo.isArchived
          )
        // The alert body uses R.string.empty, so only the title and the two buttons carry text.
        val simpleAlertData = SimpleAlertDataV2(
          title = StringResObject(R.string.pro_reply_confirm_dialog_title),
          message = StringResObject(R.string.empty),
          primaryButtonTitle = StringResObject(R.string.pro_reply_confirm_ready_action),
          secondaryButtonTitle = StringResObject(R.string.pro_reply_confirm_cancel_action)
        )

        activity.getAppComponent().analyticTracker
          ?.track(AnalyticSchema.Convo.PoloReplyConfirmShow)
        activity.showAlert(
          data = simpleAlertData,
          onPrimaryButtonClicked = {
            activity.getAppComponent().analyticTracker?.track(AnalyticSchema.Convo.PoloReplyConfirmTap)
            listener.onProMemberReply(replyingTo)
          },
          onSecondaryButtonClicked = {
            activity.getAppComponent().analyticTracker?.track(AnalyticSchema.Convo.PoloReplyConfirmCancel)
          }
        )
      }
    }
  }

  /**
   * Turns the message's video into an animated GIF and sets it as the conversation icon. It
   * downloads first if needed and reports progress at each stage.
   */
  private fun useVideoAsConversationIcon(message: Message) {
    val video = message.video
    // A message without a video is logged and skipped before any progress is shown.
    if (video == null) {
      log.error("unable to use message as conversation icon because it doesn't have a video")
      return
    }

    // Progress goes to the app's current activity, cast to BaseActionBarActivity, while the error
    // toast below uses the controller's own activity.
    val activity = MPApplication.getInstance().currentActivity as BaseActionBarActivity
    activity.showProgress(fragment.getString(R.string.one_moment))
    // The Task's result is a Throwable or null: any non-null value reaching the completion counts
    // as a failure.
    Task.submit {
      // An incomplete download is requested through TransmissionManager, and the Task blocks until
      // waitForVideoDownloadComplete returns.
      if (video.videoDownloadState != VideoDownloadState.COMPLETE) {
        PlatformUtils.runOnMain {
          activity.updateProgress(fragment.getString(R.string.storyline_downloading_video))
        }
        TransmissionManager.getInstance()
          .download(message.createMP4DownloadRequest())
        video.waitForVideoDownloadComplete()
      }

      if (message.conversation.isGroup) {
        PlatformUtils.runOnMain {
          activity.updateProgress(fragment.getString(R.string.storyline_creating_group_tile))
        }
      } else {
        PlatformUtils.runOnMain {
          activity.updateProgress(fragment.getString(R.string.storyline_creating_chat_tile))
        }
      }

      val conversation = message.conversation
      // Thumbnail work runs only when an image xid can be created. Otherwise the Task yields null
      // and no error is reported.
      val animatedXID = ApplicationIntf.xids()?.createImageXid()
      if (animatedXID != null) {
        try {
          // A non-null status from the image manager means creation failed. It is thrown as a
          // StatusException and caught below.
          val status = ApplicationIntf.getImageManager()?.createAnimatedThumbFromSvp(video.xid)
          // A null status, or a null image manager, leads on to reading the output file.
          status?.let { throw StatusException(it) }
          val outputFile = File(video.animatedThumbPath)
          if (outputFile.exists()) {
            if (message.conversation.isGroup) {
              PlatformUtils.runOnMain {
                activity.updateProgress(fragment.getString(R.string.storyline_saving_group_tile))
              }
            } else {
              PlatformUtils.runOnMain {
                activity.updateProgress(fragment.getString(R.string.storyline_saving_chat_tile))
              }
            }
            // The GIF bytes are read from the video's animatedThumbPath, and whatever
            // setImageAsConversationIcon returns becomes the Task result.
            val imageData = AppFileUtils.readFile(outputFile)
            return@submit ImageUtils.setImageAsConversationIcon(
              imageData,
              ImageContentType.GIF,
              conversation,
              TileImageAnalytics.Source.Storyline
            )
          }
        } catch (e: Throwable) {
          // Any failure, including the StatusException above, is logged with the message xid and
          // returned as the result rather than rethrown.
          log.error("${message.xid} failed to encode GIF", e)
          return@submit e
        }
      }
      // Reached when no xid could be created or the output file does not exist; both end without
      // an error toast.
      null
    }.completeOnMain { throwable ->
      if (!fragment.isHiddenOrPaused) {
        activity.hideProgress()
        if (throwable != null) {
          Toast(this@MessageMenuController.activity).makeTextMultiLine(
            this@MessageMenuController.activity.layoutInflater,
            fragment.getString(R.string.storyline_create_tile_error_title),
            fragment.getString(R.string.storyline_create_tile_error)
          )
            .show()
        }
      }
    }
  }

  /**
   * A destructive confirmation before removing for self. Here the type is only note or polo, with
   * no photo polo wording.
   */
  private fun removeMessageForSelf(conversation: Conversation, message: Message) {
    val type = if (message.text != null) {
      fragment.getString(R.string.storyline_menu_options_note_type)
    } else {
      fragment.getString(R.string.storyline_menu_options_polo_type)
    }
    val builder: AlertDialog.Builder =
      AlertDialog.Builder(activity, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)
        .setTitle(fragment.getString(R.string.storyline_remove_polo_alert_title, type))
        .setMessage(fragment.getString(R.string.storyline_remove_polo_alert_msg, type))
        .setPositiveButton(fragment.getString(R.string.remove)) { _, _ ->
          removeMessage(
            conversation,
            message,
            fragment.getString(R.string.storyline_remove_polo_toast, type)
          )
        }
        .setNegativeButton(fragment.getString(R.string.cancel), null)
    builder.create()
      .show()
  }

  /**
   * Always passes AdminDeleteForGroup.FALSE, so the delete applies to the current user only. The
   * removePolo event is skipped for test-bot conversations.
   */
  private fun removeMessage(conversation: Conversation, message: Message, string: String) {
    if (!conversation.isTestBotConversation) {
      ConversationAnalytics.instance
        .removePolo(message, message.isArchived)
    }
    // The server is notified of the delete.
    message.delete(Message.NotifyServerState.TRUE, Message.AdminDeleteForGroup.FALSE)

    // The toast is posted with a 500 ms delay (VIDEO_DELETED_TOAST_DELAY) to cover the time from
    // the database delete to the UI update.
    PlatformUtils.runOnMain(
      {
        fragment.showToast(string, Toast.LENGTH_SHORT)
      },
      VIDEO_DELETED_TOAST_DELAY
    )
  }

  /**
   * Like removeMessage, but the caller chooses the group flag: FALSE for an owner's delete and
   * TRUE for an admin's delete for all. It logs messageDelete instead of removePolo.
   */
  private fun deleteMessage(
    conversation: Conversation,
    message: Message,
    adminDeleteForGroup: Message.AdminDeleteForGroup,
    successToast: String
  ) {
    if (!conversation.isTestBotConversation) {
      ConversationAnalytics.instance.messageDelete(message, message.isArchived)
    }
    message.delete(Message.NotifyServerState.TRUE, adminDeleteForGroup)

    PlatformUtils.runOnMain(
      {
        fragment.showToast(successToast, Toast.LENGTH_SHORT)
      },
      VIDEO_DELETED_TOAST_DELAY
    )
  }

  /**
   * The label item needs all of these: the beta flag, a group, one-on-one or broadcast
   * conversation, a creator who is the current user or a pro-membership admin, and the PoloLabels
   * feature.
   */
  private fun addAddLabelPoloActionIfNeeded(
    menuBuilder: MenuBuilder,
    conversation: Conversation,
    message: Message
  ) {
    if (AppFeatureManager.isProBetaLabelsEnabled &&
      (conversation.isGroup || conversation.isOneOnOne || conversation.isBroadcast) &&
      (message.creator.isCurrentUser || proMembershipRepository.proMembershipStateValue().isAdmin()) &&
      subscriptionFeaturesUseCases.isAvailable(SubscriptionFeature.PoloLabels)
    ) {
      // A non-empty link-preview label from the text blocks the item. For example, a null or empty
      // result gives false, and the label action is added.
      val hasNoteAttached = linkPreviewUseCases.messageLinkPreviewLabel(message.text)?.isNotEmpty() == true
      if (!hasNoteAttached) menuBuilder.addLabelMessageAction(conversation, message)
    }
  }

  companion object {
    /**
     * The xid under which initRecordAndSendConversation looks up or creates the hidden quick-share
     * conversation.
     */
    private const val QUICK_SHARE_XID = "quickshare"
    /**
     * Cap on names in the broadcast watched-by line; the conversation menus call buildNameList
     * without it.
     */
    private const val WATCHED_BY_MAX_DISPLAY_COUNT = 10

    /** The time period from DB delete to UI update.  */
    private val VIDEO_DELETED_TOAST_DELAY = Duration.ofMillis(500)
  }
}
