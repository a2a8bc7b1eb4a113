/*
 * Shows the list of messages that have reminders, switching between the list and an empty view and
 * hiding the toolbar's clear-all action when the list is empty. A notification-time row opens the
 * reminder settings screen, and its text is refreshed on every willShow. Tapping a message opens
 * RootNavigationActivity at that conversation and message. The overflow button opens a menu whose
 * save action goes through saveWithPermissionCheck before save hands the message back to the menu
 * controller. The list loader starts in willShow and stops in didHide, and permission results are
 * recorded for analytics before the dispatcher handles them.
 */
package co.prisator.marcopolo.ui.screens.home.reminders

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.MessageRemindersListActivityBinding
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionText
import co.prisator.marcopolo.utils.setContentView
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.RuntimePermissions

/**
 * Marks the class for PermissionsDispatcher; saveWithPermissionCheck and the two-argument
 * onRequestPermissionsResult used below are extension functions defined for this class in the
 * dispatcher file.
 */
@RuntimePermissions
class MessageRemindersListActivity : BaseNotificationActionBarActivity() {

    /**
     * Built during construction with this activity; its save requests go through
     * saveWithPermissionCheck, so the storage check runs before saveVideo is reached through save.
     */
    private val _menuController = MessageReminderMenuController(this, object : MessageReminderMenuController.Listener {
        override fun onSaveWithPermissionCheck(message: Message) {
            saveWithPermissionCheck(message)
        }
    })

    /**
     * Assigned in onCreate; reading these or the getters below before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _viewBinding: MessageRemindersListActivityBinding
    private lateinit var _notificationSettings: View
    private lateinit var _notificationTimeText: TextView

    /**
     * The getters read through _viewBinding each time they are called, so they work only after
     * onCreate has inflated it.
     */
    private val remindersListView get() = _viewBinding.remindersListActivityListView
    private val emptyListView get() = _viewBinding.reminderListActivityEmptyListView
    private val toolbar: ToolbarWithActionText get() = _viewBinding.remindersListActivityToolbar

    override val uiMode = UiMode.REMINDERS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewBinding = MessageRemindersListActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding)

        // The notification-time row is an included layout: its root takes the click and its time
        // text is filled in willShow.
        _notificationSettings = _viewBinding.remindersListActivityNotificationTime.root
        _notificationTimeText = _viewBinding.remindersListActivityNotificationTime.settingTimeText
        _viewBinding.remindersListActivityNotificationTime.settingTitle.text = getString(R.string.reminders_settings_notification_time)

        setToolbar()

        // Keeps three views in step with the list contents: when empty, the clear-all action is
        // hidden, the empty view is shown and the list is gone; otherwise the reverse.
        remindersListView.setListChangedListener(object : MessageRemindersListView.RemindersListChangedListener {
            override fun onListChanged(isEmpty: Boolean) {
                toolbar.setActionVisible(!isEmpty)
                emptyListView.visibility = if (isEmpty) View.VISIBLE else View.GONE
                remindersListView.visibility = if (!isEmpty) View.VISIBLE else View.GONE
            }

        })

        configureClickListeners()
    }

    private fun configureClickListeners() {
        _notificationSettings.setOnClickListener {
            startActivity(MessageRemindersSettingsActivity.buildStartIntent(this))
        }

        remindersListView.setClickListener(object : MessageRemindersListView.RemindersListClickListener {
            override fun onMessageClicked(message: Message) {
                // The action string and the CONVERSATION_ID and MESSAGE_XID extras are the keys
                // RootNavigationActivity must read to open this message's conversation.
                val intent = Intent(baseContext, RootNavigationActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                intent.action = "OPEN_CONVERSATION_FROM_REMINDERS"
                intent.putExtra("CONVERSATION_ID", message.conversationID)
                intent.putExtra("MESSAGE_XID", message.xid)
                startActivity(intent)
            }

            override fun onOverflowClicked(message: Message) {
                _menuController.showMenu(message)
            }
        })

    }

    private fun setToolbar() {
        // The platform action bar is hidden because the layout supplies its own toolbar with a
        // back button and a text action.
        ActivityUtils.setActionBarVisible(this, false);
        toolbar.setBackButtonVisibility(true)
        toolbar.setTitle(getString(R.string.reminders))
        toolbar.setActionText(getString(R.string.reminders_toolbar_clear_all))
        toolbar.backBtn.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        toolbar.action.setOnClickListener {
            clearAllReminders()
        }
    }

    /**
     * Only asks the data layer to clear reminders and never touches the views here; the !!
     * operators throw NullPointerException if the data layer or messageOps is null.
     */
    private fun clearAllReminders() {
        val dataLayer = ApplicationIntf.getDataLayer()
        val messageOps = dataLayer!!.messageOps
        messageOps!!.clearReminders()
    }

    /**
     * The home item is handled as a back press; all other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Runs each time the screen is shown, so a time changed in the settings screen appears on
     * return. With a user manager, settings and pushEnabled true, the stored time is formatted,
     * with "19:00" used when time is null; in every other case, such as pushEnabled false, the
     * text becomes the reminders-disabled string.
     */
    override fun willShow() {
        super.willShow()
        remindersListView!!.startLoader()

        val appUserManager = ApplicationIntf.getUserManager()
        val settings = appUserManager?.messageReminderSettings
        val reminderTime = if (appUserManager != null && settings != null && settings.pushEnabled) {
            getDisplayableRemindersTime(ApplicationIntf.getUserManager()?.messageReminderSettings?.time ?: "19:00")
        } else {
            getString(R.string.reminders_disabled)
        }
        _notificationTimeText.text = reminderTime
    }

    /**
     * Stops the loader before the superclass hides, the reverse of the order used in willShow.
     */
    override fun didHide() {
        remindersListView!!.stopLoader()
        super.didHide()
    }


    /*
      Permissions flow (save).

      On Android OS > 29 we no longer need to request storage permissions to write files.
     */

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = 29)
    fun save(message: Message) {
        // Reached only when the dispatcher allows it, either on API above 29 or once the
        // permission is granted; the actual write is left to the menu controller.
        _menuController.saveVideo(message)
    }


    /**
     * Order matters: the superclass first, then the analytics record tagged with the reminders
     * source, then the dispatcher, which may run the pending save.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        submitPermissionAnalytics(permissions, grantResults, AnalyticSchema.Properties.PermissionRequestSource.MESSAGE_REMINDERS)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Called by the dispatcher when the request is denied and no rationale is due; it offers to
     * open the permission settings for the save-video case.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onWriteExternalNeverAskAgain() {
        promptOpenPermissionSettings("SAVE_VIDEO", Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }


    companion object {
        @JvmStatic
        fun buildStartIntent(activity: Activity): Intent {
            return BaseActivityLoadIntent(activity, MessageRemindersListActivity::class.java)
        }
    }
}
