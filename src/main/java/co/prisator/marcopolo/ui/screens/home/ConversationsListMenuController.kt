/*
 * Builds and wires the long-press popup menus for home-screen conversation tiles, plus the
 * family-group tile menu. A public entry point loads the conversation from the ORM DAO inside the
 * activity's lifecycle scope. It then installs a per-menu click listener into the shared
 * menuItemClickedListener field and routes to either the broadcast builder or the one-on-one/group
 * builder. Each builder inflates a layout and shows or hides items from conversation state,
 * feature flags and build flavor. It attaches handlers that run an action and then call the shared
 * listener, applies the font, and shows the popup. Destructive actions go through confirmation
 * dialogs, and results come back as toasts or delegate calls.
 */
package co.prisator.marcopolo.ui.screens.home

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.text.Spannable
import android.text.SpannableString
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.conversation.menu.ConversationMenuController
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.WebLinkData
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.AddFamilyGroupMemberStatus
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UserBlockSource
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.conversation.ConversationOrmLiteDao
import co.prisator.marcopolo.datalayer.repository.message.MessageRepository
import co.prisator.marcopolo.datalayer.usecase.seconds.SecondsBlockUserUseCasesIntf
import co.prisator.marcopolo.di.AppComponent
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.enthusiast.SubscriptionOfferManager
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.enthusiast.analytics.PlusFamilyAnalytics
import co.prisator.marcopolo.enthusiast.analytics.PlusFamilyDialogShowReferrer
import co.prisator.marcopolo.errors.ConnectionErrorCode
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.notifications.ScheduledNotificationType
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastFlows
import co.prisator.marcopolo.ui.screens.broadcast.BroadcastInfoActivity
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.AccountNurturePrivateMessage
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.BroadcastAccountNurturingController
import co.prisator.marcopolo.ui.screens.conversation.ConversationAnalytics
import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui.DormantStorylineViewModel
import co.prisator.marcopolo.ui.screens.conversation.guestPassToolTip.GuestPassDialogShowReferrer
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateActivity
import co.prisator.marcopolo.ui.screens.groups.groupInfo.GroupInfoActivity
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation.GroupInfoActivityV3
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightedConversationItem
import co.prisator.marcopolo.ui.widgets.MenuTypefaceSpan
import co.prisator.marcopolo.utils.DialogChoices
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.showSingleSelectMultiItemAlert
import co.prisator.marcopolo.utils.showUnableToUpdateToast
import co.prisator.marcopolo.utils.showWebLink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Picks the analytics tile type by checking the flags in order, so the first true flag wins. A
 * conversation flagged as both group and broadcast reports GROUP, and one with none of the three
 * flags reports ONEONE.
 */
internal val Conversation.tileType: AnalyticSchema.Properties.TileType
    get() = when {
        isGroup -> AnalyticSchema.Properties.TileType.GROUP
        isBroadcast -> AnalyticSchema.Properties.TileType.BROADCAST
        isTestBotConversation -> AnalyticSchema.Properties.TileType.TESTBOT
        else -> AnalyticSchema.Properties.TileType.ONEONE
    }

