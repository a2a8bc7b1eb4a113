/*
 * Lets the user forward one stored message to other conversations, or share it through outside
 * apps with the system chooser. onCreate reads the extras that buildStartIntent writes and loads
 * the disabled conversations in the background, and willShow loads the message by its XID. Once
 * the message is loaded, excludedConversations can add its conversation. handleDone forwards the
 * message to the picked conversations, and configureActivityResult reports those IDs back to the
 * caller. The share menu item goes through the permission check to forwardVideo, which picks
 * shareNote for text or shareVideo otherwise; both end in a chooser whose pick is reported by
 * broadcast.
 */
package co.prisator.marcopolo.ui.screens.forwardMessage

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.services.ThirdPartyChooserReceiver
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.conversationPicker.ConversationPickerActivity
import co.prisator.marcopolo.ui.screens.conversationPicker.ConversationPickerActivityView
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.showErrorSharingPoloToast
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class ForwardMessageActivity : ConversationPickerActivity(), LogProducer {
    /**
     * Stays -1 when the extra is missing, and is handed back as RESULT_OK_SHOW_CONVERSATION_ID
     * when the caller asked to return to the conversation.
     */
    private var _conversationID = 0
    private var _messageXID: String? = null
    /**
     * Null until Message.queryByXid completes. While it is null, handleDone forwards nothing and
     * excludedConversations leaves out the message's conversation.
     */
    private var _message: Message? = null
    /**
     * Stays null when the extra is absent or empty, because no query is run in either case.
     */
    private var _disabledConversations: List<Conversation>? = null

    /**
     * A single-method callback type; because it is a fun interface, a lambda can be passed
     * wherever it is expected.
     */
    fun interface SendPoloListener {
        fun onSendPoloClicked()
    }

    /**
     * buildStartIntent turns this into a Boolean extra, and only TRUE becomes true.
     */
    enum class ReturnToConversation {
        TRUE,
        FALSE;
    }

    /**
     * The extras are read before super.onCreate, so _messageXID and _conversationID are already
     * set while the base-class setup runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        _messageXID = intent.getStringExtra(IN_MESSAGE_XID)
        _conversationID = intent.getIntExtra(IN_CONVERSATION_ID, -1)
        val disabledConversationIDs = intent.getIntegerArrayListExtra(
            IN_DISABLED_CONVERSATION_IDS
        )
        if (disabledConversationIDs != null && disabledConversationIDs.isNotEmpty()) {
            Conversation.queryActiveByIds(disabledConversationIDs)
                .completeOnMain { disabledConversations ->
                    _disabledConversations = disabledConversations
                    // The list is also kept in the field so that excludedConversations and
                    // configureActivityResult include these conversations.
                    view.setUnselectableConversations(_disabledConversations)
                }
        }
        super.onCreate(savedInstanceState)
        if (supportActionBar != null) {
            ActivityUtils.setCustomActionBarTitle(
                this,
                resources.getString(R.string.forward_message_share_title)
            )
        }
        // Every change to the selection shows the send button again and wires it to handleDone.
        view.setSelectionChangeListener {
            view.showSendPoloButton { handleDone() }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val superResult = super.onPrepareOptionsMenu(menu)
        // Whatever the base class added is cleared and replaced with the share menu, but the base
        // class's return value is still passed on.
        menu.clear()
        menuInflater.inflate(R.menu.share, menu)
        return superResult
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.send_menu_send -> {
                handleDone()
                return true
            }

            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }

            R.id.menu_share -> {
                // There is no return here, so after the permission check starts, the item also
                // reaches super.onOptionsItemSelected.
                forwardVideoWithPermissionCheck()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun willShow() {
        super.willShow()
        // The message is queried again each time the screen is shown, and refresh runs afterward
        // so the exclusion list picks up its conversation.
        Message.queryByXid(_messageXID).completeOnMain { message ->
            _message = message
            view.refresh()
        }
    }

    override fun didBecomeActive() {
        super.didBecomeActive()
        hideKeyboard(this, view)
    }

    /**
     * Returns true and shows a two-line toast when nothing is selected, and the caller stops;
     * returns false otherwise.
     */
    @MainThread
    private fun bailOnNoSelection(): Boolean {
        PlatformUtils.AssertMainThread()
        if (view.selected.isEmpty()) {
            val noselectToast = Toast(this)
            noselectToast.makeTextMultiLine(
                layoutInflater,
                getString(R.string.conversation_picker_nothing_selected_title),
                getString(R.string.conversation_picker_nothing_selected_msg),
                Toast.LENGTH_LONG
            ).show()
            return true
        }
        return false
    }

    /**
     * Needs mounted external storage, or it shows the sharing error toast. A null text or a
     * destroyed activity ends it silently. The text goes out both as sms_body and as EXTRA_TEXT,
     * under request code 10.
     */
    @NeedsPermission(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE], maxSdkVersion = 29)
    fun shareNote(message: Message) {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            showErrorSharingPoloToast()
            return
        }

        if (message.text == null || isActivityDestroyed) return

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            getString(R.string.forward_message_subject, message.creator.shortName)
        )
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT)
        shareIntent.type = "text/plain"
        shareIntent.putExtra("sms_body", message.text)
        shareIntent.putExtra(Intent.EXTRA_TEXT, message.text)
        startActivityForResult(getThirdPartyChooserIntent(message, shareIntent), 10)
    }

    /**
     * Stops with an error toast when storage is not mounted, and silently when the message has no
     * video. Progress is shown while the video is saved. Each callback returns early if the
     * activity was destroyed, and otherwise moves to the main thread before touching the UI.
     */
    @NeedsPermission(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE], maxSdkVersion = 29)
    fun shareVideo(message: Message) {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            showErrorSharingPoloToast()
            return
        }

        if (message.video == null) {
            return
        }

        showProgress(getString(R.string.one_moment))

        // The success result is destructured, and its first component is the URI of the saved
        // video.
        getAppComponent(this).videoDownloadService.saveVideoAsync(message, { (videoUri) ->
            if (isActivityDestroyed) return@saveVideoAsync

            PlatformUtils.runOnMain {
                hideProgress()
                // The shared item is the saved file as an mp4 stream, with the store link as both
                // plain and HTML text.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.putExtra(
                    Intent.EXTRA_HTML_TEXT,
                    getString(R.string.forward_message_google_play_link)
                )
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.forward_message_google_play_link)
                )
                shareIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    getString(R.string.forward_message_subject, message.creator.shortName)
                )
                shareIntent.type = "video/mp4"
                shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri)
                startActivityForResult(
                    getThirdPartyChooserIntent(message, shareIntent),
                    10
                )
            }
        }, { e ->
            if (isActivityDestroyed) return@saveVideoAsync

            PlatformUtils.runOnMain {
                hideProgress()
                showErrorSharingPoloToast()
            }
        })
    }

    /**
     * Wraps shareIntent in a chooser whose pick is broadcast to ThirdPartyChooserReceiver. The
     * broadcast carries whether the current user created the message, the message XID and the
     * conversation XID.
     */
    private fun getThirdPartyChooserIntent(message: Message, shareIntent: Intent): Intent {
        val intent = Intent(this, ThirdPartyChooserReceiver::class.java)
        intent.putExtra("IS_CURRENT_USER", message.creator.isCurrentUser)
        intent.putExtra("MESSAGE_ID", message.xid)

        // The conversation XID may be null; it is logged and passed on anyway
        val conversationXID = message.conversationXID
        if (conversationXID == null) {
            log.error("Null conversation XID for message: messageXid={}", message.xid)
        }
        intent.putExtra("CONVERSATION_ID", conversationXID)
        // Request code 0 together with FLAG_UPDATE_CURRENT means each call reuses one
        // PendingIntent and replaces its extras with the latest ones. FLAG_MUTABLE lets the system
        // add the chosen component to the broadcast.
        val pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        return Intent.createChooser(
            shareIntent,
            getString(R.string.forward_message_chooser_title),
            pendingIntent.intentSender
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 37 sets a result and closes the screen; other codes just go to super.
        if (requestCode == 37) {
            configureActivityResult(false)
            finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The analytics are sent first, and then the dispatcher's extension routes the result by
        // request code.
        submitPermissionAnalytics(
            permissions, grantResults,
            AnalyticSchema.Properties.PermissionRequestSource.CONVO
        )
        onRequestPermissionsResult(
            requestCode, grantResults
        )
    }

    /**
     * Builds a fresh list on each call: the message's conversation once the message is loaded,
     * plus any disabled conversations. It must run on the main thread.
     */
    override val excludedConversations: MutableList<Conversation>
        get() {
            PlatformUtils.AssertMainThread()
            val excludeList = ArrayList<Conversation>()
            if (_message != null) {
                excludeList.add(_message!!.conversation)
            }
            if (_disabledConversations != null) {
                excludeList.addAll(_disabledConversations!!)
            }
            return excludeList
        }

    override fun shouldShowBack(): ConversationPickerActivityView.ShowBack {
        return ConversationPickerActivityView.ShowBack.TRUE
    }

    /**
     * Loads the message again, then calls shareNote when it has text and shareVideo otherwise.
     * Both are called directly, not through their own permission-check wrappers.
     */
    @NeedsPermission(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE], maxSdkVersion = 29)
    fun forwardVideo() {
        Message.queryByXid(_messageXID).completeOnMain { message ->
            _message = message
            if (_message!!.text != null) {
                shareNote(_message!!)
            } else {
                shareVideo(_message!!)
            }
        }
    }

    /**
     * When the message is loaded, it is forwarded to the selection, a toast is shown and a
     * non-cancel result is set. The screen then finishes either way; if the message is still null,
     * no result is set.
     */
    override fun handleDone() {
        PlatformUtils.AssertMainThread()
        if (bailOnNoSelection()) {
            return
        }

        if (_message != null) {
            val selected = view.selected

            if (!selected.isEmpty()) {
                _message!!.forward(selected)
            }
            Toast.makeText(
                this,
                getString(R.string.forward_message_polo_sent),
                Toast.LENGTH_SHORT
            ).show()
            configureActivityResult(false)
        }

        finish()
    }

    /**
     * The result lists the selected IDs followed by the disabled IDs; for example, selected 4 and
     * 7 with 9 disabled gives [4, 7, 9]. The result is written into the activity's own launch
     * intent. On cancel it returns RESULT_CANCELED. Otherwise the return-to-conversation flag,
     * which defaults to true, picks result code 3 with the conversation ID, and false picks code
     * 2.
     */
    override fun configureActivityResult(cancel: Boolean) {
        PlatformUtils.AssertMainThread()

        val selectedIDs = ArrayList<Int>()
        for (selection in view.selected) {
            selectedIDs.add(selection.id)
        }

        if (_disabledConversations != null) {
            for (disabledConversation in _disabledConversations!!) {
                selectedIDs.add(disabledConversation.id)
            }
        }

        intent.putIntegerArrayListExtra("OUT_SELECTED_CONVERSATION_IDS", selectedIDs)

        if (cancel) {
            setResult(Activity.RESULT_CANCELED, intent)
        } else if (intent.getBooleanExtra(IN_RETURN_TO_CONVERSATION, true)) {
            intent.putExtra("RESULT_OK_SHOW_CONVERSATION_ID", _conversationID)
            setResult(3, intent)
            hideKeyboard(this, view)
        } else {
            setResult(2, intent)
        }
    }

    @StringRes
    override fun getHintText() = R.string.forward_message_hint

    companion object {
        private const val IN_CONVERSATION_ID = "IN_CONVERSATION_ID"
        private const val IN_MESSAGE_XID = "IN_MESSAGE_XID"
        private const val IN_RETURN_TO_CONVERSATION = "IN_RETURN_TO_CONVERSATION"
        private const val IN_DISABLED_CONVERSATION_IDS = "IN_DISABLED_CONVERSATION_IDS"

        @JvmStatic
        fun buildStartIntent(
            context: Context,
            message: Message,
            conversation: Conversation,
            returnToConversation: ReturnToConversation,
            conversationsToDisable: ArrayList<Int>?
        ): Intent {
            val intent = BaseActivityLoadIntent(context, ForwardMessageActivity::class.java)
            intent.putExtra(IN_MESSAGE_XID, message.xid)
            intent.putExtra(IN_CONVERSATION_ID, conversation.id)
            intent.putExtra(
                IN_RETURN_TO_CONVERSATION,
                returnToConversation == ReturnToConversation.TRUE
            )
            // When the list is null, the extra is left out, and onCreate treats a missing list the
            // same as an empty one.
            if (conversationsToDisable != null) {
                intent.putExtra(IN_DISABLED_CONVERSATION_IDS, conversationsToDisable)
            }
            return intent
        }
    }
}
