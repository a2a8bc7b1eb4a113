/*
 * Shows one conversation's archived messages in a grid whose contents may still be frozen, and
 * lets the user request a thaw, play thawed videos, or act on a message from a long-press menu.
 * The view model owns the state: its observable flags are bound to view setters in setObservables.
 * It reports load, thaw and back-navigation progress through the delegate callbacks at the bottom
 * of the class, which post their UI work to the main thread. Taps and long presses either reach
 * the player and popup menu or, while the archive is frozen, show the glacier reminder overlay.
 * onCreate must build the player fragment, load the conversation and create the view model before
 * binding observables, setting up the grid and requesting the first page.
 */
package co.prisator.marcopolo.ui.screens.conversationArchive

import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.DownloadNotifyIntf
import co.prisator.hbmx.mp.DownloadRequest
import co.prisator.hbmx.mp.ToggleBookmarkedResponseStatus
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.R
import co.prisator.marcopolo.RestApiCall
import co.prisator.marcopolo.databinding.ArchiveFromGlacierActivityViewBinding
import co.prisator.marcopolo.analytics.AnalyticSchema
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
import co.prisator.marcopolo.ui.screens.player.PlayerFragment
import co.prisator.marcopolo.ui.screens.userSettings.bookmarks.BookmarksAnalytics
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.ui.widgets.SingleSelectMultiItemDialogBuilder
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.VideoUtils
import co.prisator.marcopolo.utils.currentUser
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.showErrorSavingPoloToast
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.showNoConnectionToast
import co.prisator.marcopolo.utils.showSharingRestrictedToast
import java.io.File
import java.lang.ref.WeakReference
import java.time.Instant
import org.slf4j.LoggerFactory
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel

/**
 * Runtime-permission dispatch generates saveArchiveMessageWithPermissionCheck, which checks the
 * storage permission before running saveArchiveMessage, plus the two-argument
 * onRequestPermissionsResult used below. The class serves as the view model's delegate, as the
 * holder that supplies the player view, and as the player fragment's transitions listener.
 */