class ConversationsListMenuController @JvmOverloads constructor(
    private val _activity: BaseActionBarActivity,
    private val ormLiteDao: ConversationOrmLiteDao?,
    internal val secondsBlockUserUseCases: SecondsBlockUserUseCasesIntf?,
    private val _delegate: ConversationsListMenuControllerDelegate,
    private val _subscriptionFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures(),
    internal val messageRepository: MessageRepository,
    private val scope: CoroutineScope,
    private val mpApplication: MPApplication = MPApplication.getInstance(),
): ConversationMenuController, LogProducer {

    /**
     * Resolved from the activity on every access rather than cached.
     */
    private val analyticTracker: AnalyticTracker
        get() = _activity.appComponent.analyticTracker

    private val appComponent: AppComponent
        get() = _activity.appComponent
    /**
     * Shared by every menu this controller builds: each item handler calls it after its own
     * action. It starts as a no-op and is replaced each time a conversation menu opens. Later
     * menus, the family-group menu included, therefore invoke whichever listener the most recent
     * conversation menu installed.
     */
    private var menuItemClickedListener: (MenuItem) -> (Unit) = {}

    override fun showConversationMenu(
        view: View,
        conversationId: Long,
        referrer: AnalyticSchema.Properties.MenuReferrer,
        menuItemClickedListener: (MenuItem) -> Unit,
        onDismissed: (PopupMenu) -> Unit
    ) {
        // The lookup suspends, so it runs in the activity's lifecycle scope. If the DAO is null or
        // the first value the lookup emits is null, the coroutine returns and no menu appears.
        _activity.lifecycleScope.launch {
            val getByIdResult = ormLiteDao?.getById(conversationId.toInt()) ?: return@launch

            val conversation = getByIdResult.first() ?: return@launch

            // Wraps the caller's listener so every tap also records a TileMenu.Tap event. The
            // title is read after the font pass has turned it into a span, and toString gives back
            // the plain text.
            this@ConversationsListMenuController.menuItemClickedListener = {
                menuItemClickedListener(it)

                val name = it.title.toString()
                analyticTracker.track(
                    AnalyticSchema.TileMenu.Tap(
                        menuOption = name,
                        tileType = conversation.tileType
                    )
                )
            }

            val popupMenu = showConversationMenu(view, conversation, referrer = referrer)
            // The dismiss callback can only be attached once the popup exists, which is why the
            // builders return it.
            popupMenu.setOnDismissListener { onDismissed(it) }
        }
    }

    /**
     * Same lookup as showConversationMenu, except that the installed listener only tracks
     * analytics and the remove-from-highlights item is exposed.
     */
    fun showHighlightedConversationMenu(
        view: View,
        highlightedConversation: HighlightedConversationItem,
        referrer: AnalyticSchema.Properties.MenuReferrer,
    ) {
        _activity.lifecycleScope.launch {
            val getByIdResult = ormLiteDao?.getById(highlightedConversation.conversationItem.conversationId.toInt()) ?: return@launch

            val conversation = getByIdResult.first() ?: return@launch

            this@ConversationsListMenuController.menuItemClickedListener = {
                val name = it.title.toString()
                analyticTracker.track(
                    AnalyticSchema.TileMenu.Tap(
                        menuOption = name,
                        tileType = conversation.tileType
                    )
                )
            }

            val popupMenu = showConversationMenu(view, conversation, referrer = referrer)
            // Only this path makes the remove-from-highlights item visible; the builders leave it
            // as the layout defines it.
            val dismissItem = popupMenu.menu.findItem(R.id.home_conversation_menu_remove_from_highlights)
            dismissItem.isVisible = true
            dismissItem.setOnMenuItemClickListener {
                // Taps here go to the stored listener installed above for this conversation.
                _delegate.onDismissHighlightedConversation(highlightedConversation)
                menuItemClickedListener(it)
                true
            }
        }
    }

    private fun showConversationMenu(
        view: View,
        conversation: Conversation,
        referrer: AnalyticSchema.Properties.MenuReferrer,
    ): PopupMenu {
        // The Open event is tracked once per menu, before the builder chosen below runs.
        analyticTracker.track(
            AnalyticSchema.TileMenu.Open(
                menuReferrer = referrer,
                tileType = conversation.tileType
            )
        )

        // Broadcasts use their own layout and item set; groups, one-on-ones and the test bot share
        // the other builder.
        return if (conversation.isBroadcast) {
            showBroadcastMenu(view, conversation)
        } else {
            showOneOnOneAndGroupMenu(view, conversation)
        }
    }

    /**
     * Seeds a new group with the other participant's id. otherUser!! throws for a conversation
     * without one, but the menu offers this item only when otherUser is non-null. The result
     * returns to the activity under request code 5.
     */
    fun handleStartGroup(conversation: Conversation) {
        val userIds = ArrayList<Int>()
        userIds.add(conversation.otherUser!!.id)
        val intent = GroupCreateActivity.buildStartIntent(
            _activity,
            ConversationCreationLocation.CONVERSATION,
            SenderSourceOfInteraction.HOME_USER_GROUP_CREATE,
            userIds
        )
        _activity.startActivityForResult(intent, 5)
    }

    fun handleEditGroup(conversation: Conversation) {
        // The feature flag chooses between two screens. The V3 group info screen takes the id and
        // a Xid, which is an empty string when xid is null. The older screen takes the whole
        // conversation. Both start with request code 7.
        if (FeatureManager.groupInfoImprovementsAndroid.get()) {
            // The exposure event is sent only on the V3 path.
            analyticTracker.track(
                AnalyticSchema.Group.InfoImprovementsV3Exposure(
                    conversation.xid ?: "",
                    conversation.isCurrentUserAdmin,
                    conversation.isRestricted
                )
            )

            val intent = GroupInfoActivityV3.buildStartIntent(
                _activity,
                ConversationId(conversation.id.toLong()),
                ConversationXid(conversation.xid.orEmpty()),
                AnalyticSchema.Properties.GroupInfoReferrer.HOMESCREEN
            )
            _activity.startActivityForResult(intent, 7, false)
        }

        else {
            val intent = GroupInfoActivity.buildStartIntent(_activity, conversation, "hsTileMenu", true)
            _activity.startActivityForResult(intent, 7, false)
        }
    }

    /**
     * Builds the menu for every non-broadcast conversation. Each block below finds an item by id
     * and sets its visibility and title from the conversation. It then attaches a handler that
     * ends in menuItemClickedListener and returns true to mark the click handled.
     */
    private fun showOneOnOneAndGroupMenu(view: View, conversation: Conversation): PopupMenu {
        val popupMenu = PopupMenu(_activity, view)
        popupMenu.inflate(R.menu.home_conversation_long_press)

        val isGroup = conversation.isGroup
        // Elvis binds tighter than &&, so this reads as: not a group, not the test bot, and
        // otherUser blocked, with a null otherUser counting as unblocked. isOneOnOne therefore
        // excludes blocked chats. A blocked one-on-one gets the unblock item and the plain delete
        // title instead of block-or-delete.
        val isBlocked = !conversation.isGroup && !conversation.isTestBotConversation && conversation.otherUser?.isBlocked ?: false
        val isOneOnOne = !isGroup && !conversation.isTestBotConversation && !isBlocked

        val unblockUserMenuItem = popupMenu.menu.findItem(R.id.home_conversation_menu_unblock_user)
        if (!isBlocked) {
            unblockUserMenuItem.isVisible = false
        }
        // The handler is attached even when the item is hidden, since hidden items cannot be
        // tapped.
        unblockUserMenuItem.setOnMenuItemClickListener {
            handleUnblockChat(conversation)
            menuItemClickedListener(it)
            true
        }

        // Archive and freeze appear only with this flag. Each calls a dev-tool operation and
        // toasts the result code on the main thread when it completes, while the shared listener
        // runs at once without waiting.
        if (FeatureManager.archiveFromGlacierFreezeAndroid.get()) {
            val archiveConversationItem =
                popupMenu.menu.findItem(R.id.home_conversation_menu_archive)
            archiveConversationItem.isVisible = true
            archiveConversationItem.setOnMenuItemClickListener {
                val archiveConversationOneTime = conversation.archiveConversationDevTool()
                archiveConversationOneTime.completeOnMain {
                    if (it.connectionErrorCode != ConnectionErrorCode.SUCCESS) {
                        val text = "Archive failed with code ${it.connectionErrorCode.name}"
                        Toast.makeText(_activity, text, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(_activity, "Archive success", Toast.LENGTH_SHORT).show()
                    }
                }
                menuItemClickedListener(it)
                true
            }

            val freezeConversationItem =
                popupMenu.menu.findItem(R.id.home_conversation_menu_freeze)
            freezeConversationItem.isVisible = true
            freezeConversationItem.setOnMenuItemClickListener {
                val freezeConversationOneTime = conversation.freezeConversationDevTool()
                freezeConversationOneTime.completeOnMain {
                    if (it.connectionErrorCode != ConnectionErrorCode.SUCCESS) {
                        val text = "Freeze failed with code ${it.connectionErrorCode.name}"
                        Toast.makeText(_activity, text, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(_activity, "Freeze success", Toast.LENGTH_SHORT).show()
                    }

                }
                menuItemClickedListener(it)
                true
            }
        }

        // Branch order matters. A blocked one-on-one is neither isOneOnOne nor a group nor the
        // test bot, so it falls to the generic delete-chat title.
        val deleteChatTitle = when {
            isOneOnOne -> {
                _activity.getString(R.string.home_conversation_menu_block_or_delete_chat)
            }

            isGroup -> {
                _activity.getString(R.string.home_conversation_menu_leave_group)
            }

            conversation.isTestBotConversation -> {
                _activity.getString(R.string.delete)
            }

            else -> {
                _activity.getString(R.string.home_conversation_menu_delete_chat)
            }
        }
        val deleteChatItem = popupMenu.menu.findItem(R.id.home_conversation_menu_delete_chat)
        deleteChatItem.title = deleteChatTitle
        // The chosen title is reused as the confirmation dialog title, so a group shows its leave
        // wording in both places.
        deleteChatItem.setOnMenuItemClickListener {
            if (isOneOnOne) {
                handleBlockOrDelete1On1(conversation)
            } else {
                handleDeleteConversation(conversation, deleteChatTitle)
            }
            menuItemClickedListener(it)
            true
        }

        val startGroupItem = popupMenu.menu.findItem(R.id.home_conversation_menu_start_group)
        // Start group is shown only for a non-group, non-test-bot conversation with a known other
        // user. That check keeps the otherUser!! in handleStartGroup from throwing.
        if (conversation.isTestBotConversation) {
            startGroupItem.isVisible = false
        } else if (!isGroup && conversation.otherUser != null) {
            startGroupItem.isVisible = true
            startGroupItem.setOnMenuItemClickListener {
                handleStartGroup(conversation)
                menuItemClickedListener(it)
                true
            }
        } else {
            startGroupItem.isVisible = false
        }

        val editGroupItem = popupMenu.menu.findItem(R.id.home_conversation_menu_edit_group)
        // Members who cannot edit still get the item, relabelled as group info, and it opens the
        // same screen.
        if (isGroup) {
            if (conversation.canCurrentUserEdit()) {
                editGroupItem.setTitle(R.string.home_conversation_menu_edit_group)
            } else {
                editGroupItem.setTitle(R.string.home_conversation_menu_group_info)
            }

            editGroupItem.isVisible = true
            editGroupItem.setOnMenuItemClickListener {
                handleEditGroup(conversation)
                menuItemClickedListener(it)
                true
            }
        } else {
            editGroupItem.isVisible = false
        }

        val markAllAsWatchedItem =
            popupMenu.menu.findItem(R.id.home_conversation_menu_all_watched)
        configureMarkAllAsWatchedItem(conversation, markAllAsWatchedItem)

        val addFavoriteItem = popupMenu.menu.findItem(R.id.home_conversation_menu_add_favorite)
        val removeFavoriteItem =
            popupMenu.menu.findItem(R.id.home_conversation_menu_remove_favorite)
        configureFavoriteItem(conversation, addFavoriteItem, removeFavoriteItem)

        val muteChatItem = popupMenu.menu.findItem(R.id.home_conversation_menu_mute_chat)
        val unmuteChatItem = popupMenu.menu.findItem(R.id.home_conversation_menu_unmute_chat)
        configureMuteNotificationsItem(conversation, muteChatItem, unmuteChatItem)

        val debugDormantStorylineStateItem =
            popupMenu.menu.findItem(R.id.home_conversation_menu_set_debug_dormant_storyline_state)
        val debugTreatAsDeletedItem =
            popupMenu.menu.findItem(R.id.home_conversation_menu_treat_as_deleted_user)
        val debugResetDeletedUserStatusItem =
            popupMenu.menu.findItem(R.id.home_conversation_menu_reset_deleted_user_status)
        debugDormantStorylineStateItem.isVisible = false
        debugTreatAsDeletedItem.isVisible = false
        debugResetDeletedUserStatusItem.isVisible = false
        // The debug items stay hidden except in the DEV flavor.
        if (MPApplication.getInstance().environment?.buildFlavor == BuildFlavor.DEV) {
            debugDormantStorylineStateItem.isVisible = true
            // The deleted-user debug set is read once, when the menu is built. The handlers below
            // mutate this same set and write the whole set back to preferences.
            val debugDeletedUsers =
                Preferences.getInstance().getObject("DEBUG_DELETED_USERS")
                    as? HashSet<String> ?: mutableSetOf()

            debugDormantStorylineStateItem.setOnMenuItemClickListener {
                // Read at tap time and keyed by conversation xid; the xid!! calls throw if the
                // conversation has no xid.
                val debugDormantStorylineConversationStates =
                    Preferences.getInstance().getObject("DEBUG_DORMANT_STORYLINE_CONVERSATION_STATES") as? HashMap<String, DormantStorylineViewModel.DebugState> ?: mutableMapOf()

                val binarySelector =
                    AlertDialog.Builder(_activity)
                        .setTitle(
                            "Current State: ${debugDormantStorylineConversationStates[conversation.xid!!]?.name ?: "None"}"
                        )

                // The choices are every DebugState name followed by Clear. elementAtOrNull maps an
                // index past the enum to null. With three states, indices 0 to 2 store that state,
                // and index 3 (Clear) removes the stored entry.
                val optionsIndexing = DormantStorylineViewModel.DebugState.values()
                val options = optionsIndexing.map { it.name }.toMutableList().apply {
                    add("Clear")
                }
                binarySelector.setItems(options.toTypedArray()) { _, index ->
                    val state = optionsIndexing.elementAtOrNull(index)
                    if (state != null) {
                        debugDormantStorylineConversationStates[conversation.xid!!] = state
                    } else {
                        debugDormantStorylineConversationStates.remove(conversation.xid!!)
                    }
                    Preferences.getInstance().setObject("DEBUG_DORMANT_STORYLINE_CONVERSATION_STATES", debugDormantStorylineConversationStates)
                }
                binarySelector.show()

                menuItemClickedListener(it)
                true
            }

            val conversationType = conversation.otherUser
            // Only a one-on-one with a known other user gets the deleted-user items. The two items
            // are mutually exclusive, depending on whether the xid is already in the set.
            val xid = if (conversation.isOneOnOne && conversationType != null) {
                conversationType.xid
            } else null

            if (xid != null) {
                debugTreatAsDeletedItem.isVisible = !debugDeletedUsers.contains(xid)
                debugResetDeletedUserStatusItem.isVisible = debugDeletedUsers.contains(xid)
                debugTreatAsDeletedItem.setOnMenuItemClickListener {
                    debugDeletedUsers.add(xid)
                    Preferences.getInstance().setObject("DEBUG_DELETED_USERS", debugDeletedUsers)
                    menuItemClickedListener(it)
                    true
                }
                debugResetDeletedUserStatusItem.setOnMenuItemClickListener {
                    debugDeletedUsers.remove(xid)
                    Preferences.getInstance().setObject("DEBUG_DELETED_USERS", debugDeletedUsers)
                    menuItemClickedListener(it)
                    true
                }
            }
        }

        val clearChatTileItem =
            popupMenu.menu.findItem(R.id.home_conversation_menu_clear_chat_tile)
        // Clearing is offered only for a non-group, non-test-bot conversation that has an icon.
        clearChatTileItem.isVisible = !(isGroup
                || conversation.isTestBotConversation
                || conversation.iconID == null)
        clearChatTileItem.setOnMenuItemClickListener {
            _activity.showProgress(R.string.home_conversation_menu_clear_chat_tile)
            // Analytics, icon deletion and the save run inside Task.submit. The progress indicator
            // shown just before is hidden only when that task completes on the main thread.
            Task.submit {
                Analytics.getInstance()!!.clearChatTile()
                TileImageAnalytics.instance.chatTileClear(TileImageAnalytics.Source.Home)
                conversation.deleteIcon()
                conversation.update()
            }.completeOnMain {
                _activity.hideProgress()
            }
            menuItemClickedListener(it)
            true
        }

        val setChatTileItem =
            popupMenu.menu.findItem(R.id.home_conversation_menu_set_chat_tile)
        setChatTileItem.setOnMenuItemClickListener {
            _delegate.onEditGroupIcon(conversation)
            menuItemClickedListener(it)
            true
        }
        // Hidden here for groups and the test bot; otherwise the layout's visibility stands.
        if (isGroup || conversation.isTestBotConversation) {
            setChatTileItem.isVisible = false
        }

        val addToFamilyPlanItem =
            popupMenu.menu.findItem(R.id.home_conversation_menu_add_to_family_plan)
        val giveExtraGuestPassItem =
            popupMenu.menu.findItem(R.id.home_conversation_menu_give_plus_pass)

        if (!isGroup) {
            val otherPerson = conversation.otherUser
            val otherPersonName = otherPerson?.shortName
            // The family-plan offer needs the subscription flag and a known other person without
            // enthusiast access. The chat must be neither the test bot nor the family group. A
            // person who already has storage access gets no offer.
            if (!conversation.isTestBotConversation
                && !conversation.isFamilyGroup
                && _subscriptionFeatures.showExtraAddToFamilyPlanCTAs
                && otherPerson !== null && !otherPerson.hasEnthusiastAccess()
            ) {
                if (otherPerson.hasStorageAccess()) {
                    addToFamilyPlanItem.isVisible = false
                } else {
                    addToFamilyPlanItem.isVisible = true
                    val title = String.format(_activity.getString(R.string.family_plan_additional_cta_action), otherPersonName)
                    addToFamilyPlanItem.title = title
                    addToFamilyPlanItem.setOnMenuItemClickListener {
                        PlusFamilyAnalytics
                            .instance
                            .plusFamilyDialogShow(PlusFamilyDialogShowReferrer.CONVERSATION_LIST)

                        val builder = AlertDialog.Builder(_activity)

                        builder.setTitle(_activity.getString(R.string.family_plan_members_selection_confirm_title, otherPerson.firstName))
                        builder.setMessage(_activity.getString(R.string.family_plan_members_selection_confirm_message, otherPerson.firstName))

                        builder.setPositiveButton(_activity.getString(R.string.add)) { _, _ ->
                            PlusFamilyAnalytics.instance.plusFamilyDialogAdded()

                            _activity.showProgress(_activity.getString(R.string.family_plan_members_selection_loading_message))
                            // The callback hides progress and toasts success or failure. On
                            // NO_ERROR it also cancels the pending family-member reminder
                            // notification.
                            mpApplication.familyPlanManager.addFamilyGroupMember(
                                user = otherPerson
                            ) { addFamilyGroupMemberStatus ->
                                _activity.hideProgress()
                                // NO_ERROR is the only status treated as success; every other
                                // status gets the same generic failure text.
                                val text = if (addFamilyGroupMemberStatus == AddFamilyGroupMemberStatus.NO_ERROR) {
                                    _activity.getString(R.string.family_plan_additional_cta_toast, otherPerson.firstName)
                                } else {
                                    _activity.getString(R.string.family_plan_members_selection_add_family_member_failure_message)
                                }
                                Toast.makeText(_activity, text, Toast.LENGTH_SHORT).show()

                                if (addFamilyGroupMemberStatus == AddFamilyGroupMemberStatus.NO_ERROR) {
                                    mpApplication.notificationManager.cancelNotification(
                                        scheduledNotificationType = ScheduledNotificationType.FAMILY_SUBSCRIPTION_MEMBER_REMINDER,
                                        context = _activity
                                    )
                                }
                            }
                        }
                        builder.setNegativeButton(_activity.getString(R.string.cancel)) { _, _ ->
                            PlusFamilyAnalytics.instance.plusFamilyDialogCancel()
                        }
                        builder.create().show()

                        menuItemClickedListener(it)
                        true
                    }
                }
            } else {
                addToFamilyPlanItem.isVisible = false
            }

            // The guest-pass offer uses the same person checks as the family plan, but has its own
            // experiment flag and no storage-access exclusion.
            if (!conversation.isTestBotConversation && !conversation.isFamilyGroup && _subscriptionFeatures.showExtraGuestPassCTAsXP &&
                otherPerson != null && !otherPerson.hasEnthusiastAccess()) {
                giveExtraGuestPassItem.isVisible = true
                val titleToFormat = _activity.getString(R.string.guest_pass_conversation_menu_or_info_screen)
                val titleWithPersonName = String.format(titleToFormat, otherPersonName)
                giveExtraGuestPassItem.title = titleWithPersonName
                giveExtraGuestPassItem.setOnMenuItemClickListener {
                    val paidProductManager: PaidProductManager = mpApplication.paidProductManager
                    // Computed when the item is tapped, before the user confirms, so the dialog
                    // can state what will be left: with 3 passes remaining it says 2. The same
                    // count also picks the plural form.
                    val remainingGuestPassesAfterSent = paidProductManager.guestPassesRemaining() - 1
                    analyticTracker.track(AnalyticSchema.GuestPassDialog.Show(GuestPassDialogShowReferrer.CONVERSATION_LIST.value))

                    val builder = AlertDialog.Builder(_activity)
                    builder.setTitle(_activity.getString(R.string.guest_pass_send_title, otherPerson.firstName))
                    builder.setMessage(_activity.resources.getQuantityString(R.plurals.guest_pass_will_have_remaining, remainingGuestPassesAfterSent, otherPerson.firstName, remainingGuestPassesAfterSent))

                    builder.setPositiveButton(_activity.getString(R.string.guest_pass_send_positive_title)) { dialog, which ->
                        analyticTracker.track(AnalyticSchema.GuestPassDialog.Ok)

                        _activity.showProgress(_activity.getString(R.string.guest_pass_sending))
                        // Progress stays up until the send callback, which toasts the person's
                        // name on success or a generic error otherwise.
                        paidProductManager.giveGuestPass(otherPerson) { guestPassSendResult ->
                            val sentStatusText = if (guestPassSendResult.success) {
                                 _activity.getString(R.string.guest_pass_sent_toast, otherPerson.firstName)
                            } else {
                                _activity.getString(R.string.guest_pass_error_title)
                            }
                            _activity.hideProgress()
                            Toast.makeText(_activity, sentStatusText, Toast.LENGTH_SHORT).show()

                        }
                    }
                    builder.setNegativeButton(_activity.getString(R.string.cancel)) { _, _ ->
                        analyticTracker.track(AnalyticSchema.GuestPassDialog.Cancel)

                    }
                    builder.create().show()

                    menuItemClickedListener(it)
                    true
                }
            } else {
                giveExtraGuestPassItem.isVisible = false
            }
        } else {
            giveExtraGuestPassItem.isVisible = false
            addToFamilyPlanItem.isVisible = false
        }

        // Restyles every item title, hidden ones included, so the titles set above must already be
        // in place.
        applyGothamFontToMenu(popupMenu.menu)

        popupMenu.show()

        val reportMenuItem = popupMenu.menu.findItem(R.id.home_conversation_menu_report)
        // The report item is configured after show. It uses the conversation's isOneOnOne
        // property, not the local isOneOnOne computed above.
        if (conversation.isOneOnOne && !conversation.isTestBotConversation) {
            reportMenuItem.isVisible = true
            reportMenuItem.setOnMenuItemClickListener {
                handleReport()
                menuItemClickedListener(it)
                true
            }
        } else {
            reportMenuItem.isVisible = false
        }
        return popupMenu
    }

    /**
     * Broadcast tile menu; what it offers depends on the join state, the sharing type and whether
     * the user owns the broadcast.
     */
    private fun showBroadcastMenu(view: View, conversation: Conversation): PopupMenu {
        val popupMenu = PopupMenu(_activity, view)
        popupMenu.inflate(R.menu.home_broadcast_long_press)

        val broadcastInfoItem =
            popupMenu.menu.findItem(R.id.home_broadcast_menu_broadcast_info)
        // Owners see an edit label and everyone else an info label; both open
        // BroadcastInfoActivity with request code 47.
        broadcastInfoItem.title = if (conversation.isCurrentUserBroadcastOwner) {
            _activity.getString(R.string.home_broadcast_menu_edit_broadcast)
        } else {
            _activity.getString(R.string.home_broadcast_menu_broadcast_info)
        }
        broadcastInfoItem.setOnMenuItemClickListener {
            val intent =
                BroadcastInfoActivity.buildStartIntent(_activity, conversation, "hsTileMenu", true)
            _activity.startActivityForResult(intent, 47, false)
            menuItemClickedListener(it)
            true
        }

        // The favorite, mute and mark-watched items are configured only once the user has joined.
        // Invited, indirect-invite, unknown and null states leave them as the layout defines them.
        when (conversation.joinState) {
            ConversationJoinState.BROADCAST_JOINED -> {
                val addFavoriteItem =
                    popupMenu.menu.findItem(R.id.home_broadcast_menu_add_favorite)

                val removeFavoriteItem =
                    popupMenu.menu.findItem(R.id.home_broadcast_menu_remove_favorite)
                configureFavoriteItem(conversation, addFavoriteItem, removeFavoriteItem)

                val muteChatItem =
                    popupMenu.menu.findItem(R.id.home_broadcast_menu_mute_chat)
                val unmuteChatItem =
                    popupMenu.menu.findItem(R.id.home_broadcast_menu_unmute_chat)
                configureMuteNotificationsItem(conversation, muteChatItem, unmuteChatItem)
                val markAllAsWatchedItem =
                    popupMenu.menu.findItem(R.id.home_broadcast_menu_all_watched)
                configureMarkAllAsWatchedItem(conversation, markAllAsWatchedItem)
            }

            ConversationJoinState.BROADCAST_INVITED,
            ConversationJoinState.BROADCAST_INVITED_INDIRECT,
            ConversationJoinState.UNKNOWN, null -> pass
        }
        val broadcastInviteParticipantsItem =
            popupMenu.menu.findItem(R.id.home_broadcast_menu_broadcast_invite_participants)
        when (conversation.broadcastSharingType) {
            BroadcastSharingType.INVITE_ONLY -> {
                // For invite-only broadcasts the item is hidden unless the user is an owner or
                // co-owner, or a viewer on a broadcast that lets viewers invite. Even then it
                // shows only when an intro message xid exists. For example, a co-owner on a
                // broadcast with no intro message sees nothing.
                if (!conversation.isCurrentUserBroadcastOwnerOrCoowner
                    && (!(conversation.isCurrentUserBroadcastViewer
                            && conversation.broadcastViewersCanInvite))) {
                    broadcastInviteParticipantsItem.isVisible = false
                } else {
                    broadcastInviteParticipantsItem.isVisible = conversation.introMessageXID != null
                    broadcastInviteParticipantsItem.setOnMenuItemClickListener {
                        _delegate.onBroadcastInvite(conversation)
                        menuItemClickedListener(it)
                        true
                    }
                }
            }

            BroadcastSharingType.CURRENT_CONNECTIONS,
            BroadcastSharingType.UNKNOWN -> broadcastInviteParticipantsItem.isVisible = false
        }

        val leaveBroadcastItem =
            popupMenu.menu.findItem(R.id.home_broadcast_menu_leave_broadcast)
        // The same item becomes delete for a joined owner, leave for a joined non-owner, and
        // remove for any non-joined state.
        when (conversation.joinState) {
            ConversationJoinState.BROADCAST_JOINED -> if (conversation.isCurrentUserBroadcastOwner) {
                leaveBroadcastItem.title = _activity.getString(R.string.home_broadcast_menu_delete_broadcast)
                leaveBroadcastItem.setOnMenuItemClickListener {
                    BroadcastFlows.deleteBroadcast(
                        _activity,
                        conversation
                    )
                    menuItemClickedListener(it)
                    true
                }
            } else {
                leaveBroadcastItem.title = _activity.getString(R.string.home_broadcast_menu_leave_broadcast)
                leaveBroadcastItem.setOnMenuItemClickListener {
                    BroadcastFlows.leaveBroadcast(
                        _activity,
                        conversation
                    )
                    menuItemClickedListener(it)
                    true
                }
            }

            ConversationJoinState.BROADCAST_INVITED,
            ConversationJoinState.BROADCAST_INVITED_INDIRECT,
            ConversationJoinState.UNKNOWN, null -> {
                leaveBroadcastItem.title = _activity.getString(R.string.home_broadcast_menu_remove_broadcast)
                leaveBroadcastItem.setOnMenuItemClickListener {
                    BroadcastFlows.removeBroadcast(conversation)
                    menuItemClickedListener(it)
                    true
                }
            }
        }

        val sendAccountNurturingMessageItem =
            popupMenu.menu.findItem(R.id.home_broadcast_menu_send_account_nurturing_message)

        if (conversation.isCurrentUserBroadcastOwnerOrCoowner) {
            // Dev-only tool for owners and co-owners; environment!! throws if the environment is
            // unset. The first choice (index 0) sends the share-with-everyone message, and any
            // other choice sends the invite-via-link one.
            if (MPApplication.getInstance().environment!!.buildFlavor == BuildFlavor.DEV) {
                sendAccountNurturingMessageItem.isVisible = true
                sendAccountNurturingMessageItem.setOnMenuItemClickListener {
                    AlertDialog.Builder(_activity)
                        .setTitle("Send Account Nurturing Message")
                        .setItems(arrayOf("Share with Everyone", "Invite via Link")) { _, which ->
                            BroadcastAccountNurturingController().triggerPrivateMessage(
                                context = _activity,
                                broadcast = conversation,
                                type = if (which == 0) {
                                    AccountNurturePrivateMessage.MessageType.ENCOURAGE_SHARE_WITH_EVERYONE
                                } else {
                                    AccountNurturePrivateMessage.MessageType.ENCOURAGE_INVITE_VIA_LINK
                                }
                            )
                        }
                        .show()
                    menuItemClickedListener(it)
                    true
                }
            }
        }

        applyGothamFontToMenu(popupMenu.menu)

        popupMenu.show()
        return popupMenu
    }

    /**
     * Offers delete-only or delete-and-block for an unblocked one-on-one. The title names the
     * other user, falling back to the current user's first name when the other user's short name
     * is null. The user-manager and current-user lookups throw if either is null.
     */
    private fun handleBlockOrDelete1On1(conversation: Conversation) {
        PlatformUtils.AssertMainThread()
        val choices = DialogChoices.Builder(_activity)
        choices.add(_activity.getString(R.string.delete_or_block_delete_option)) { _, _ ->
            val displayName = _activity.getString(R.string.home_conversation_menu_delete_chat)
            handleDeleteConversation(conversation, displayName)
        }
        choices.add(_activity.getString(R.string.delete_or_block_both_option)) { _, _ ->
            handleDeleteAndBlockChat(
                conversation
            )
        }

        var name = conversation.otherUser?.shortName
        if (name == null) {
            val userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!
            val currentUser = userManager.getCurrentUser()!!
            name = currentUser.firstName
        }
        val title = _activity.getString(R.string.delete_or_block_title, name)
        _activity.showSingleSelectMultiItemAlert(
            title,
            null,
            choices.build(),
            R.string.cancel,
            true
        )
    }

    /**
     * Two report choices, each tracked. The first opens the contact form, the second the
     * report-as-deceased web page whose address comes from the environment.
     */
    private fun handleReport() {
        PlatformUtils.AssertMainThread()
        val choices = DialogChoices.Builder(_activity)
        choices.add(_activity.getString(R.string.home_conversation_menu_report_problem)) { _, _ ->
            analyticTracker.track(AnalyticSchema.HsReportMenu.Tap(
                AnalyticSchema.Properties.ReportMenuOption.REPORT_PROBLEM
            ))
            val intent = ContactUsActivity.buildStartIntent(_activity)
            _activity.startActivity(intent)
        }

        choices.add(_activity.getString(R.string.home_conversation_menu_report_as_deceased)) { _, _ ->
            analyticTracker.track(AnalyticSchema.HsReportMenu.Tap(
                AnalyticSchema.Properties.ReportMenuOption.REPORT_AS_DECEASED
            ))
            _activity.showWebLink(
                WebLinkData(
                    titleRes = R.string.home_conversation_menu_report_as_deceased,
                    url = appComponent.environment.reportAsDeceasedUrl
                )
            )
        }

        val name = _activity.getString(R.string.home_conversation_menu_report)
        _activity.showSingleSelectMultiItemAlert(
            name,
            null, choices.build(), R.string.cancel, true
        )
    }

    /**
     * Confirms a delete or a leave, with text that depends on the type. The test bot gets a
     * bot-named message, and a group gets a leave message with its full title. Anything else gets
     * a delete message with the other user's short name, or the current user's short name when
     * that is null. Confirming deletes with server notification and records analytics once the
     * delete completes on the main thread.
     */
    private fun handleDeleteConversation(conversation: Conversation, menuTitle: String) {
        PlatformUtils.AssertMainThread()

        val message: String
        val buttonText: String
        if (conversation.isTestBotConversation) {
            message = _activity.getString(
                R.string.delete_or_block_delete_polobot_message, _activity.getString(
                    R.string.conversation_polobot_name
                )
            )
            buttonText = _activity.getString(R.string.delete)
        } else if (conversation.isGroup) {
            message = _activity.getString(
                R.string.group_info_leave_message,
                conversation.buildFullTitle()
            )
            buttonText = _activity.getString(R.string.leave)
        } else {
            var shortName = conversation.otherUser?.shortName
            if (shortName == null) {
                val userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!
                val currentUser = userManager.getCurrentUser()!!
                shortName = currentUser.shortName
            }
            message = _activity.getString(
                R.string.sftr_chat_info_delete_chat_message, shortName, shortName
            )
            buttonText = _activity.getString(R.string.delete)
        }
        val deleteDialog = AlertDialog.Builder(
            _activity,
            R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive
        )
            .setTitle(menuTitle)
            .setMessage(message)
            .setPositiveButton(buttonText) { _, _ ->
                log.info("Deleting conv " + conversation.xid)
                conversation.delete(Conversation.NotifyServerState.TRUE)
                    .completeOnMain { Analytics.getInstance()!!.userDeleteChat(conversation) }
            }
            .setNegativeButton(_activity.getString(R.string.cancel), null)
            .create()
        deleteDialog.show()
    }

    /**
     * otherUser!! throws if null. The menu shows unblock only when otherUser reports blocked, so
     * it is non-null on that path.
     */
    private fun handleUnblockChat(conversation: Conversation) {
        val message = _activity.getString(
            R.string.delete_or_block_unblock_user_message,
            conversation.otherUser!!.shortName
        )
        val deleteDialog = AlertDialog.Builder(_activity)
            .setTitle(_activity.getString(R.string.delete_or_block_unblock_user_title))
            .setMessage(message)
            .setPositiveButton(_activity.getString(R.string.unblock)) { _, _ -> updateUserBlocked(conversation.otherUser!!, false) }
            .setNegativeButton(_activity.getString(R.string.cancel), null)
            .create()
        deleteDialog.show()
    }

    @SuppressLint("StringFormatInvalid")
    private fun handleDeleteAndBlockChat(conversation: Conversation) {
        // Without another user there is nothing to block, so no dialog is shown.
        val otherUser = conversation.otherUser ?: return
        val deleteDialog = AlertDialog.Builder(
            _activity,
            R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive
        )
            .setTitle(_activity.getString(R.string.delete_or_block_both_title))
            .setMessage(
                _activity.getString(
                    R.string.delete_or_block_both_msg, otherUser.shortName
                )
            )
            .setPositiveButton(_activity.getString(R.string.delete_or_block_both_confirm)) { _, _ ->
                conversation.delete(Conversation.NotifyServerState.TRUE)
                    .completeOnMain {
                        // Blocking starts only after the delete has completed, and only from this
                        // completion callback.
                        Analytics.getInstance()!!.userBlockAndDelete()
                        updateUserBlocked(otherUser, true)
                    }
            }
            .setNegativeButton(_activity.getString(R.string.cancel), null)
            .create()
        deleteDialog.show()
    }

    /**
     * Shows progress, then changes the block state. On completion nothing happens unless the
     * delegate reports it is showing. If it is, progress is hidden and a non-null completion value
     * shows the unable-to-update toast. For a block, the follow-up runs on the IO dispatcher
     * whenever the user has an xid, regardless of that value; with no xid the skip is only logged.
     */
    private fun updateUserBlocked(user: User, isBlocked: Boolean) {
        _activity.showProgress(R.string.one_moment)
        user.updateBlocked(isBlocked, UserBlockSource.HOME).completeOnMain {
            if (_delegate.isShowing) {
                _activity.hideProgress()
                if (it != null) {
                    _activity.showUnableToUpdateToast()
                }
                if (isBlocked) {
                    user.xid?.also {
                        _activity.lifecycleScope.launch(Dispatchers.IO) {
                            ConversationsListMenuControllerBlockUser(this@ConversationsListMenuController, it)()
                        }
                    } ?: run {
                        log.info("Skipping post-block callback for the User due to null xid")
                    }
                }
            }
        }
    }

    /**
     * Toggles the favorite, then on the main thread resyncs the favorites and asks the delegate to
     * reload the list.
     */
    fun toggleConversationFavorited(conversation: Conversation) {
        conversation.toggleFavorited()
            .completeOnMain {
                Conversation.syncFavoriteConversations(false)
                _delegate.onReloadListData()
            }
    }

    /**
     * A failed update is reported only while the delegate is showing; otherwise the result is
     * dropped.
     */
    private fun updateConversationMuted(conversation: Conversation, isMuted: Boolean) {
        conversation.updateMuted(isMuted, ConversationAnalytics.MuteSource.HOME)
            .completeOnMain {
                if (_delegate.isShowing) {
                    if (it != null) {
                        _activity.showUnableToUpdateToast()
                    }
                }
            }
    }

    /**
     * Menu for the family-group tile. It is built from items added in code rather than from a
     * layout, and shown without the font pass or open/tap analytics. Its handlers still call the
     * shared listener, so they reach whatever listener the last conversation menu installed.
     */
    fun showCreateFamilyMenu(view: View): PopupMenu {
        val popupMenu = PopupMenu(_activity, view)
        val addFamilyMembersItem = popupMenu.menu.add(R.string.family_group_tile_add_family_members)

        addFamilyMembersItem.setOnMenuItemClickListener {
            _delegate.onCreateFamilyGroup()
            menuItemClickedListener(it)
            true
        }

        val removeFamilyTileItem = popupMenu.menu.add(R.string.delete)
        removeFamilyTileItem.setOnMenuItemClickListener {
            // Removal goes through a destructive confirmation, and only its positive button calls
            // the delegate.
            val removeTileDialog = AlertDialog.Builder(
                _activity,
                R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive
            )
                .setTitle(_activity.getString(R.string.remove_family_group_tile_title))
                .setMessage(_activity.getString(R.string.remove_family_group_tile_prompt))
                .setPositiveButton(_activity.getString(R.string.remove_family_group_tile_remove)) { _, _ -> _delegate.onDeleteFamilyGroup() }
                .setNegativeButton(_activity.getString(R.string.cancel), null)
                .create()

            removeTileDialog.show()
            menuItemClickedListener(it)
            true
        }

        popupMenu.show()
        return popupMenu
    }

    fun handleAddFavorite(conversation: Conversation) {
        // Without the favorites feature in the current plan, the subscription offer appears
        // instead and nothing is toggled.
        if (!_subscriptionFeatures.addFavoritesEnabled) {
            SubscriptionOfferManager.show(
                _activity,
                AnalyticSchema.Properties.SubPlusOfferReferrer.FAVORITE_ADD
            )
        } else {
            toggleConversationFavorited(conversation)
        }
    }

    private fun configureFavoriteItem(
        conversation: Conversation,
        addFavoriteItem: MenuItem,
        removeFavoriteItem: MenuItem
    ) {
        // For the test bot, an unfavorited bot has both items hidden so it cannot be added, but a
        // favorited bot still shows remove. In every other case exactly one of add or remove is
        // visible.
        if (!conversation.isFavorited && conversation.isTestBotConversation) {
            addFavoriteItem.isVisible = false
            removeFavoriteItem.isVisible = false
        } else {
            if (conversation.isFavorited) {
                removeFavoriteItem.isVisible = true
                addFavoriteItem.isVisible = false
            } else {
                addFavoriteItem.isVisible = true
                removeFavoriteItem.isVisible = false
            }
            // Add goes through the plan check in handleAddFavorite, while remove toggles directly
            // and is never gated.
            addFavoriteItem.setOnMenuItemClickListener {
                handleAddFavorite(conversation)
                menuItemClickedListener(it)
                true
            }
            removeFavoriteItem.setOnMenuItemClickListener {
                toggleConversationFavorited(conversation)
                menuItemClickedListener(it)
                true
            }
        }
    }

    private fun configureMuteNotificationsItem(
        conversation: Conversation,
        muteItem: MenuItem, unmuteItem: MenuItem
    ) {
        // Both items start hidden. Broadcasts show the matching item only to viewers or invitees,
        // groups always show it, and one-on-ones never do.
        muteItem.isVisible = false
        unmuteItem.isVisible = false
        if (conversation.isBroadcast) {
            if (conversation.isCurrentUserBroadcastViewerOrInvitee) {
                unmuteItem.isVisible = conversation.isMuted
                muteItem.isVisible = !conversation.isMuted
            }
        } else if (conversation.isGroup) {
            unmuteItem.isVisible = conversation.isMuted
            muteItem.isVisible = !conversation.isMuted
        }
        muteItem.setOnMenuItemClickListener {
            updateConversationMuted(conversation, true)
            menuItemClickedListener(it)
            true
        }
        unmuteItem.setOnMenuItemClickListener {
            updateConversationMuted(conversation, false)
            menuItemClickedListener(it)
            true
        }
    }

    private fun configureMarkAllAsWatchedItem(conversation: Conversation, item: MenuItem) {
        // Offered only for chats that are not one-on-one and have unread messages. For example, a
        // group with 4 unread shows it and a group with 0 does not.
        item.isVisible = !conversation.isOneOnOne && conversation.unreadMessageCount > 0
        if (item.isVisible) {
            item.setOnMenuItemClickListener {
                ConversationAnalytics.instance.markedAllAsWatched(
                    AnalyticSchema.Properties.MarkReferrer.HOMESCREEN
                )

                // Runs in the constructor's scope, not the activity lifecycle scope, and the
                // listener below is called without waiting for it.
                scope.launch {
                    ConversationsListMenuControllerMarkAllAsWatched(this@ConversationsListMenuController, conversation)()
                }

                menuItemClickedListener(it)
                true
            }
        }
    }

    /**
     * Wraps each title in a SpannableString that spans its whole length with the medium Gotham
     * rounded face; the font is looked up once per item.
     */
    private fun applyGothamFontToMenu(menu: Menu) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)

            // apply the Gotham font to the item title
            val sb = SpannableString(item.title)
            val gothamMedium = ResourcesCompat.getFont(
                _activity, R.font.gotham_rounded_med)

            sb.setSpan(MenuTypefaceSpan(gothamMedium), 0, sb.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            item.title = sb
        }
    }
}
