/*
 * Shows a conversation's archived messages in a grid, lets the user ask for a frozen archive to be
 * thawed, plays archived videos in an embedded player, and offers a per-message popup menu for
 * copy, bookmark, save, delete or remove. onCreate builds the view binding, player fragment and
 * ArchiveFromGlacierViewModel, binds the view model's boolean observables to the visibility
 * setters, and starts the first page load. Page loads and thaw requests are submitted as Tasks
 * that call into the view model, which reports back through the delegate callbacks at the bottom;
 * each callback posts its view work with PlatformUtils.runOnMain. The view model's viewMode
 * decides whether back leaves the screen or only ends playback. Saving a video goes through the
 * storage-permission code generated for @RuntimePermissions.
 */
package co.prisator.marcopolo.ui.screens.archive

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.DownloadRequest
import co.prisator.hbmx.mp.ToggleBookmarkedResponse
import co.prisator.hbmx.mp.ToggleBookmarkedResponseStatus
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.R
import co.prisator.marcopolo.RestApiCall
import co.prisator.marcopolo.databinding.ArchiveFromGlacierActivityViewBinding
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.hbmx.TransmissionManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Message.AdminDeleteForGroup
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.conversation.ConversationAnalytics
import co.prisator.marcopolo.ui.screens.conversationArchive.ConversationArchiveAnalytics
import co.prisator.marcopolo.ui.screens.conversationArchive.ConversationArchiveAnalytics.UISource
import co.prisator.marcopolo.ui.screens.conversationArchive.ConversationArchiveGridView
import co.prisator.marcopolo.ui.screens.conversationArchive.ConversationGridCellViewModel
import co.prisator.marcopolo.ui.screens.player.PlayerFragment
import co.prisator.marcopolo.ui.screens.userSettings.bookmarks.BookmarksAnalytics
import co.prisator.marcopolo.ui.widgets.DialogBuilder
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.getCurrentUser

import java.util.HashMap

import org.slf4j.LoggerFactory

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel

