/*
 * Shows the user's bookmarked messages in a list view. It swaps between the list and an
 * empty-state view as the list changes, and opens playback or an options menu when an item is
 * tapped. When playback reports content as unavailable, it checks the conversation archive's state
 * off the main thread and may request a thaw. The options menu differs for the message's creator
 * and for others, and for text or video messages: forward, save video, copy text or link, and
 * remove bookmark. Saving goes through PermissionsDispatcher for the storage permission, and the
 * list's loader runs only between willShow and didHide.
 */
package co.prisator.marcopolo.ui.screens.userSettings.bookmarks

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope

import co.prisator.common.utils.ActivityUtils
import co.prisator.common.utils.log
import co.prisator.hbmx.ErrorCode
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ArchiveThawResponseStatus
import co.prisator.hbmx.mp.ArchiveViewState
import co.prisator.hbmx.mp.ConversationArchiveIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.BookmarkedPolosListActivityBinding
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.enthusiast.SubscriptionOfferManager
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.conversation.SharePoloAnalytics
import co.prisator.marcopolo.ui.screens.forwardMessage.ForwardMessageActivity
import co.prisator.marcopolo.ui.screens.player.MessagePlaybackActivity
import co.prisator.marcopolo.utils.DialogChoices
import co.prisator.marcopolo.utils.containsOneLink
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.setContentView
import co.prisator.marcopolo.utils.showErrorSavingPoloToast
import co.prisator.marcopolo.utils.showNoConnectionToast
import co.prisator.marcopolo.utils.showSharingRestrictedToast
import co.prisator.marcopolo.utils.showSingleSelectMultiItemAlert
import co.prisator.marcopolo.utils.currentUser

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.RuntimePermissions

@StabilityInferred(parameters = 0)
@RuntimePermissions
class BookmarkedPolosListActivity : BaseNotificationActionBarActivity() {

    /**
     * Created on first access, so the plan features are built only once a forward option is
     * actually tapped.
     */
    private val subscriptions: SubscriptionPlanFeatures by lazy { SubscriptionPlanFeatures() }

    /**
     * Reports this screen to the base activity as the bookmarks mode.
     */
    override val uiMode: UiMode
        get() = UiMode.BOOKMARKS

    /**
     * Assigned in onCreate; the view getters below read it each time, so touching them before
     * onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var _viewBinding: BookmarkedPolosListActivityBinding
    private val bookmarkListView: BookmarkedPolosListView
        get() = _viewBinding.bookmarkedPolosListActivityListView
    private val emptyListView: View
        get() = _viewBinding.bookmarkedPolosListActivityEmptyListView
    private val noBookmarkMessageTextView: TextView
        get() = _viewBinding.bookmarkedPolosListActivityMsg

    /**
     * Wires the layout, action bar and list callbacks; the loader itself is not started here but
     * in willShow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewBinding = BookmarkedPolosListActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding)

        ActivityUtils.setBackVisible(this, true)
        co.prisator.marcopolo.utils.ActivityUtils.setCustomActionBarTitle(
            this,
            getString(R.string.bookmarked_polos_toolbar_title)
        )

        // Keeps exactly one of the empty-state view and the list visible, driven by the list
        // view's own change notifications.
        bookmarkListView.setListChangedListener(object : BookmarkedPolosListView.BookmarkListChangedListener {
            override fun onBookmarkListChanged(isEmpty: Boolean) {
                emptyListView.visibility = if (isEmpty) View.VISIBLE else View.GONE
                bookmarkListView.visibility = if (isEmpty) View.GONE else View.VISIBLE
            }
        })

        // Playback is started for a result so that failures come back through onActivityResult
        // with MESSAGE_PLAYBACK_REQUEST_CODE.
        bookmarkListView.setBookmarkClickListeners(object : BookmarkedPolosListView.BookmarkClickListener {
            override fun onMessageClicked(message: Message) {
                startActivityForResult(
                    MessagePlaybackActivity.buildStartIntent(this@BookmarkedPolosListActivity, message.xid),
                    MESSAGE_PLAYBACK_REQUEST_CODE
                )
            }

            override fun onOverflowClicked(message: Message) {
                showOverflowMenu(message)
            }
        })

        // On plans without bookmarks, the empty-state text is replaced with the basic-tier
        // message.
        if (!SubscriptionPlanFeatures().bookmarksEnabled) {
            noBookmarkMessageTextView.text = getString(R.string.bookmarked_polos_empty_msg_basic_tier)
        }
    }

    /**
     * Only results for MESSAGE_PLAYBACK_REQUEST_CODE (51) are handled; forward results (10) reach
     * only the superclass.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled playback carries no error, so it is ignored; any other result code is
        // treated as an error report.
        if (requestCode == MESSAGE_PLAYBACK_REQUEST_CODE && resultCode != Activity.RESULT_CANCELED) {
            // The player reports a failed playback through the error code's ordinal
            if (resultCode == ErrorCode.CONTENT_UNAVAILABLE.ordinal) {
                // Without a "cid" extra, or if no archive can be created for it, nothing further
                // happens and no analytics are sent.
                val conversationId = data?.getStringExtra("cid")
                conversationId?.let {
                    ConversationArchiveIntf.createForConversation(it)?.let { archive ->
                        Task.submit {
                            // Loading more messages runs inside Task.submit, off the main thread;
                            // the archive view state it returns decides which branch runs on the
                            // main thread.
                            val response = archive.loadMoreMessages()
                            response.archiveViewState!!
                        }.completeOnMain({ archiveViewState ->
                            when (archiveViewState!!) {
                                // In the REQUESTED state only the restoring notice is shown; no
                                // new thaw is requested here.
                                ArchiveViewState.REQUESTED -> {
                                    BookmarksAnalytics.instance.bookmarkPlayError("CONTENT_UNAVAILABLE_THAWING")
                                    showRestoringAlert()
                                }
                                // DELAY_REQUIRED both shows the notice and calls requestThaw, so
                                // the archive is asked to restore the conversation.
                                ArchiveViewState.DELAY_REQUIRED -> {
                                    BookmarksAnalytics.instance.bookmarkPlayError("CONTENT_UNAVAILABLE_REQUESTED")
                                    showRestoringAlert()
                                    requestThaw(conversationId)
                                }
                                // Playback failed even though the archive claims to be playable,
                                // so the player's error description is logged to analytics
                                // instead.
                                ArchiveViewState.PLAYABLE -> {
                                    log.warn("Bookmark content unavailable but archive view state was playable")
                                    BookmarksAnalytics.instance.bookmarkPlayError(
                                        data?.getStringExtra("error_description") ?: ""
                                    )
                                }
                            }
                        })
                    }
                }
            } else {
                // For any other error the description extra is sent, or an empty string when the
                // extra is absent.
                BookmarksAnalytics.instance.bookmarkPlayError(data?.getStringExtra("error_description") ?: "")
            }
        }
    }

    /**
     * Shows a two-line toast telling the user the content is being restored.
     */
    private fun showRestoringAlert() {
        Toast(this).makeTextMultiLine(
            layoutInflater,
            getString(R.string.bookmarked_polos_restoring_title),
            getString(R.string.bookmarked_polos_restoring_message)
        ).show()
    }