@RuntimePermissions
class ConversationArchiveActivity :
        BaseActionBarActivity(),
        ConversationArchiveViewModelDelegate,
        PlayerView.Holder,
        PlayerFragment.OnPlayerTransitionsListener {

    private val _log = LoggerFactory.getLogger(ConversationArchiveActivity::class.java)

    /**
     * Nullable only because it is set in onCreate; every access uses !!, so no member may touch it
     * before onCreate has inflated the layout.
     */
    private var _viewBinding: ArchiveFromGlacierActivityViewBinding? = null
    /**
     * Wraps the root view so the bindings made in setObservables are tied to this view hierarchy.
     */
    private var _viewObservable: ViewObservable? = null

    private lateinit var _viewModel: ConversationArchiveViewModel
    /**
     * Read from the intent's CONVERSATION_ID extra; it stays 0 when the extra is missing. It is
     * written into the result intent and sent with analytics.
     */
    private var _conversationID = 0
    private lateinit var _conversation: Conversation
    /**
     * Checked on long touch so fast-forward only engages when the plan allows playback speed
     * changes.
     */
    private val _subscriptionPlanFeatures = SubscriptionPlanFeatures()

    /**
     * Kept so willBecomeInactive can dismiss an open menu; each call to showArchiveMessageMenu
     * replaces it.
     */
    private var _messageMenu: PopupMenu? = null
    /**
     * Tracks whether a tap paused playback, so the next tap resumes instead of pausing again.
     */
    private var isPlayerPaused = false
    /**
     * While true, taps, resume and the start of a long touch are all ignored by the player touch
     * listener.
     */
    private var isPlayerPlaybackComplete = false
    private lateinit var _playerFragment: PlayerFragment

    /**
     * The same 24-hour figure is formatted into both the thaw request subtitle and the retrieving
     * subtitles, so the two screens cannot disagree.
     */
    private val thawTimeHours: Int
        get() = 24

    /**
     * Step order matters: the binding must exist before any view access, and the view model must
     * exist before setObservables, setupGridView and loadMoreMessages, which all read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewBinding = ArchiveFromGlacierActivityViewBinding.inflate(layoutInflater)
        setContentView(_viewBinding!!.root)
        ActivityUtils.setActionBarVisible(this, true)

        _viewBinding!!.archiveOfflineView.archiveFromGlacierOfflineImage.setActualImageResource(
                R.drawable.archive_from_glacier_offline)

        // Falls back to "unknown" when the extra is absent; buildStartIntent stores the UISource
        // enum name here.
        val uiSource = intent.getStringExtra("UI_SOURCE") ?: "unknown"
        // Defaults to 0 when the extra is missing, and that value is then used for the synchronous
        // conversation query below.
        _conversationID = intent.getIntExtra("CONVERSATION_ID", 0)

        _viewObservable = ViewObservable(_viewBinding!!.root)

        // The player view is started and the fragment attached and shown before the view model
        // exists, so the fragment is in place when playback mode is entered later.
        _playerFragment = PlayerFragment.newInstance(PlayerFragment.ControlsEnabled.TRUE)
        _viewBinding!!.archiveFromGlacierActivityPlayerView.start()
        addFragments(Pair(R.id.archive_from_glacier_activity_player_fragment_stub, _playerFragment))
        showFragment(_playerFragment)
        // A tap toggles between paused and playing unless playback has completed; the paused state
        // is mirrored in isPlayerPaused so the next tap knows which way to go.
        _playerFragment.setOnPlayerTouchedListener(object : PlayerFragment.OnPlayerInteractionListener {
            override fun onPlayerTouched() {
                if (!isPlayerPlaybackComplete) {
                    if (isPlayerPaused) {
                        onResumePlayback()
                    } else {
                        _playerFragment.pause()
                        _playerFragment.showPausedControls()
                        isPlayerPaused = true
                    }
                }
            }

            override fun onResumePlayback() {
                if (!isPlayerPlaybackComplete) {
                    _playerFragment.resume()
                    isPlayerPaused = false
                    _playerFragment.showPlayingControls()
                }
            }

            // Fast-forward starts only if the plan allows it and playback has not completed.
            override fun onLongTouchStart() {
                if (_subscriptionPlanFeatures.allowPlaybackSpeedChange && !isPlayerPlaybackComplete) {
                    _playerFragment.fastForward(true)
                }
            }

            override fun onLongTouchEnd() {
                // The end of a long touch checks only the plan flag, not completion, so
                // fast-forward is switched off even if playback completed during the press.
                if (_subscriptionPlanFeatures.allowPlaybackSpeedChange) {
                    _playerFragment.fastForward(false)
                }
            }

            // Handled the same way as a pausing tap, so a following tap resumes playback.
            override fun onLockedFastForwardTouched() {
                _playerFragment.pause()
                _playerFragment.showPausedControls()
                isPlayerPaused = true
            }
        })

        // Blocks the main thread until the conversation is loaded; the view model factory below
        // needs the loaded object.
        _conversation = Conversation.queryById(_conversationID).getSynchronouslyOnMain()

        val vmFactory = ConversationArchiveViewModelFactory(_conversation, uiSource, ConversationArchiveRepository())
        _viewModel = ViewModelProvider(this, vmFactory).get(
                ConversationArchiveViewModel::class.java
        )
        // The delegate is held weakly so the view model, which ViewModelProvider keeps across
        // configuration changes, does not keep this activity instance reachable.
        _viewModel.delegate = WeakReference(this)

        // The title comes from the view model's copy of the conversation, which is what every
        // later view model call works on.
        ActivityUtils.setCustomActionBarTitle(this, _viewModel.conversation.buildFullTitle(this, false))
        setObservables()
        setupGridView()

        _viewBinding!!.archiveActivityGlacierReminderOverlay.archiveFromGlacierRequestSubtitle.text =
                getString(R.string.archive_from_glacier_request_subtitle, thawTimeHours)

        // The reminder overlay's button and the grid's onRequestThawClicked both go through
        // thawArchive.
        _viewBinding!!.archiveActivityGlacierReminderOverlay.archiveFromGlacierRequestBtn.setOnClickListener { thawArchive() }

        // The upsell variant shows the offer text and button and hides the retrieving button and
        // learn link; the other variant does the reverse, so exactly one pair is visible.
        if (_viewModel.showUpsell) {
            _viewBinding!!.archivePendingThawView.archiveFromGlacierUpsellButton.text = when {
                // With no free trial available the button offers a plain subscription; otherwise
                // it offers the free trial.
                !_viewModel.freeTrialAvailable() -> getString(R.string.subscription_offer_subscribe_title)
                else -> getString(R.string.plus_upsell_try_free_subscribe)
            }

            _viewBinding!!.archivePendingThawView.archiveFromGlacierUpsellButton.setOnClickListener {

                val referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.STORAGE_HUB_ARCHIVE
                // Launched for a result under RequestCode.PREMIUM so onActivityResult can close
                // this screen after a successful purchase.
                startActivityForResult(
                        PickPlanActivity.buildStartIntent(this, PickPlanViewModel.Offer.Storage, referrer),
                        RequestCode.PREMIUM
                )
            }

            _viewBinding!!.archivePendingThawView.archiveFromGlacierUpsellText.visibility = View.VISIBLE
            _viewBinding!!.archivePendingThawView.archiveFromGlacierUpsellButton.visibility = View.VISIBLE
            _viewBinding!!.archivePendingThawView.archiveFromGlacierRetrievingBtn.visibility = View.GONE
            _viewBinding!!.archivePendingThawView.archiveFromGlacierRetrievingLearn.visibility = View.GONE
        } else {
            // In the non-upsell variant, the retrieving button behaves like the back button,
            // including its view-mode check.
            _viewBinding!!.archivePendingThawView.archiveFromGlacierRetrievingBtn.setOnClickListener { onBackPressed() }

            _viewBinding!!.archivePendingThawView.archiveFromGlacierRetrievingLearn.setOnClickListener { openArchiveLearnWebView() }

            _viewBinding!!.archivePendingThawView.archiveFromGlacierUpsellText.visibility = View.GONE
            _viewBinding!!.archivePendingThawView.archiveFromGlacierUpsellButton.visibility = View.GONE
            _viewBinding!!.archivePendingThawView.archiveFromGlacierRetrievingBtn.visibility = View.VISIBLE
            _viewBinding!!.archivePendingThawView.archiveFromGlacierRetrievingLearn.visibility = View.VISIBLE
        }

        // Retrying from the offline view runs the same page load as the initial load and the
        // scroll-to-bottom path.
        _viewBinding!!.archiveOfflineView.archiveFromGlacierOfflineTryAgainButton.setOnClickListener { loadMoreMessages() }

        // Requests the first page; the view model reports progress back through
        // onInitialLoadMoreMessagesStart and onLoadMoreMessagesFinish.
        loadMoreMessages()
    }

    /**
     * Every time the activity becomes active, the player view is resumed, a surface is requested,
     * and the view model returns to archive browser mode.
     */
    override fun didBecomeActive() {
        super.didBecomeActive()
        _viewBinding!!.archiveFromGlacierActivityPlayerView.onResume()
        _playerFragment.requestSurface()
        _viewModel.enterArchiveBrowserMode()
    }

    /**
     * The player view is paused and any open message menu is dismissed before the base class
     * handles going inactive.
     */
    override fun willBecomeInactive() {
        _viewBinding!!.archiveFromGlacierActivityPlayerView.onPause()
        if (_messageMenu != null) {
            _messageMenu!!.dismiss()
        }
        super.willBecomeInactive()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The offer screen was started with RequestCode.PREMIUM, so the returned request code is
        // compared against its ordinal. A successful purchase closes the archive instead of
        // staying on the upsell.
        if (requestCode == RequestCode.PREMIUM && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * The menu is cleared on each prepare so it only ever holds the done item added by
     * ActivityUtils.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        ActivityUtils.enableActionBarDoneMenu(this, menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both the home arrow and the done item go through onBackPressed so the view-mode
            // check below applies to them as well.
            android.R.id.home,
            R.id.done_menu_done -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // The mode is captured before backButtonPressed so the decision to leave uses the mode the
        // press happened in.
        val viewMode = _viewModel.viewMode
        _viewModel.backButtonPressed()

        // in polo playback mode the back button only returns to the archive browser;
        // the activity itself is only left from the archive browser mode
        if (viewMode === ConversationArchiveViewModel.ViewMode.ARCHIVE_BROWSER) {
            super.onBackPressed()
        }
    }

    /**
     * Logs the FAQ analytics event with the UI source, then opens the help article in whatever app
     * handles ACTION_VIEW for the link.
     */
    private fun openArchiveLearnWebView() {
        ConversationArchiveAnalytics.instance.archiveFaqOpen(_viewModel.uiSource, _viewModel.conversation)
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example/article/archive"))
        startActivity(browserIntent)
    }

    /**
     * Writes the extra into this activity's own launch intent and returns that intent as the
     * result, so the caller receives the conversation ID with the OkShowConversation code.
     */
    private fun configureActivityResultToShowConversation() {
        // pass back the conversation to be shown
        intent.putExtra("RESULT_OK_SHOW_CONVERSATION_ID", _conversationID)
        setResult(ResultCode.OkShowConversation, intent)
    }

    /**
     * Each binding feeds one boolean flag from the view model into one view setter; together these
     * are the only way the view model changes what is visible.
     */
    private fun setObservables() {
        _viewObservable!!.bind(_viewModel.glacierSheetShouldShow) { this.setGlacierViewVisibility(it) }
        _viewObservable!!.bind(_viewModel.pendingThawShouldShow) { this.setPendingThawVisibility(it) }
        _viewObservable!!.bind(_viewModel.archiveGridShouldShow) { this.setConversationArchiveGridVisibility(it) }
        _viewObservable!!.bind(_viewModel.polosAvailableSheetShouldShow) { this.setPolosAvailableVisibility(it) }
        _viewObservable!!.bind(_viewModel.actionBarShouldShow) { this.setActionBarVisibility(it) }
        _viewObservable!!.bind(_viewModel.playerShouldShow) { this.setPlayerVisibility(it) }
        _viewObservable!!.bind(_viewModel.keepScreenOn) { this.setKeepScreenOn(it) }
        _viewObservable!!.bind(_viewModel.offlineViewShouldShow) { this.setOfflineViewVisibility(it) }
    }

    /**
     * Shows a progress indicator, submits the toggle, and handles the outcome on the main thread.
     * A null result only hides the progress. REACHED_LIMIT shows the limit alert, ERROR shows the
     * no-connection toast, and COMPLETE shows a toast that depends on the new bookmark state.
     */
    private fun toggleBookmark(cellViewModel: ConversationGridCellViewModel) {
        _log.trace("toggleBookmark called")

        showProgress(getString(R.string.one_moment))
        cellViewModel.toggleMessageBookmark().submit().completeOnMain { result ->
            hideProgress()
            when {
                result == null -> return@completeOnMain
                result.status == ToggleBookmarkedResponseStatus.REACHED_LIMIT -> {
                    BookmarksAnalytics.instance.bookmarkAddDenied()
                    showNoActionAlert(
                            R.string.bookmarked_polos_limit_title,
                            R.string.bookmarked_polos_limit_msg
                    )
                }
                result.status == ToggleBookmarkedResponseStatus.ERROR -> showNoConnectionToast()
                result.status == ToggleBookmarkedResponseStatus.COMPLETE -> {
                    // isBookmarked is read after the toggle has completed, so false here means the
                    // bookmark was just removed.
                    if (!cellViewModel.isBookmarked.get()
                    ) {
                        Toast(this).makeText(layoutInflater, getString(R.string.storyline_bookmark_polo_alert_remove))
                                .show()
                    } else {
                        BookmarksAnalytics.instance.bookmarkAdd()
                        val archiveMessage = cellViewModel.archiveMessage
                        // Only the title differs between notes and videos; both cases use the same
                        // message string. An empty note string counts as no note here.
                        val hasNoteText = !archiveMessage.noteText.isNullOrEmpty()
                        val alertTitle: String
                        val alertMsg: String
                        if (hasNoteText) {
                            alertTitle = getString(R.string.storyline_bookmark_note_alert_title)
                            alertMsg = getString(R.string.storyline_bookmark_polo_alert_msg)
                        } else {
                            alertTitle = getString(R.string.storyline_bookmark_polo_alert_title)
                            alertMsg = getString(R.string.storyline_bookmark_polo_alert_msg)
                        }
                        Toast(this).makeTextMultiLine(layoutInflater, alertTitle, alertMsg).show()
                    }
                }
            }
        }
    }

    /**
     * The permission is only requested up to API 29; callers go through the generated
     * saveArchiveMessageWithPermissionCheck. The video is downloaded first, then saved to device
     * storage on a background task, with the progress text updated between the two stages.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = 29)
    fun saveArchiveMessage(archiveMessageModel: ConversationGridCellViewModel) {
        _log.trace("saveArchiveMessage called")

        showProgress(getString(R.string.storyline_downloading_video))

        val archiveMessage = archiveMessageModel.archiveMessage
        val downloadRequest =
            DownloadRequest(
                archiveMessage.videoID,
                archiveMessage.readToken,
                null,
                archiveMessage.videoUrl,
                false
            )

        val downloadNotify = object : DownloadNotifyIntf {
            // Runs on the main thread, which the assert enforces. It moves straight on to saving
            // without inspecting the error argument.
            override fun complete(error: Status?) {
                PlatformUtils.AssertMainThread()
                updateProgress(getString(R.string.storyline_saving_video))
                val ob: TaskObservable<VideoUtils.VideoDetails?> =
                    Task.submit { VideoUtils.saveVideo(
                        this@ConversationArchiveActivity,
                        archiveMessage.videoID,
                        Instant.ofEpochSecond(archiveMessage.createdAt)
                    ) }
                ob.completeOnMain { file ->
                    if (!isActivityDestroyed) {
                        hideProgress()
                        if (file != null) {
                            // The message is the completion string, a space, then the saved file's
                            // name; for a file named clip.mp4 it ends in " clip.mp4".
                            val message = getString(R.string.storyline_save_complete) + " " + file.name
                            val title = getString(R.string.storyline_save_complete_title)
                            showNoActionAlert(title, message)
                        } else {
                            showErrorSavingPoloToast()
                        }
                    }
                }
            }
        }

        // Analytics are sent before the download starts, so the save is logged even if the
        // download or the save later fails.
        ConversationArchiveAnalytics.instance.archiveMessageSave(archiveMessage, _conversationID)
        TransmissionManager.getInstance().download(downloadRequest, downloadNotify)
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    override fun showRationaleForStorage(request: PermissionRequest) {
        // Delegates to the shared storage rationale dialog, which receives the request so it can
        // proceed or cancel.
        showRationaleForStorageSaveVideo(request)
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    internal fun onWriteExternalNeverAskAgain() {
        // Reached when the user has permanently denied the permission; it offers to open the app's
        // permission settings for this feature.
        promptOpenPermissionSettings("SAVE_VIDEO", Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * The cell is removed from the grid before the server call, and the retryable DELETE is not
     * awaited, so the UI never waits on the network. For xid abc, message m1 and archiveMarkSec
     * 1000, the path is conversations/abc/messages/m1/archive/1000.
     */
    private fun deleteArchiveMessage(
        archiveMessageModel: ConversationGridCellViewModel,
        adminDeleteForGroup: AdminDeleteForGroup
    ) {
        _log.trace("deleteArchiveMessage called")

        _viewBinding!!.archiveActivityConversationArchiveGrid.removeMessage(archiveMessageModel)
        ConversationArchiveAnalytics.instance
            .archiveMessageDelete(archiveMessageModel.archiveMessage, _conversationID)

        val url = "conversations/" +
                _viewModel.conversation.xid +
                "/messages/" +
                archiveMessageModel.archiveMessage.messageID +
                "/archive/" +
                _viewModel.conversation.archiveMarkSec

        val call = RestApiCall(RestApiCall.Method.DELETE, url)
        // Only the admin delete-for-everyone path adds remove_for_all; every other path deletes
        // for the current user only.
        if (adminDeleteForGroup === AdminDeleteForGroup.TRUE) {
            call.addUrlParam("remove_for_all", true)
        }

        call.executeRetryable("messages/archive")
    }

    /**
     * Asks for confirmation in a destructive-styled dialog; only the positive button performs the
     * delete, and cancel does nothing.
     */
    private fun confirmDeleteArchiveMessage(
        archiveMessageModel: ConversationGridCellViewModel,
        adminDeleteForGroup: AdminDeleteForGroup
    ) {
        _log.trace("confirmDeleteArchiveMessage called")

        var messageType = getString(R.string.storyline_option_polo)
        // Any non-null note text, even an empty string, makes the message count as a note for the
        // wording.
        if (archiveMessageModel.archiveMessage.noteText != null) {
            messageType = getString(R.string.storyline_menu_options_note_type)
        }

        AlertDialog.Builder(this, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)
            .setTitle(getString(R.string.storyline_delete_polo_alert_title2))
            .setMessage(getString(R.string.storyline_delete_polo_alert_msg2, messageType))
            .setPositiveButton(getString(R.string.delete)) { _, _ ->
                deleteArchiveMessage(archiveMessageModel, adminDeleteForGroup)
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .create()
            .show()
    }

    /**
     * Deletes immediately with no dialog; it is reached from the admin chooser's remove-for-self
     * option. Analytics are skipped for the test bot conversation.
     */
    private fun confirmRemoveArchiveMessage(archiveMessageModel: ConversationGridCellViewModel) {
        if (!_viewModel.conversation.isTestBotConversation) {
            ConversationAnalytics.instance.removePolo(archiveMessageModel.archiveMessage)
        }
        deleteArchiveMessage(archiveMessageModel, AdminDeleteForGroup.FALSE)
    }

    /**
     * The non-admin remove path: confirms with a remove-worded dialog, then deletes for self only.
     */
    private fun confirmRemoveArchiveMessageForSelf(archiveMessageModel: ConversationGridCellViewModel) {
        var messageType = getString(R.string.storyline_option_polo)
        if (archiveMessageModel.archiveMessage.noteText != null) {
            messageType = getString(R.string.storyline_menu_options_note_type)
        }

        AlertDialog.Builder(this, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)
            .setTitle(getString(R.string.storyline_remove_polo_alert_title, messageType))
            .setMessage(getString(R.string.storyline_remove_polo_alert_msg, messageType))
            .setPositiveButton(getString(R.string.remove)) { _, _ ->
                deleteArchiveMessage(archiveMessageModel, AdminDeleteForGroup.FALSE)
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .create()
            .show()
    }

    /**
     * Builds a fresh popup for one message each time and makes items visible case by case: copy
     * for notes, a bookmark item matching the current state, save for videos, and then either
     * delete for the creator or remove for other non-broadcast-viewer members. messageType is only
     * used in the delete and remove titles.
     */
    private fun showArchiveMessageMenu(
        view: View,
        cellViewModel: ConversationGridCellViewModel,
        messageType: String
    ) {
        _log.trace("showArchiveMessageMenu called")

        _messageMenu = PopupMenu(this, view)
        _messageMenu!!.inflate(R.menu.conversation_archive_message_long_press)
        val archiveMessage = cellViewModel.archiveMessage
        val menu = _messageMenu!!.menu
        val userManager = ApplicationIntf.getUserManager()
        val currentUser: User? = userManager?.currentUser
        // False when there is no user manager or no current user, so those cases fall through to
        // the remove branch or to no delete option at all.
        val isCurrentUserCreator = currentUser != null && archiveMessage.creator.userID == currentUser.xid
        var item: MenuItem

        if (archiveMessage.noteText != null) {
            item = menu.findItem(R.id.conversation_archive_message_menu_copy_note)
            item.isVisible = true
            item.setOnMenuItemClickListener {
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // The note text is used as both the clip label and the copied content.
                val clip = ClipData.newPlainText(archiveMessage.noteText, archiveMessage.noteText)
                clipboard.setPrimaryClip(clip)
                true
            }
        }

        //bookmark
        item = menu.findItem(when
        {
            cellViewModel.isBookmarked.get() -> R.id.conversation_archive_message_remove_bookmark
            else -> R.id.conversation_archive_message_bookmark
        }
        )


        item.isVisible = true
        item.setOnMenuItemClickListener {
            toggleBookmark(cellViewModel)
            true
        }

        // The save item is shown at once, but its click listener is attached only after the
        // creator lookup completes, so until then this branch has not yet set what a tap does.
        if (archiveMessage.noteText == null) {
            val saveItem = menu.findItem(R.id.conversation_archive_message_menu_save_video)
            saveItem.isVisible = true

            User.queryByXid(archiveMessage.creator.userID)
                    .completeOnMain { messageCreator ->
                        saveItem.setOnMenuItemClickListener {

                            if (messageCreator.isCurrentUser) {
                                // our messages can always be saved.
                                this.saveArchiveMessageWithPermissionCheck(cellViewModel
                                )
                            } else {

                                // need to see if another user has disabled saving stories
                                showProgress(getString(R.string.one_moment))
                                // Other users can disable saving, so their setting is fetched
                                // before saving; a progress indicator covers the request.
                                messageCreator.isSharingEnabled()
                                        .completeOnMain { sharingEnabledResponse ->
                                            hideProgress()
                                            // A non-null status means the sharing check itself
                                            // failed, so a connection error is shown instead of a
                                            // decision.
                                            if (sharingEnabledResponse.status != null) {
                                                showNoConnectionToast()
                                            } else if (!sharingEnabledResponse.sharingEnabled) {
                                                // Show alert message if user is not permitted to save somebody else's polo.
                                                ConversationArchiveAnalytics.instance
                                                        .archiveMessageSaveRestricted(archiveMessage)
                                                showSharingRestrictedToast(archiveMessage.creator.firstName)
                                            } else {
                                                this.saveArchiveMessageWithPermissionCheck(cellViewModel
                                                )
                                            }
                                        }
                            }
                            true
                        }
                    }
        }

        // For the creator, the save listener is set directly without waiting for the lookup, and
        // the delete item is titled with the message type.
        if (isCurrentUserCreator) {
            if (archiveMessage.noteText == null) {
                item = menu.findItem(R.id.conversation_archive_message_menu_save_video)
                item.isVisible = true
                item.setOnMenuItemClickListener {
                    this.saveArchiveMessageWithPermissionCheck(cellViewModel
                    )
                    true
                }
            }
            item = menu.findItem(R.id.conversation_archive_message_menu_delete)
            item.isVisible = true
            item.title = getString(R.string.storyline_option_delete_this_polo, (messageType))
            item.setOnMenuItemClickListener {
                confirmDeleteArchiveMessage(cellViewModel, AdminDeleteForGroup.FALSE)
                true
            }
        } else if (!_viewModel.conversation.isCurrentUserBroadcastViewer) {
            item = menu.findItem(R.id.conversation_archive_message_menu_remove)
            item.isVisible = true
            item.title = getString(R.string.storyline_option_remove_this_polo, (messageType))
            item.setOnMenuItemClickListener {
                // Index 0 of the chooser removes for self immediately; index 1 opens the
                // delete-for-everyone confirmation with the admin flag set.
                if (_viewModel.conversation.isCurrentUserAdmin) {
                    // If current user is the conversation admin, give option of deleting for self or everyone.
                    val itemList = ArrayList<String>()
                    itemList.add(getString(R.string.storyline_remove_polo_admin_alert_self))
                    itemList.add(getString(R.string.storyline_remove_polo_admin_alert_all))
                    val title = getString(R.string.storyline_remove_polo_admin_alert_title, (messageType))
                    val msg = getString(R.string.storyline_remove_polo_admin_alert_msg, (messageType))
                    SingleSelectMultiItemDialogBuilder.showSingleSelectMultiItemDialog(
                            title,
                            msg,
                            itemList,
                            HashSet(),
                        { _, which ->
                            when (which) {
                                0 -> confirmRemoveArchiveMessage(cellViewModel)
                                1 -> confirmDeleteArchiveMessage(
                                    cellViewModel,
                                    AdminDeleteForGroup.TRUE
                                )
                            }
                        },
                            SingleSelectMultiItemDialogBuilder.DismissButton.Cancel,
                            true
                    )
                } else {
                    // Non-admins can only remove the message for themselves, after confirming.
                    confirmRemoveArchiveMessageForSelf(cellViewModel)
                }
                true
            }
        }

        _messageMenu!!.show()
    }

    /**
     * If the archive is playable, a note opens the menu and a video starts playback. While frozen,
     * a tap logs a frozen-play event and shows the reminder overlay instead.
     */
    private fun handleOnArchiveMessageClick(view: View, cellViewModel: ConversationGridCellViewModel, position: Int) {
        _log.trace("handleOnPoloClick called: polosArePlayable=" + _viewModel.polosArePlayable)

        val archiveMessage = cellViewModel.archiveMessage

        //if polo thawed, play as normal
        if (_viewModel.polosArePlayable) {
            // if its a note show menu with option to copy text
            if (archiveMessage.noteText != null) {
                val messageType = getString(R.string.storyline_menu_options_note_type)
                showArchiveMessageMenu(view, cellViewModel, messageType)
            } else {
                //otherwise its a video so play it
                val videoURLLog =
                        if (archiveMessage.videoUrl.length > 40)
                            archiveMessage.videoUrl.substring(0, 40)
                        else
                            ""

                _log.info("videoId: ${archiveMessage.videoID}, videoUrl: $videoURLLog...")

                // Playback mode is entered before the player starts, and the view model is told
                // afterwards, so the view flags flip to the player before the video loads.
                _viewModel.enterPoloPlaybackMode()
                _playerFragment.play(archiveMessage)
                _viewModel.playbackStarted(archiveMessage)
            }
        } else {
            //if polo still frozen, send analytics and show reminder overlay
            ConversationArchiveAnalytics.instance.archiveFrozenPlay(
                    _viewModel.uiSource,
                    _viewModel.conversation.id,
                    archiveMessage
            )

            //keep the tapped cell visible above the glacier reminder overlay
            _viewBinding!!.archiveActivityConversationArchiveGrid.scrollToPosition(position)

            showGlacierReminderOverlayWithAnimation()
        }
    }

    /**
     * Long press opens the same menu as a note tap, labelled as a polo or a note. While frozen, it
     * behaves exactly like a frozen tap.
     */
    private fun handleOnArchiveMessageLongClick(
        view: View,
        cellViewModel: ConversationGridCellViewModel,
        position: Int
    ) {
        _log.trace("handleOnPoloLongClick called: polosArePlayable=" + _viewModel.polosArePlayable)

        //if ready to be played, show context menu
        if (_viewModel.polosArePlayable) {
            //note to differentiate the messageType
            val messageType: String
            if (cellViewModel.archiveMessage.noteText == null) {
                messageType = getString(R.string.storyline_option_polo)
                showArchiveMessageMenu(view, cellViewModel, messageType)
            } else {
                messageType = getString(R.string.storyline_menu_options_note_type)
                showArchiveMessageMenu(view, cellViewModel, messageType)
            }

            //otherwise, if polo still frozen, send analytics and show reminder overlay
        } else {
            ConversationArchiveAnalytics.instance.archiveFrozenPlay(
                    _viewModel.uiSource,
                    _viewModel.conversation.id,
                    cellViewModel.archiveMessage
            )

            //keep the pressed cell visible above the glacier reminder overlay
            _viewBinding!!.archiveActivityConversationArchiveGrid.scrollToPosition(position)

            showGlacierReminderOverlayWithAnimation()
        }
    }

    /**
     * Routes grid taps, long presses and thaw-button presses to the handlers above, and uses the
     * scroll state both to hide the reminder overlay and to page.
     */
    private fun setupGridView() {
        _log.trace("setupGridView called")

        _viewBinding!!.archiveActivityConversationArchiveGrid.setBackgroundColor(
            ContextCompat.getColor(this, R.color.white_primary)
        )

        _viewBinding!!.archiveActivityConversationArchiveGrid.setClickListener(object : ConversationArchiveGridView.ClickListener {
            override fun onArchiveMessageClicked(
                view: View,
                cellViewModel: ConversationGridCellViewModel,
                position: Int
            ) {
                handleOnArchiveMessageClick(view, cellViewModel, position)
            }

            override fun onArchiveMessageLongClicked(
                view: View,
                cellViewModel: ConversationGridCellViewModel,
                position: Int
            ) {
                handleOnArchiveMessageLongClick(view, cellViewModel, position)
            }

            override fun onRequestThawClicked() {
                thawArchive()
            }
        })

        _viewBinding!!.archiveActivityConversationArchiveGrid.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                //hide overlay on scroll
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideGlacierReminderOverlayWithAnimation()
                }

                //idle, so we can pull page (don't load if already at end of archive)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Paging happens only when scrolling settles at the bottom and the view model
                    // has not reported the end of the archive.
                    if (_viewBinding!!.archiveActivityConversationArchiveGrid.isScrolledToBottom) {
                        if (!_viewModel.endOfArchiveReached) {
                            loadMoreMessages()
                        }
                    }
                }
            }
        })
    }

    /**
     * Hides the overlay instantly, with no animation; alpha is reset to 0 so a later fade-in
     * starts from transparent.
     */
    private fun hideGlacierReminderOverlay() {
        _log.trace("hideGlacierReminderOverlay called")
        _viewBinding!!.archiveActivityGlacierReminderOverlay.root.visibility = View.GONE
        _viewBinding!!.archiveActivityGlacierReminderOverlay.root.alpha = 0f
    }

    /**
     * Fades the overlay in over the shared duration. It becomes visible when the fade starts; if
     * the fade is cancelled it goes back to hidden and transparent; on completion alpha is pinned
     * at 1.
     */
    private fun showGlacierReminderOverlayWithAnimation() {
        _log.trace("showGlacierReminderOverlayWithAnimation called")

        _viewBinding!!.archiveActivityGlacierReminderOverlay.root.animate()
                .alpha(1f)
                .setDuration(ANIMATION_DURATION.toMillis())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        _viewBinding!!.archiveActivityGlacierReminderOverlay.root.visibility = View.VISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        _viewBinding!!.archiveActivityGlacierReminderOverlay.root.visibility = View.GONE
                        _viewBinding!!.archiveActivityGlacierReminderOverlay.root.alpha = 0f
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        _viewBinding!!.archiveActivityGlacierReminderOverlay.root.alpha = 1f
                    }
                })
                .start()
    }

    /**
     * Fades the overlay out and marks it GONE only at the end; a cancelled fade-out restores full
     * opacity, so the overlay is never left half-faded. Because each view has one property
     * animator, setListener replaces the listener set by a pending fade-in.
     */
    private fun hideGlacierReminderOverlayWithAnimation() {
        _log.trace("hideGlacierReminderOverlayWithAnimation called")

        _viewBinding!!.archiveActivityGlacierReminderOverlay.root.animate()
                .alpha(0f)
                .setDuration(ANIMATION_DURATION.toMillis())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        _viewBinding!!.archiveActivityGlacierReminderOverlay.root.alpha = 1f
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        _viewBinding!!.archiveActivityGlacierReminderOverlay.root.visibility = View.GONE
                        _viewBinding!!.archiveActivityGlacierReminderOverlay.root.alpha = 0f
                    }
                }).start()
    }

    //TASK EXECUTION
    private fun loadMoreMessagesTask(): TaskObservable<Unit> {
        return Task.submit {
            _viewModel.loadMoreMessages()
        }
    }

    @MainThread
    private fun loadMoreMessages() {
        // Enforces the main-thread annotation at runtime before submitting the background load.
        PlatformUtils.AssertMainThread()
        _log.trace("loadMoreMessages called")

        loadMoreMessagesTask()
    }

    /**
     * Runs the thaw request on a background task; its outcome arrives through the onRequestThaw
     * delegate callbacks.
     */
    private fun requestArchiveThawTask(): TaskObservable<Unit> {

        return Task.submit {
            _viewModel.requestArchiveThaw()
        }
    }

    @WorkerThread
    private fun thawArchive() {
        _log.trace("thawArchive called")

        requestArchiveThawTask()
    }

    //MVVM UI UPDATES
    private fun setPendingThawVisibility(visible: Boolean) {
        _log.trace("setPendingThawVisibility called: $visible")

        val useSubscriberCopy = _viewModel.useSubscriberCopyOnPendingScreen

        if (useSubscriberCopy) {
            _viewBinding!!.archivePendingThawView.archiveFromGlacierRetrievingTitle.text =
                    getString(R.string.conversation_archive_retrieving_subscriber_title)
            _viewBinding!!.archivePendingThawView.archiveFromGlacierRetrievingSubtitle.text =
                    getString(R.string.conversation_archive_retrieving_subscriber_subtitle, thawTimeHours)
        } else {
            _viewBinding!!.archivePendingThawView.archiveFromGlacierRetrievingTitle.text =
                    getString(R.string.conversation_archive_retrieving_title)
            _viewBinding!!.archivePendingThawView.archiveFromGlacierRetrievingSubtitle.text =
                    getString(R.string.conversation_archive_retrieving_subtitle, thawTimeHours)
        }

        _viewBinding!!.archivePendingThawView.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Showing adds the frozen header to the grid; hiding removes it and also hides the reminder
     * overlay immediately, since a thawed archive no longer needs it.
     */
    private fun setGlacierViewVisibility(visible: Boolean) {
        _log.trace("setGlacierViewVisibility called: $visible")

        if (visible) {
            _viewBinding!!.archiveActivityConversationArchiveGrid.showArchiveFrozenHeader()
        } else {
            hideGlacierReminderOverlay()
            _viewBinding!!.archiveActivityConversationArchiveGrid.hideArchiveFrozenHeader()
        }
    }

    private fun setConversationArchiveGridVisibility(visible: Boolean) {
        _log.trace("setConversationArchiveGridVisibility called: $visible")

        _viewBinding!!.archiveActivityConversationArchiveGrid.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setPolosAvailableVisibility(visible: Boolean) {
        _log.trace("setPolosAvailableVisibility called: $visible")

        if (visible) {
            _viewBinding!!.archiveActivityConversationArchiveGrid.showPolosAvailableHeader()
        } else {
            _viewBinding!!.archiveActivityConversationArchiveGrid.hidePolosAvailableHeader()
        }
    }

    private fun setActionBarVisibility(visible: Boolean) {
        _log.trace("setActionBarVisibility called: $visible")

        ActivityUtils.setActionBarVisible(this, visible)
    }

    private fun setPlayerVisibility(visible: Boolean) {
        _log.trace("setPlayerVisibility called: $visible")

        _viewBinding!!.archiveFromGlacierActivityPlayerView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setKeepScreenOn(keepScreenOn: Boolean) {
        _log.trace("setKeepScreenOn called: $keepScreenOn")

        // Applied through ActivityUtils, so the screen's keep-awake state follows the view model's
        // flag while bound.
        ActivityUtils.setKeepScreenOn(keepScreenOn)
    }

    private fun setOfflineViewVisibility(visible: Boolean) {
        _log.trace("setOfflineViewVisibility called: $visible")

        _viewBinding!!.archiveOfflineView.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Reports this screen as the ARCHIVE UI mode.
     */
    override val uiMode: UiMode get() {
        return UiMode.ARCHIVE
    }

    /**
     * Sends permission analytics, then hands the result to the generated two-argument overload,
     * which either runs the pending save or calls the never-ask-again handler.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        submitPermissionAnalytics(permissions, grantResults)

        // forward the result to the generated permissions dispatcher
        this.onRequestPermissionsResult(requestCode,
            grantResults
        )
    }

    //POLO PLAYBACK METHODS
    override fun onBackOutOfPoloPlayback() {
        _log.trace("onBackOutOfPoloPlayback called")

        _playerFragment.stop()
    }

    /**
     * Sets the show-conversation result when the view model reports leaving the archive.
     */
    override fun onBackOutOfArchive() {
        _log.trace("onBackOutOfArchive called")

        configureActivityResultToShowConversation()
    }

    /**
     * Delegate callbacks can arrive on the background task's thread, so this one and all the
     * following UI work is posted to the main thread.
     */
    override fun onInitialLoadMoreMessagesStart() {
        PlatformUtils.runOnMain(Runnable { showProgress(R.string.one_moment) })
    }

    /**
     * Later pages show a footer loader in the grid instead of the full-screen progress used for
     * the first page.
     */
    override fun onLoadMoreMessagesNextPageStart() {
        PlatformUtils.runOnMain(Runnable { _viewBinding!!.archiveActivityConversationArchiveGrid.showPageLoaderFooter() })
    }

    /**
     * A failed next page only shows a toast joining the offline title and body with a newline;
     * messages already loaded stay in the grid.
     */
    override fun onLoadMoreMessagesNextPageFail() {
        PlatformUtils.runOnMain(Runnable {
            val alertTitle = getString(R.string.archive_from_glacier_offline_title)
            val alertMsg = getString(R.string.archive_from_glacier_offline_body)
            val alertMessage = "$alertTitle\n$alertMsg"
            Toast(this).makeText(layoutInflater, alertMessage).show()
        })
    }

    /**
     * Hides both the footer loader and the progress indicator, so this single callback ends both
     * the first-page and next-page loading states before appending the new cells.
     */
    override fun onLoadMoreMessagesFinish(messages: List<ConversationGridCellViewModel>) {
        PlatformUtils.runOnMain(Runnable {
            _log.debug("total messages loaded: " + messages.size)
            _viewBinding!!.archiveActivityConversationArchiveGrid.hidePageLoaderFooter()
            _viewBinding!!.archiveActivityConversationArchiveGrid.addMessages(messages)
            hideProgress()
        })
    }

    override fun onRequestThawStart() {
        PlatformUtils.runOnMain(Runnable { showProgress(R.string.one_moment) })
    }

    /**
     * Generic thaw errors produce no UI here.
     */
    override fun onRequestThawGenericError() {
        //Do nothing
    }

    override fun onRequestThawFinish() {
        PlatformUtils.runOnMain(Runnable {
            _log.debug("thaw archive request complete")
            hideProgress()
        })
    }

    /**
     * Exceeding the thaw limit shows a two-line toast with title and message.
     */
    override fun onRequestThawLimitExceededError() {
        PlatformUtils.runOnMain(Runnable {
            val alertTitle = getString(R.string.archive_from_glacier_thaw_limit_title)
            val alertMsg = getString(R.string.archive_from_glacier_thaw_limit_message)
            Toast(this).makeTextMultiLine(layoutInflater, alertTitle, alertMsg).show()
        })
    }

    override fun onRequestThawNetworkError() {
        PlatformUtils.runOnMain(Runnable { showNoConnectionToast() })
    }

    /**
     * Gives the player fragment the player view from this layout, which is why the binding must
     * exist before the fragment asks for it.
     */
    override fun getPlayerView(): PlayerView {
        return _viewBinding!!.archiveFromGlacierActivityPlayerView
    }

    /**
     * Builds an analytics map from whatever is available: the error description and code when
     * error is non-null, the conversation xid (empty when null), and the message and video IDs
     * from the request. The message and video parameters are not used.
     */
    override fun onPlaybackFailed(message: Message?, video: Video?, request: DownloadRequest?, error: Status?) {
        val errorMap = HashMap<String, String>()
        error?.let {
            errorMap["ErrorDescription"] = it.specificErrorDescription

            errorMap["ErrorCode"] = error.specificError
        }

        errorMap["ConversationID"] = _conversation.xid ?: ""

        request?.let {
            request.messageID?.let { messageID ->
                errorMap["MessageID"] = messageID
            }
            errorMap["VideoID"] = request.videoID
        }

        ConversationArchiveAnalytics.instance.archivePlayError(errorMap)
    }

    /**
     * The remaining playback events need no handling on this screen.
     */
    override fun onPlaybackBuffered(message: Message?, video: Video?) {}

    override fun onPlaybackReadyToDisplay() {}

    override fun onPlaybackStarted(message: Message?, video: Video?) {}

    override fun onPlaybackStopped(message: Message?, video: Video?, playedToEnd: Boolean) {}

    companion object {
        /**
         * Builds the launch intent; onCreate reads CONVERSATION_ID and UI_SOURCE back, and the
         * source is stored by its enum name.
         */
        @JvmStatic
        fun buildStartIntent(
                context: Context?,
                conversation: Conversation,
                source: ConversationArchiveAnalytics.UISource
        ): Intent {
            return BaseActivityLoadIntent(context, ConversationArchiveActivity::class.java).apply {
                putExtra("CONVERSATION_ID", conversation.id)
                putExtra("UI_SOURCE", source.name)
            }
        }
    }
}