@RuntimePermissions
class ArchiveFromGlacierActivity : BaseActionBarActivity(), ArchiveFromGlacierViewModelDelegate,
        PlayerView.Holder,
        PlayerFragment.OnPlayerTransitionsListener {
    private val _log = LoggerFactory.getLogger(this::class.java)
    /**
     * Assigned in onCreate and read by nearly every callback, so nothing here may run before
     * onCreate has set it.
     */
    lateinit var _viewModel: ArchiveFromGlacierViewModel
    /**
     * Created in onCreate with controls disabled; this activity starts and stops playback itself
     * from grid clicks and back presses.
     */
    private lateinit var _playerFragment: PlayerFragment
    /**
     * Holds the most recently shown popup so willBecomeInactive can dismiss it; it is replaced on
     * each menu request and stays null until the first one.
     */
    private var _messageMenu: PopupMenu? = null
    /**
     * Read from the CONVERSATION_ID extra, 0 when absent; it is also used for analytics and for
     * the result extra sent back to the caller.
     */
    private var _conversationID = 0
    private lateinit var _viewBinding: ArchiveFromGlacierActivityViewBinding
    /**
     * Owns the bindings registered in setObservables; it is created on the root view, so the
     * bindings follow that view.
     */
    private lateinit var _viewObservable: ViewObservable

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate() and before any view is inflated, or the
        // views are created with the default theme.
        // The base activity has no theme-if-enthusiast hook any more; the plan check is made here.
        if (co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures().hasEnthusiastFeatures) {
            setTheme(R.style.MarcoPolo_Plus_Theme)
        }
        super.onCreate(savedInstanceState)

        // The binding must exist before any other step in onCreate, since they all reach views
        // through _viewBinding.
        _viewBinding = ArchiveFromGlacierActivityViewBinding.inflate(layoutInflater)
        setContentView(_viewBinding.root)

        ActivityUtils.setActionBarVisible(this, true)

        _viewBinding.archiveOfflineView.archiveFromGlacierOfflineImage.setActualImageResource(R.drawable.archive_from_glacier_offline)

        // buildStartIntent always sets this extra; an intent built any other way without it makes
        // the !! throw here.
        val uiSource = intent.getStringExtra("UI_SOURCE")!!
        _conversationID = intent.getIntExtra("CONVERSATION_ID", 0)

        _viewObservable = ViewObservable(_viewBinding.root)
        _playerFragment = PlayerFragment.newInstance(PlayerFragment.ControlsEnabled.FALSE)
        _viewBinding.archiveFromGlacierActivityPlayerView.start()
        // The player fragment goes into the stub container in the layout and is shown at once,
        // even though setPlayerVisibility later controls whether the player view is visible.
        addFragments(
            Pair(R.id.archive_from_glacier_activity_player_fragment_stub, _playerFragment)
        )
        showFragment(_playerFragment)

        // The conversation is fetched before the view model exists because the factory needs it as
        // a constructor argument.
        val conversation = Conversation.queryById(_conversationID).synchronouslyOnMain
        val repository = ArchiveFromGlacierRepository()
        // ViewModelProviders returns the existing view model when the activity is recreated, so
        // the factory only runs on first creation and later conversation or uiSource values are
        // ignored.
        _viewModel = ViewModelProviders.of(this, ArchiveFromGlacierViewModelFactory(conversation, uiSource, repository))
            .get(ArchiveFromGlacierViewModel::class.java)
        // Reassigned on every onCreate so delegate callbacks reach the current activity instance,
        // not one that was destroyed.
        _viewModel.delegate = this

        ActivityUtils.setCustomActionBarTitle(this, _viewModel.conversation.buildFullTitle(this, false))

        // Observables are bound and the grid's listeners set up before the first load at the end
        // of onCreate, so the results of that load have views and handlers to land on.
        setObservables()
        setupGridView()

        // The subtitle takes the thaw duration as a format argument, for example 48 when the
        // longer-thaw flag is on.
        _viewBinding.archiveActivityGlacierReminderOverlay.archiveFromGlacierRequestSubtitle.text =
            getString(R.string.archive_from_glacier_request_subtitle, _thawTimeHours)
        _viewBinding.archiveActivityGlacierReminderOverlay.archiveFromGlacierRequestBtn.setOnClickListener { thawArchive() }
        // showUpsell picks which pair of controls the pending-thaw view offers: an upsell button
        // and text, or a retrieving button and learn-more link; the other pair is hidden.
        if (_viewModel.showUpsell) {
            // Users who already used the free trial get the subscribe wording; others get the
            // try-free wording.
            _viewBinding.archivePendingThawView.archiveFromGlacierUpsellButton.text = if (_viewModel.freeTrialWasUsed) {
                getString(R.string.subscription_upsell_subscribe_title)
            } else {
                getString(R.string.plus_upsell_try_free_subscribe)
            }
            _viewBinding.archivePendingThawView.archiveFromGlacierUpsellButton.setOnClickListener {
                val referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.STORAGE_HUB_ARCHIVE
                val intent =
                    PickPlanActivity.buildStartIntent(this, PickPlanViewModel.Offer.Storage, referrer)
                // Started with RequestCode.PREMIUM so onActivityResult can finish this screen
                // after a successful purchase.
                this.startActivityForResult(intent, RequestCode.PREMIUM)
            }
            _viewBinding.archivePendingThawView.archiveFromGlacierUpsellText.visibility = View.VISIBLE
            _viewBinding.archivePendingThawView.archiveFromGlacierUpsellButton.visibility = View.VISIBLE
            _viewBinding.archivePendingThawView.archiveFromGlacierRetrievingBtn.visibility = View.GONE
            _viewBinding.archivePendingThawView.archiveFromGlacierRetrievingLearn.visibility = View.GONE
        } else {
            _viewBinding.archivePendingThawView.archiveFromGlacierRetrievingBtn.setOnClickListener { onBackPressed() }
            _viewBinding.archivePendingThawView.archiveFromGlacierRetrievingLearn.setOnClickListener { openArchiveLearnWebView() }
            _viewBinding.archivePendingThawView.archiveFromGlacierUpsellText.visibility = View.GONE
            _viewBinding.archivePendingThawView.archiveFromGlacierUpsellButton.visibility = View.GONE
            _viewBinding.archivePendingThawView.archiveFromGlacierRetrievingBtn.visibility = View.VISIBLE
            _viewBinding.archivePendingThawView.archiveFromGlacierRetrievingLearn.visibility = View.VISIBLE
        }

        // The try-again button only gets a listener when the load-failures flag is on, matching
        // the flag check around the offline-view binding.
        if (FeatureManager.improveArchiveLoadFailuresAndroid.get()) {
            _viewBinding.archiveOfflineView.archiveFromGlacierOfflineTryAgainButton.setOnClickListener {
                loadMoreMessages()
            }
        }

        // First page of archived messages; later pages load from the scroll listener in
        // setupGridView.
        loadMoreMessages()
    }

    /**
     * Read anew on each access, so the text reflects the flag value at the time the text is built:
     * 48 hours when fortyEightHourArchiveThaw is on, 24 otherwise.
     */
    private val _thawTimeHours: Int
        get() = if (FeatureManager.fortyEightHourArchiveThaw.get()) 48 else 24

    /**
     * On every return to the foreground the player view resumes, the fragment asks for a drawing
     * surface and the view model is put back into archive browser mode, so the screen never
     * resumes mid-playback.
     */
    override fun didBecomeActive() {
        super.didBecomeActive()

        _viewBinding.archiveFromGlacierActivityPlayerView.onResume()
        _playerFragment.requestSurface()

        _viewModel.enterArchiveBrowserMode()
    }

    /**
     * The popup is dismissed before the base class runs so it does not stay attached while the
     * screen is inactive.
     */
    override fun willBecomeInactive() {
        _viewBinding.archiveFromGlacierActivityPlayerView.onPause()
        _messageMenu?.dismiss()
        super.willBecomeInactive()
    }

    /**
     * Analytics are recorded for the raw grant results before the generated dispatcher routes them
     * to saveArchiveMessage or to the rationale or never-ask handlers.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        submitPermissionAnalytics(permissions, grantResults)

        // NOTE: delegate the permission handling to generated function
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful return from the upsell started with RequestCode.PREMIUM closes this
        // screen. Any other result leaves it open.
        if (requestCode == RequestCode.PREMIUM && resultCode == RESULT_OK) {
            finish()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Cleared on each prepare so the done item is the only entry, with no duplicates from
        // earlier passes.
        menu.clear()
        ActivityUtils.enableActionBarDoneMenu(this, menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both the up arrow and the done item go through onBackPressed, so they follow the
            // same playback-versus-browser rule.
            android.R.id.home,
            R.id.done_menu_done -> {
                onBackPressed()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onBackPressed() {
        // The mode is captured before backButtonPressed is called, so the decision to leave uses
        // the mode the press started in.
        val viewMode = _viewModel.viewMode

        _viewModel.backButtonPressed()

        // backing out of playback returns to the archive browser instead of leaving
        if (viewMode == ArchiveFromGlacierViewModel.ViewMode.ARCHIVE_BROWSER) {
            super.onBackPressed()
        }
    }

    /**
     * Logs the FAQ-open analytic with the screen's source and conversation, then hands the help
     * article address to whatever app handles ACTION_VIEW.
     */
    private fun openArchiveLearnWebView() {
        ConversationArchiveAnalytics
            .instance
            .archiveFaqOpen(_viewModel.uiSource, _viewModel.conversation)

        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.data = Uri.parse("https://support.example/article/archived-videos")

        startActivity(browserIntent)
    }

    /**
     * Delegate callback for leaving playback; only the fragment is stopped here, and the view
     * model handles its own mode.
     */
    override fun onBackOutOfPoloPlayback() {
        _log.trace("onBackOutOfPoloPlayback called")

        _playerFragment.stop()
    }

    override fun onBackOutOfArchive() {
        _log.trace("onBackOutOfArchive called")

        configureActivityResultToShowConversation()
    }

    /**
     * The result reuses this activity's launching intent, so besides
     * RESULT_OK_SHOW_CONVERSATION_ID it still carries the CONVERSATION_ID and UI_SOURCE extras;
     * the activity does not finish here.
     */
    private fun configureActivityResultToShowConversation() {
        intent.putExtra("RESULT_OK_SHOW_CONVERSATION_ID",
            _conversationID)
        setResult(ResultCode.OkShowConversation, intent)
    }

    /**
     * Each view-model flag drives exactly one setter; the offline-view binding exists only when
     * the load-failures flag is on, and setOfflineViewVisibility checks the flag again.
     */
    private fun setObservables() {
        _viewObservable.bind(_viewModel.glacierSheetShouldShow) { aBoolean ->
            setGlacierViewVisibility(
                aBoolean
            )
        }
        _viewObservable.bind(_viewModel.pendingThawShouldShow) { aBoolean ->
            setPendingThawVisibility(
                aBoolean
            )
        }
        _viewObservable.bind(_viewModel.archiveGridShouldShow) { aBoolean ->
            setConversationArchiveGridVisibility(
                aBoolean
            )
        }
        _viewObservable.bind(_viewModel.polosAvailableSheetShouldShow) { aBoolean ->
            setPolosAvailableVisibility(
                aBoolean
            )
        }
        _viewObservable.bind(_viewModel.actionBarShouldShow) { aBoolean ->
            setActionBarVisibility(
                aBoolean
            )
        }
        _viewObservable.bind(_viewModel.playerShouldShow) { aBoolean -> setPlayerVisibility(aBoolean) }
        _viewObservable.bind(_viewModel.keepScreenOn) { aBoolean -> setKeepScreenOn(aBoolean) }
        if (FeatureManager.improveArchiveLoadFailuresAndroid.get()) {
            _viewObservable.bind(_viewModel.offlineViewShouldShow) { aBoolean ->
                setOfflineViewVisibility(
                    aBoolean
                )
            }
        }
    }

    /**
     * Shows a blocking progress message, submits the cell's bookmark toggle, then on the main
     * thread hides progress and reacts to the response status.
     */
    private fun toggleBookmark(cellViewModel: ConversationGridCellViewModel) {
        _log.trace("toggleBookmark called")

        showProgress(getString(R.string.one_moment))
        cellViewModel
            .toggleMessageBookmark()
            .submit()
            .completeOnMain(object : TaskResult<ToggleBookmarkedResponse?> {
                override fun onResult(response: ToggleBookmarkedResponse?) {
                    hideProgress()
                    // A null response or null status returns from the listener after the progress
                    // is hidden, so the user sees no message in that case.
                    when (response?.status
                                ?: return) {
                        ToggleBookmarkedResponseStatus.COMPLETE -> {
                            // isBookmarked is read after the toggle has completed, so true means
                            // the message has just been bookmarked and false means it has just
                            // been unbookmarked.
                            if (cellViewModel.isBookmarked.get() as Boolean) {
                                BookmarksAnalytics.instance.bookmarkAdd()
                                // Only a non-null, non-empty noteText picks the note title; a
                                // video, or a note whose text is "", gets the polo title. Either
                                // title is followed by a newline and the shared polo message.
                                val message = if (cellViewModel
                                        .archiveMessage
                                        .noteText
                                        ?.isNotEmpty() == true
                                ) {
                                    getString(R.string.storyline_bookmark_note_alert_title).toString() +
                                        "\n" +
                                        getString(R.string.storyline_bookmark_polo_alert_msg)
                                } else {
                                    getString(R.string.storyline_bookmark_polo_alert_title).toString() +
                                        "\n" +
                                        getString(R.string.storyline_bookmark_polo_alert_msg)
                                }

                                Toast.makeText(
                                    this@ArchiveFromGlacierActivity,
                                    message,
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                Toast.makeText(
                                    this@ArchiveFromGlacierActivity,
                                    getString(R.string.storyline_bookmark_polo_alert_remove),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        // ERROR is shown as a connection problem; any status not listed below does
                        // nothing.
                        ToggleBookmarkedResponseStatus.ERROR -> DialogBuilder.showAlert(
                            getString(R.string.storyline_no_connection_error_title),
                            getString(R.string.storyline_no_connection_error)
                        )
                        // Reaching the bookmark limit records a denied-add analytic before telling
                        // the user.
                        ToggleBookmarkedResponseStatus.REACHED_LIMIT -> {
                            BookmarksAnalytics.instance.bookmarkAddDenied()
                            DialogBuilder.showAlert(
                                getString(R.string.bookmarked_polos_limit_title),
                                getString(R.string.bookmarked_polos_limit_msg)
                            )
                        }
                        else -> {
                        }
                    }
                }
            })
    }

    /**
     * Reached through saveArchiveMessageWithPermissionCheck once storage permission is held; it
     * shows progress, records the save analytic and hands the download to TransmissionManager
     * together with a notifications object built for this activity and message.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun saveArchiveMessage(archiveMessageModel: ConversationGridCellViewModel) {
        _log.trace("saveArchiveMessage called")

        showProgress(getString(R.string.storyline_downloading_video))

        // download archived polo
        val archiveMessage = archiveMessageModel.archiveMessage
        // The request carries the archived video's id, read token and URL; the third and fifth
        // arguments are fixed at null and false.
        val downloadRequest = DownloadRequest(
            archiveMessage.videoID,
            archiveMessage.readToken,
            null,
            archiveMessage.videoUrl,
            false
        )
        val notifications = ArchiveFromGlacierActivitySaveArchiveMessageNotifications(this, archiveMessage)
        ConversationArchiveAnalytics
            .instance.archiveMessageSave(archiveMessage, _conversationID)
        TransmissionManager.getInstance().download(downloadRequest, notifications)
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    override fun showRationaleForStorage(request: PermissionRequest) {
        // Hands the PermissionRequest to the shared save-video rationale helper, which is given
        // the request so the user's answer can continue or cancel it.
        showRationaleForStorageSaveVideo(request)
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    internal fun onWriteExternalNeverAskAgain() {
        // Called when the user has blocked the prompt, so the only remaining route is the system
        // settings screen, tagged SAVE_VIDEO.
        promptOpenPermissionSettings("SAVE_VIDEO", Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * The cell is removed from the grid and analytics are recorded before the network call is
     * built, so the grid updates without waiting for the server.
     */
    private fun deleteArchiveMessage(
        archiveMessageModel: ConversationGridCellViewModel,
            adminDeleteForGroup: AdminDeleteForGroup
    ) {
        _log.trace("deleteArchiveMessage called")

        _viewBinding.archiveActivityConversationArchiveGrid.removeMessage(archiveMessageModel)
        ConversationArchiveAnalytics
            .instance.archiveMessageDelete(archiveMessageModel.archiveMessage, _conversationID)

        // The path joins the conversation xid, message id and the conversation's archiveMarkSec;
        // for xid "abc", message "m1" and mark 1200 it is
        // conversations/abc/messages/m1/archive/1200.
        val call = RestApiCall(
            RestApiCall.Method.DELETE, "conversations/" +
                _viewModel
                    .conversation
                    .xid +
                "/messages/" +
                archiveMessageModel.archiveMessage.messageID + "/archive/" + _viewModel.conversation
                    .archiveMarkSec
        )
        // remove_for_all is added only for AdminDeleteForGroup.TRUE; the menu in this class always
        // passes FALSE.
        if (adminDeleteForGroup == AdminDeleteForGroup.TRUE) {
            call.addUrlParam("remove_for_all", true)
        }

        // Sent with executeRetryable under the messages/archive tag instead of waiting for a
        // result here.
        call.executeRetryable("messages/archive")
    }

    /**
     * Asks the user before deleting; only the positive button runs deleteArchiveMessage, so
     * cancelling leaves the grid and server unchanged.
     */
    fun confirmDeleteArchiveMessage(
        archiveMessageModel: ConversationGridCellViewModel,
            adminDeleteForGroup: AdminDeleteForGroup
    ) {
        _log.trace("confirmDeleteArchiveMessage called")

        // A non-null noteText counts as a note here even when empty, unlike the emptiness check
        // used for the bookmark toast.
        val messageType = if (archiveMessageModel.archiveMessage.noteText != null) {
            getString(R.string.storyline_menu_options_note_type)
        } else {
            getString(R.string.storyline_option_polo)
        }

        val title = getString(R.string.storyline_delete_polo_alert_title2)
        val message = getString(R.string.storyline_delete_polo_alert_msg2, messageType)
        val positiveButtonTitle = getString(R.string.delete)
        val negativeButtonTitle = getString(R.string.cancel)
        DialogBuilder.showConfirm(
            title, message, positiveButtonTitle, negativeButtonTitle, DialogInterface.OnClickListener { _, _ ->
                deleteArchiveMessage(archiveMessageModel, adminDeleteForGroup)
            }, null, null, true
        )
    }

    /**
     * Runs the removal at once with no dialog; the removePolo analytic is skipped for test-bot
     * conversations.
     */
    fun confirmRemoveArchiveMessage(archiveMessageModel: ConversationGridCellViewModel) {
        if (!_viewModel.conversation.isTestBotConversation) {
            ConversationAnalytics.instance.removePolo(archiveMessageModel.archiveMessage)
        }

        deleteArchiveMessage(archiveMessageModel, AdminDeleteForGroup.FALSE)
    }

    /**
     * Same DELETE request as the creator's delete with AdminDeleteForGroup.FALSE, but asked with
     * remove wording built from the message type.
     */
    fun confirmRemoveArchiveMessageForSelf(archiveMessageModel: ConversationGridCellViewModel) {
        val messageType = if (archiveMessageModel.archiveMessage.noteText != null) {
            getString(R.string.storyline_menu_options_note_type)
        } else {
            getString(R.string.storyline_option_polo)
        }

        val title = getString(R.string.storyline_remove_polo_alert_title, messageType)
        val message = getString(R.string.storyline_remove_polo_alert_msg, messageType)
        val positiveButtonTitle = getString(R.string.remove)
        val negativeButtonTitle = getString(R.string.cancel)
        DialogBuilder.showConfirm(
            title,
            message,
            positiveButtonTitle,
            negativeButtonTitle,
            { _, _ -> deleteArchiveMessage(archiveMessageModel, AdminDeleteForGroup.FALSE) },
            null,
            null,
            true
        )
    }

    /**
     * Builds a fresh popup on each call and makes options visible case by case: copy for notes,
     * bookmark or unbookmark by current state, save for videos, delete for the creator and remove
     * for anyone else.
     */
    private fun showArchiveMessageMenu(
        view: View,
        cellViewModel: ConversationGridCellViewModel,
        messageType: String
    ) {
        _log.trace("showArchiveMessageMenu called")

        _messageMenu = PopupMenu(this, view)
        _messageMenu?.inflate(R.menu.conversation_archive_message_long_press)
        val message = cellViewModel.archiveMessage
        // The menu was assigned just above on the main thread, so the !! cannot see null here.
        val menu = _messageMenu?.menu!!
        var isCurrentUserMessageCreator = false

        // A missing user manager or current user leaves the flag false, so such users get the
        // remove option instead of delete.
        val currentUser = ApplicationIntf.getUserManager()?.getCurrentUser()
        if (currentUser != null && message.creator.userID == currentUser.xid) {
            isCurrentUserMessageCreator = true
        }

        // copy option for notes
        if (message.noteText != null) {
            val menuItem = menu.findItem(R.id.conversation_archive_message_menu_copy)
            menuItem.isVisible = true
            menuItem.setOnMenuItemClickListener(
                CopyNoteTextMenuItemClickListener(message, this, cellViewModel, messageType)
            )
        }

        // Bookmark/unbookmark
        val bookmarkId = if (cellViewModel.isBookmarked.get() as Boolean)
            R.id.conversation_archive_message_menu_unbookmark
        else
            R.id.conversation_archive_message_menu_bookmark
        val toggleBookmarkItem = menu.findItem(bookmarkId)
        toggleBookmarkItem.isVisible = true
        toggleBookmarkItem.setOnMenuItemClickListener {
            toggleBookmark(cellViewModel)
            true
        }

        // save menu option, set up once the creator is looked up
        if (message.noteText == null) {
            val menuItem = menu.findItem(R.id.conversation_archive_message_menu_save)
            menuItem.isVisible = true
            // The creator lookup finishes later on the main thread and passes the same save item
            // to SaveMenuItemUserResult, possibly after the menu is already showing.
            User.queryByXid(message.creator.userID)
                .completeOnMain(SaveMenuItemUserResult(menuItem, message, this, cellViewModel, messageType))
        }

        // delete/remove menu option
        if (isCurrentUserMessageCreator) {

            // For the creator the save item also gets a listener now, which goes through the
            // generated permission check before saveArchiveMessage.
            if (message.noteText == null) {
                val menuItem = menu.findItem(R.id.conversation_archive_message_menu_save)
                menuItem.isVisible = true
                menuItem.setOnMenuItemClickListener {
                    saveArchiveMessageWithPermissionCheck(cellViewModel)
                    true
                }
            }

            val menuItem = menu.findItem(R.id.conversation_archive_message_menu_delete)
            menuItem.isVisible = true
            // The delete title is formatted with the message type, for example the note wording
            // for a note.
            menuItem.title = getString(
                R.string.storyline_option_delete_this_polo,
                messageType
            )
            menuItem.setOnMenuItemClickListener {
                confirmDeleteArchiveMessage(cellViewModel, AdminDeleteForGroup.FALSE)
                true
            }
        } else {
            val menuItem = menu.findItem(R.id.conversation_archive_message_menu_remove)
            menuItem.isVisible = true
            menuItem.title = getString(
                R.string.storyline_option_remove_this_polo,
                messageType
            )
            // Non-creators get remove, whose click is handled by
            // RemoveArchiveMessageMenuItemClickListener with this activity and the cell.
            menuItem.setOnMenuItemClickListener(
                RemoveArchiveMessageMenuItemClickListener(
                    this,
                    cellViewModel,
                    messageType
                )
            )
        }

        _messageMenu?.show()
    }

    /**
     * Copies the error's specific description and code into the analytics attributes; a null error
     * sends an empty map.
     */
    override fun onPlaybackFailed(
        message: Message?,
        video: Video?,
        downloadRequest: DownloadRequest?,
        error: Status?
    ) {
        val eventAttributes = HashMap<String, String>()

        error?.run {
            eventAttributes["ErrorDescription"] = specificErrorDescription
            eventAttributes["ErrorCode"] = specificError
        }

        ConversationArchiveAnalytics
            .instance
            .archivePlayError(eventAttributes)
    }

    /**
     * Buffering, readiness, start and stop events need no handling in this screen; of the playback
     * events, only failures are reported.
     */
    override fun onPlaybackBuffered(message: Message?, video: Video?) {
    }

    override fun onPlaybackReadyToDisplay() {
    }

    override fun onPlaybackStarted(message: Message?, video: Video?) {
    }

    override fun onPlaybackStopped(
        message: Message?,
        video: Video?,
        playedToEnd: Boolean
    ) {
    }

    fun onPlaybackWaiting(message: Message?, video: Video) {
    }

    override fun onRequestThawNetworkError() {
    }

    override fun onRequestThawGenericError() {
    }

    /**
     * With playable polos, a note opens the menu and a video switches the view model to playback,
     * starts the fragment and then reports the start. Otherwise the click is logged as a frozen
     * play, the grid scrolls to the cell and the thaw reminder fades in.
     */
    private fun handleOnArchiveMessageClick(
        view: View,
        cellViewModel: ConversationGridCellViewModel,
        position: Int
    ) {
        _log.trace(
            "handleOnPoloClick called: polosArePlayable={}",
            _viewModel.polosArePlayable
        )

        val archiveMessage = cellViewModel.archiveMessage
        // polosArePlayable is read at click time, so the same cell behaves differently before and
        // after the archive is thawed.
        if (_viewModel.polosArePlayable) {
            if (archiveMessage.noteText != null) {
                val messageType = getString(R.string.storyline_menu_options_note_type)
                showArchiveMessageMenu(view, cellViewModel, messageType)
            } else {
                _log.info("videoId: ${archiveMessage.videoID}, videoUrl: ${archiveMessage.videoUrl}")
                _viewModel.enterPoloPlaybackMode()
                _playerFragment.play(archiveMessage)
                _viewModel.playbackStarted(archiveMessage)
            }
        } else {
            ConversationArchiveAnalytics
                .instance
                .archiveFrozenPlay(_viewModel.uiSource, _viewModel.conversation.id, archiveMessage)
            _viewBinding.archiveActivityConversationArchiveGrid.scrollToPosition(position)
            showGlacierReminderOverlayWithAnimation()
        }
    }

    /**
     * Long press always opens the menu when polos are playable, with polo or note wording; when
     * they are not, it acts like a plain click on a frozen cell.
     */
    private fun handleOnArchiveMessageLongClick(
        view: View,
        cellViewModel: ConversationGridCellViewModel,
        position: Int
    ) {
        _log.trace(
            "handleOnPoloLongClick called: polosArePlayable={}",
            _viewModel.polosArePlayable
        )

        if (_viewModel.polosArePlayable) {
            if (cellViewModel.archiveMessage.noteText == null) {
                val messageType = getString(R.string.storyline_option_polo)
                showArchiveMessageMenu(view, cellViewModel, messageType)
            } else {
                val messageType = getString(R.string.storyline_menu_options_note_type)
                showArchiveMessageMenu(view, cellViewModel, messageType)
            }
        } else {
            ConversationArchiveAnalytics
                .instance
                .archiveFrozenPlay(_viewModel.uiSource, _viewModel.conversation.id, cellViewModel.archiveMessage)
            _viewBinding.archiveActivityConversationArchiveGrid.scrollToPosition(position)
            showGlacierReminderOverlayWithAnimation()
        }
    }

    /**
     * Sets the grid background and routes its cell clicks, long clicks and thaw button to this
     * activity, then adds paging and overlay-hiding to scrolling.
     */
    private fun setupGridView() {
        _log.trace("setupGridView called")

        _viewBinding.archiveActivityConversationArchiveGrid.setBackgroundColor(
            ContextCompat.getColor(this,
                R.color.white_primary)
        )
        _viewBinding.archiveActivityConversationArchiveGrid.setClickListener(object : ConversationArchiveGridView.ClickListener {
            override fun onArchiveMessageClicked(view: View, cellViewModel: ConversationGridCellViewModel, position: Int) {
                handleOnArchiveMessageClick(view, cellViewModel, position)
            }

            override fun onArchiveMessageLongClicked(view: View, cellViewModel: ConversationGridCellViewModel, position: Int) {
                handleOnArchiveMessageLongClick(view, cellViewModel, position)
            }

            override fun onRequestThawClicked() {
                thawArchive()
            }
        })
        _viewBinding.archiveActivityConversationArchiveGrid.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Starting a drag fades out the thaw reminder, so the overlay only stays up while
                // the list is still.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideGlacierReminderOverlayWithAnimation()
                }
                // load the next page once scrolling stops at the bottom
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A new page is requested only when scrolling settles at the bottom and the
                    // view model has not reported the end of the archive.
                    if (_viewBinding.archiveActivityConversationArchiveGrid.isScrolledToBottom() &&
                        !_viewModel.endOfArchiveReached
                    ) {
                        loadMoreMessages()
                    }
                }
            }
        })
    }

    /**
     * Hides with no animation and resets alpha to 0, so the next fade-in starts from fully
     * transparent.
     */
    private fun hideGlacierReminderOverlay() {
        _log.trace("hideGlacierReminderOverlay called")

        _viewBinding.archiveActivityGlacierReminderOverlay.root.visibility = View.GONE
        _viewBinding.archiveActivityGlacierReminderOverlay.root.alpha = 0f
    }

    /**
     * Fades the reminder in over 500 ms; it becomes visible when the fade starts, and a cancelled
     * fade hides it again at alpha 0, so it is never left half shown and invisible to touch.
     */
    private fun showGlacierReminderOverlayWithAnimation() {
        _log.trace("showGlacierReminderOverlayWithAnimation called")

        _viewBinding.archiveActivityGlacierReminderOverlay.root
            .animate()
            .alpha(1f)
            .setDuration(500)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    _viewBinding.archiveActivityGlacierReminderOverlay.root.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {
                    _viewBinding.archiveActivityGlacierReminderOverlay.root.visibility = View.GONE
                    _viewBinding.archiveActivityGlacierReminderOverlay.root.alpha = 0f
                }

                override fun onAnimationEnd(animation: Animator) {
                    _viewBinding.archiveActivityGlacierReminderOverlay.root.alpha = 1f
                }
            }).start()
    }

    /**
     * Fades the reminder out over 500 ms, and only once the fade ends is it set to GONE; a
     * cancelled fade puts alpha back to 1 so the reminder stays fully shown.
     */
    private fun hideGlacierReminderOverlayWithAnimation() {
        _log.trace("hideGlacierReminderOverlayWithAnimation called")

        _viewBinding.archiveActivityGlacierReminderOverlay.root
            .animate()
            .alpha(0f)
            .setDuration(500)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    _viewBinding.archiveActivityGlacierReminderOverlay.root.visibility = View.GONE
                    _viewBinding.archiveActivityGlacierReminderOverlay.root.alpha = 0f
                }

                override fun onAnimationCancel(animation: Animator) {
                    _viewBinding.archiveActivityGlacierReminderOverlay.root.alpha = 1f
                }
            }).start()
    }

    /**
     * The view model's load runs inside a submitted Task; the returned observable is not used by
     * callers, since results arrive through the delegate callbacks.
     */
    private fun loadMoreMessagesTask(): TaskObservable<Void?> {
        return object : Task<Void?>() {
            override fun access(): Void? {
                _viewModel.loadMoreMessages()
                return null
            }
        }.submit()
    }

    /**
     * Must be called on the main thread, which the assert checks; the click, scroll and onCreate
     * paths all call it there.
     */
    private fun loadMoreMessages() {
        PlatformUtils.AssertMainThread()
        _log.trace("loadMoreMessages called")

        loadMoreMessagesTask()
    }

    /**
     * Same pattern as the page load: the thaw request runs in a Task and its outcome comes back
     * through onRequestThawStart, onRequestThawFinish or the error callbacks.
     */
    private fun requestArchiveThawTask(): TaskObservable<Void?> {
        return object : Task<Void?>() {
            override fun access(): Void? {
                _viewModel.requestArchiveThaw()

                return null
            }
        }.submit()
    }

    private fun thawArchive() {
        _log.trace("thawArchive called")
        requestArchiveThawTask()
    }

    /**
     * The title and subtitle are rewritten on every call, even when hiding, choosing subscriber or
     * standard copy and formatting in the current thaw hours.
     */
    private fun setPendingThawVisibility(visible: Boolean) {
        _log.trace("setPendingThawVisibility called: {}", visible)

        if (_viewModel.useSubscriberCopyOnPendingScreen) {
            _viewBinding.archivePendingThawView.archiveFromGlacierRetrievingTitle.text =
                getString(R.string.conversation_archive_retrieving_subscriber_title)
            _viewBinding.archivePendingThawView.archiveFromGlacierRetrievingSubtitle.text =
                getString(R.string.conversation_archive_retrieving_subscriber_subtitle, _thawTimeHours)
        } else {
            _viewBinding.archivePendingThawView.archiveFromGlacierRetrievingTitle.text =
                getString(R.string.conversation_archive_retrieving_title)
            _viewBinding.archivePendingThawView.archiveFromGlacierRetrievingSubtitle.text =
                getString(R.string.conversation_archive_retrieving_subtitle, _thawTimeHours)
        }

        _viewBinding.archivePendingThawView.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Showing adds the frozen header to the grid; hiding also removes the reminder overlay at
     * once, since it only makes sense while the archive is frozen.
     */
    private fun setGlacierViewVisibility(visible: Boolean) {
        _log.trace("setGlacierViewVisibility called: {}", visible)

        if (visible) {
            _viewBinding.archiveActivityConversationArchiveGrid.showArchiveFrozenHeader()
        } else {
            hideGlacierReminderOverlay()
            _viewBinding.archiveActivityConversationArchiveGrid.hideArchiveFrozenHeader()
        }
    }

    private fun setConversationArchiveGridVisibility(visible: Boolean) {
        _log.trace("setConversationArchiveGridVisibility called: {}", visible)

        _viewBinding.archiveActivityConversationArchiveGrid.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setPolosAvailableVisibility(visible: Boolean) {
        _log.trace("setPolosAvailableVisibility called: {}", visible)

        if (visible) {
            _viewBinding.archiveActivityConversationArchiveGrid.showPolosAvailableHeader()
        } else {
            _viewBinding.archiveActivityConversationArchiveGrid.hidePolosAvailableHeader()
        }
    }

    private fun setActionBarVisibility(visible: Boolean) {
        _log.trace("setActionBarVisibility called: {}", visible)

        ActivityUtils.setActionBarVisible(this, visible)
    }

    private fun setPlayerVisibility(visible: Boolean) {
        _log.trace("setPlayerVisibility called: {}", visible)

        _viewBinding.archiveFromGlacierActivityPlayerView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setKeepScreenOn(keepScreenOn: Boolean) {
        _log.trace("setKeepScreenOn called: {}", keepScreenOn)

        ActivityUtils.setKeepScreenOn(keepScreenOn)
    }

    /**
     * With the load-failures flag off this returns early, so the offline view keeps the visibility
     * it had.
     */
    private fun setOfflineViewVisibility(visible: Boolean) {
        if (!FeatureManager.improveArchiveLoadFailuresAndroid.get()) {
            return
        }
        _log.trace("setOfflineViewVisibility called: {}", visible)

        _viewBinding.archiveOfflineView.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Supplies the activity's player view to PlayerView.Holder users such as the player fragment.
     */
    override fun getPlayerView(): PlayerView {
        return _viewBinding.archiveFromGlacierActivityPlayerView
    }

    override val uiMode: UiMode get() {
        return UiMode.ARCHIVE
    }

    /**
     * The first load shows a blocking progress message that onLoadMoreMessagesFinish hides.
     */
    override fun onInitialLoadMoreMessagesStart() {
        PlatformUtils.runOnMain {
            showProgress(R.string.one_moment)
        }
    }

    /**
     * Later pages show a footer loader in the grid instead of the progress message, only with the
     * load-failures flag on.
     */
    override fun onLoadMoreMessagesNextPageStart() {
        PlatformUtils.runOnMain {
            if (FeatureManager.improveArchiveLoadFailuresAndroid.get()) {
                _viewBinding.archiveActivityConversationArchiveGrid.showPageLoaderFooter()
            }
        }
    }

    /**
     * A failed later page shows a short toast joining the offline title and body with a newline;
     * with the flag off nothing is shown.
     */
    override fun onLoadMoreMessagesNextPageFail() {
        PlatformUtils.runOnMain {
            if (FeatureManager.improveArchiveLoadFailuresAndroid.get()) {
                val message = getString(R.string.archive_from_glacier_offline_title) +
                    "\n" +
                    getString(R.string.archive_from_glacier_offline_body)

                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Hides the footer, appends the loaded cells to the grid and hides progress; an empty list
     * still hides both.
     */
    override fun onLoadMoreMessagesFinish(messages: List<ConversationGridCellViewModel>) {
        PlatformUtils.runOnMain {
            _log.debug("total messages loaded: ${messages.size}")
            if (FeatureManager.improveArchiveLoadFailuresAndroid.get()) {
                _viewBinding.archiveActivityConversationArchiveGrid.hidePageLoaderFooter()
            }
            _viewBinding.archiveActivityConversationArchiveGrid.addMessages(messages)
            hideProgress()
        }
    }

    /**
     * The thaw request shows the same blocking progress message used by the first load, hidden in
     * onRequestThawFinish.
     */
    override fun onRequestThawStart() {
        PlatformUtils.runOnMain {
            showProgress(R.string.one_moment)
        }
    }

    override fun onRequestThawFinish() {
        PlatformUtils.runOnMain {
            _log.debug("thaw archive request complete")
            hideProgress()
        }
    }

    /**
     * Shown when the view model reports that too many thaw requests were made; the dialog takes
     * this activity as its context.
     */
    override fun onRequestThawLimitExceededError() {
        PlatformUtils.runOnMain {
            DialogBuilder.showAlert(
                this@ArchiveFromGlacierActivity,
                getString(R.string.archive_from_glacier_thaw_limit_title),
                getString(R.string.archive_from_glacier_thaw_limit_message)
            )
        }
    }

    companion object {

        @JvmStatic
        fun buildStartIntent(context: Context?, conversation: Conversation, source: UISource): Intent {
            val intent = BaseActivityLoadIntent(context, ArchiveFromGlacierActivity::class.java)
            intent.putExtra("CONVERSATION_ID", conversation.id)
            intent.putExtra("UI_SOURCE", source.toString())
            return intent
        }
    }
}