    /**
     * Looks up the conversation and asks the data layer to thaw its archive, both inside
     * Task.submit; only the outcome check runs on the main thread.
     */
    private fun requestThaw(cid: String) {
        Task.submit {
            // get() waits for the query result inside the background task.
            val conversation = Conversation.queryByXid(cid).get()
            return@submit ApplicationIntf.getDataLayer()?.conversationOps?.thawArchive(conversation)
        }.completeOnMain({ threadResponse ->
            if (threadResponse?.status != ArchiveThawResponseStatus.NO_ERROR) {
                // Also reached when the data layer or its conversationOps is null, since a null
                // response has a status that differs from NO_ERROR.
                log.error("Error requesting thaw for conversation " + cid + "): " + threadResponse?.status?.name)
            }
        })
    }

    /**
     * The action bar's home arrow goes through the back dispatcher, so it behaves the same as the
     * system back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The list loader starts each time the screen is shown, after the base class has done its
     * part.
     */
    override fun willShow() {
        super.willShow()
        bookmarkListView.startLoader()
    }

    /**
     * Stops the loader before the base class hides the screen, mirroring willShow.
     */
    override fun didHide() {
        bookmarkListView.stopLoader()
        super.didHide()
    }

    /**
     * Builds and shows the per-message options dialog; choices depend on whether the current user
     * created the message and whether it has text.
     */
    @MainThread
    fun showOverflowMenu(message: Message) {
        // Fails fast if called off the main thread, since dialogs and toasts are created here.
        PlatformUtils.AssertMainThread()

        // A missing user manager or user gives a null user, which makes owner false, so such
        // callers get the non-owner menu.
        val user: User? = ApplicationIntf.getUserManager()?.currentUser
        val owner: Boolean = user != null && message.creatorID == user.id
        val hasText: Boolean = message.text != null

        val dialogChoices =
            DialogChoices.Builder(this)

        // When containsOneLink returns null the plain copy label is used, otherwise the copy-link
        // label; it stays null for messages without text, and the !! uses below run only in the
        // text branches.
        val copyOrCopyLinkStringId =
            if (hasText) {
                if (containsOneLink(message.text!!) == null) R.string.bookmarked_polos_copy else R.string.bookmarked_polos_copy_link
            } else null

        // The creator's menu: forward without a sharing check, save video or copy text, and
        // remove.
        if (owner) {
            // Accounts without the forward feature see the subscription offer instead, and the
            // option returns without forwarding.
            dialogChoices.add(R.string.storyline_option_forward) { _, _ ->
                if (!subscriptions.forwardPoloEnabled) {
                    SubscriptionOfferManager.show(
                        this,
                        AnalyticSchema.Properties.SubPlusOfferReferrer.FORWARD_POLO
                    )
                    return@add
                }
                // The creator path sends the creator's own isCurrentUser flag, while the non-owner
                // path below sends owner.
                BookmarksAnalytics.instance.bookmarkMessageShare(message.creator.isCurrentUser)
                startActivityForResult(
                    ForwardMessageActivity.buildStartIntent(
                        this,
                        message,
                        message.conversation,
                        ForwardMessageActivity.ReturnToConversation.TRUE,
                        null
                    ),
                    FORWARD_MESSAGE_REQUEST_CODE
                )
            }

            // Messages without text are treated as video and get the save option; text messages
            // get a copy option.
            if (!hasText) {
                dialogChoices.add(R.string.bookmarked_polos_save) { _, _ ->
                    saveVideoWithPermissionCheck(message)
                }
            } else {
                // The clip's label and content are both the message text.
                dialogChoices.add(copyOrCopyLinkStringId!!) { _, _ ->
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(message.text, message.text)
                    clipboard.setPrimaryClip(clip)
                    Toast(this).makeText(layoutInflater, getString(R.string.copy_note_text_confirmation)).show()
                }
            }

            // Removal asks for confirmation first; on OK, the stored message is fetched by xid and
            // its bookmark toggled, which removes it.
            dialogChoices.add(R.string.bookmarked_polos_remove) { _, _ ->
                AlertDialog.Builder(this, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)
                    .setTitle(getString(R.string.storyline_bookmark_polo_alert_remove_title))
                    .setMessage(getString(R.string.storyline_bookmark_polo_alert_remove_msg))
                    .setPositiveButton(getString(R.string.ok)) { _, _ ->
                        lifecycleScope.launch {
                            // first() takes the repository flow's current value; if no stored
                            // message matches, the confirmation does nothing.
                            val messageRoom = appComponent.messageRepository.getByXid(message.xid).first()
                            if(messageRoom != null) {
                                // A failed toggle is only logged; the user sees no message.
                                val result = appComponent.messageBookmarkUseCase.toggle(messageRoom)
                                if (result.isFailure) {
                                    log.error("ToggleBookMarkResponseStatus ERROR")
                                }
                            }
                        }
                    }
                    .setNegativeButton(getString(R.string.cancel), null)
                    .create()
                    .show()
            }
        } else {
            // The menu for messages created by someone else; forwarding and saving first check
            // whether the creator allows sharing.
            dialogChoices.add(R.string.bookmarked_polos_forward) { _, _ ->
                if (!subscriptions.forwardPoloEnabled) {
                    SubscriptionOfferManager.show(
                        this,
                        AnalyticSchema.Properties.SubPlusOfferReferrer.FORWARD_POLO
                    )
                    return@add
                }
                // A progress indicator covers the sharing check and is hidden as soon as any
                // response arrives.
                showProgress(getString(R.string.one_moment))
                message.creator.isSharingEnabled().completeOnMain { response ->
                    hideProgress()

                    // A non-null status is treated as a request failure and shown as a
                    // no-connection toast; a null status with sharing disabled shows the
                    // restricted toast instead.
                    if (response.status != null) {
                        showNoConnectionToast()
                    } else if (!response.sharingEnabled) {
                        BookmarksAnalytics.instance.bookmarkMessageShareRestricted()
                        SharePoloAnalytics.instance.messageForwardRestricted(message)
                        showSharingRestrictedToast(message.creator.fullName)
                    } else {
                        BookmarksAnalytics.instance.bookmarkMessageShare(owner)
                        startActivityForResult(
                            ForwardMessageActivity.buildStartIntent(
                                this,
                                message,
                                message.conversation,
                                ForwardMessageActivity.ReturnToConversation.TRUE,
                                null
                            ),
                            FORWARD_MESSAGE_REQUEST_CODE
                        )
                    }
                }
            }

            // Saving someone else's video goes through the same sharing check before the
            // permission-checked save.
            if (!hasText) {
                dialogChoices.add(R.string.bookmarked_polos_save) { _, _ ->
                    showProgress(getString(R.string.one_moment))
                    message.creator.isSharingEnabled().completeOnMain({ response ->
                        hideProgress()

                        if (response.status != null) {
                            showNoConnectionToast()
                        } else if (!response.sharingEnabled) {
                            BookmarksAnalytics.instance.bookmarkMessageSaveRestricted()
                            SharePoloAnalytics.instance.messageSaveRestricted(message)
                            showSharingRestrictedToast(message.creator.fullName)
                        } else {
                            // saveVideoWithPermissionCheck lets PermissionsDispatcher request the
                            // storage permission if needed before it calls saveVideo.
                            saveVideoWithPermissionCheck(message)
                        }
                    })
                }
            } else {
                // Copying text needs no sharing check, unlike forwarding and saving.
                dialogChoices.add(copyOrCopyLinkStringId!!) { _, _ ->
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(message.text, message.text)
                    clipboard.setPrimaryClip(clip)
                    Toast(this).makeText(layoutInflater, getString(R.string.copy_note_text_confirmation)).show()
                }
            }

            // Same confirmation and bookmark toggle as the creator's remove option.
            dialogChoices.add(R.string.bookmarked_polos_remove) { _, _ ->
                AlertDialog.Builder(this, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)
                    .setTitle(getString(R.string.storyline_bookmark_polo_alert_remove_title))
                    .setMessage(getString(R.string.storyline_bookmark_polo_alert_remove_msg))
                    .setPositiveButton(getString(R.string.ok)) { _, _ ->
                        lifecycleScope.launch {
                            val messageRoom = appComponent.messageRepository.getByXid(message.xid).first()
                            if(messageRoom != null) {
                                val result = appComponent.messageBookmarkUseCase.toggle(messageRoom)
                                if (result.isFailure) {
                                    log.error("ToggleBookMarkResponseStatus ERROR")
                                }
                            }
                        }
                    }
                    .setNegativeButton(getString(R.string.cancel), null)
                    .create()
                    .show()
            }
        }

        // The dialog has a titled list of the gathered choices and a close button.
        showSingleSelectMultiItemAlert(
            getString(R.string.storyline_menu_options_polo_type),
            null, dialogChoices.build(), R.string.close
        )
    }

    /**
     * The write permission is only declared as needed up to API 29; on newer devices saveVideo
     * runs without asking for it.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = 29)
    fun saveVideo(message: Message) {
        // Without mounted external storage, an error toast is shown and nothing is saved or logged
        // to analytics.
        if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
            Toast(this).makeTextMultiLine(
                layoutInflater,
                getString(R.string.storyline_save_error_title), getString(R.string.storyline_external_storage_error)
            ).show()
            return
        }

        // A message with no video is logged and skipped silently.
        if (message.getVideo() == null) {
            log.error("Unable to save message without a video.")
            return
        }

        val isCurrentUser = message.creator.isCurrentUser
        SharePoloAnalytics.instance.messageSave(isCurrentUser, message)
        BookmarksAnalytics.instance.bookmarkMessageSave(isCurrentUser)
        showProgress(getString(R.string.one_moment))
        // The download runs in lifecycleScope; the result is then posted to the main thread for
        // the UI update.
        lifecycleScope.launch {
            val result = MPApplication.getInstance().appComponent.videoDownloadService.saveVideo(message)
            PlatformUtils.runOnMain {
                // If the activity was destroyed while the save was running, the progress and
                // toasts are skipped.
                if (isActivityDestroyed) {
                    return@runOnMain
                }
                hideProgress()
                if (result.isSuccess) {
                    Toast(this@BookmarkedPolosListActivity).makeText(
                        layoutInflater,
                        getString(R.string.storyline_save_complete_title)
                    ).show()
                } else {
                    showErrorSavingPoloToast()
                }
            }
        }
    }

    /**
     * Records permission analytics under the bookmarks source before handing the result to
     * PermissionsDispatcher.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        submitPermissionAnalytics(
            permissions, grantResults,
            AnalyticSchema.Properties.PermissionRequestSource.BOOKMARKS
        )
        // This two-argument overload is the PermissionsDispatcher handler, which calls saveVideo
        // when the permission is granted or the never-ask-again handler when it is permanently
        // denied.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Runs when the storage permission was permanently denied, offering to open the app's
     * permission settings under the "SAVE_VIDEO" tag.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onWriteExternalNeverAskAgain() {
        promptOpenPermissionSettings(
            "SAVE_VIDEO",
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    companion object {

        /**
         * Request codes for startActivityForResult; only the playback code is checked in
         * onActivityResult.
         */
        private const val MESSAGE_PLAYBACK_REQUEST_CODE = 51
        private const val FORWARD_MESSAGE_REQUEST_CODE = 10

        /**
         * Callers use this to open the screen; the intent is built by BaseActivityLoadIntent for
         * this activity class.
         */
        fun buildStartIntent(
            activity: Activity
        ): Intent {
            return BaseActivityLoadIntent(
                activity,
                BookmarkedPolosListActivity::class.java
            )
        }
    }

}
