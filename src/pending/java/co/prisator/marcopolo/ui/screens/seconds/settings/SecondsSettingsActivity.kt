/*
 * Settings screen for the Seconds feature: switches for auto-save and two kinds of friend
 * notifications, a list of people the user shares with, and entries for FAQ, feedback, album
 * visibility and a home-screen shortcut. The view model's observable values are bound to the
 * switches in onCreate, and each switch click writes the new state back through the view model.
 * Auto-save goes through the permissions dispatcher when storage permission is missing. The
 * subscriber list gets its query in didBecomeActive and loses it in willBecomeInactive, and
 * removing a person runs a confirm dialog, a progress overlay and an asynchronous view-model call.
 */
package co.prisator.marcopolo.ui.screens.seconds.settings

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.SecondsSubscriberRemoveStatus
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsSettingsActivityBinding
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.home.ContactUsActivity
import co.prisator.marcopolo.ui.screens.seconds.logging.SecondsAnalytics
import co.prisator.marcopolo.ui.screens.seconds.onboarding.contactPicker.SecondsContactPickerActivity
import co.prisator.marcopolo.ui.screens.seconds.onboarding.contactPicker.SecondsContactPickerActivityViewModel
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.log
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.setContentView
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

/**
 * The permissions dispatcher library generates checkStoragePermissionsWithPermissionCheck and the
 * two-argument onRequestPermissionsResult that this class calls, from the annotated methods below.
 */
@RuntimePermissions
class SecondsSettingsActivity : BaseActionBarActivity() {

    /**
     * Built when the activity is constructed, and the !! means the Seconds data layer must already
     * exist then or construction throws. Inside with, this is secondsSubscriberOps, which is
     * handed to the view model.
     */
    private val _viewModel = with(ApplicationIntf.getSecondsDataLayer()!!.secondsSubscriberOps) {
        SecondsSettingsActivityViewModel(this)
    }

    /**
     * Assigned in onCreate. Every view getter below reads through it, so touching any of them
     * before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var _viewBinding: SecondsSettingsActivityBinding
    /**
     * Created over the root view in onCreate; the three switch bindings are registered on it.
     */
    private lateinit var _viewObservable: ViewObservable

    private val friendWatchingNotificationsSwitch: SwitchCompat
        get() = _viewBinding.secondsSettingsActivityWatchingNotificationSwitch

    private val friendNotificationsSwitch: SwitchCompat
        get() = _viewBinding.secondsSettingsActivityFriendNotifications

    private val autoSaveSwitch: SwitchCompat
        get() = _viewBinding.secondsSettingsActivitySnapshotSwitch

    private val faqView: View
        get() = _viewBinding.secondsSettingsActivityFaq

    private val scrollView: NestedScrollView
        get() = _viewBinding.secondsSettingsActivityScrollView

    private val addSubscriberButton: TextView
        get() = _viewBinding.secondsSettingsActivitySubscriberAddButton

    private val subscriberListView: SecondsSubscribersListView
        get() = _viewBinding.secondsSettingsActivitySubscriberList

    private val manageAlbumsShownView: View
        get() = _viewBinding.secondsSettingsActivityManageShowHideLayout

    private val pinView: View
        get() = _viewBinding.secondsSettingsActivityPin

    private val root: View
        get() = _viewBinding.secondsSettingsActivityRoot

    private val autoSaveLayout: View
        get() = _viewBinding.secondsSettingsActivitySnapshotLayout

    private val subscribersLayout: View
        get() = _viewBinding.secondsSettingsActivitySubscriberLayout

    private val provideFeedbackLayout: View
        get() = _viewBinding.secondsSettingsFeedbackLayout

    override val uiMode: UiMode
        get() = UiMode.SECONDS

    /**
     * The picker reads its mode from an extra keyed by ViewConfig's fully qualified name, and the
     * value is the SETTINGS ordinal. Reordering that enum changes which mode the picker sees.
     */
    @MainThread
    private fun handleAddPeopleClicked() {
        PlatformUtils.AssertMainThread()

        val intent = Intent(this, SecondsContactPickerActivity::class.java)
        intent.putExtra(
            SecondsContactPickerActivityViewModel.ViewConfig::class.java.kotlin.qualifiedName,
            SecondsContactPickerActivityViewModel.ViewConfig.SETTINGS.ordinal
        )
        startActivityForResult(intent, RequestCode.PickUsersForSecondsShare)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _viewBinding = SecondsSettingsActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding)

        // The pin click below calls skipReturnHomeOnNextBackgrounding before showing system
        // shortcut UI, so it opts out of this setting for one time.
        setReturnHomeOnBackgrounding()
        ActivityUtils.setCustomActionBarTitle(
            this,
            getString(R.string.seconds_settings_title)
        )
        ActivityUtils.setBackVisible(this, true)

        _viewObservable = ViewObservable(root)
        // An intent without the extra reads as false, which shows every section.
        setOnboardingVisibility(intent.getBooleanExtra(REQUIRES_ONBOARDING, false))

        addSubscriberButton.setOnClickListener { handleAddPeopleClicked() }
        subscriberListView.setSubscriberClickListener(
            object : SecondsSubscribersListView.SubscriberClickListener {
                // fullName is nullable and is passed straight into the message format. The
                // subscriber is removed only from the positive button, and cancel just closes the
                // dialog.
                override fun onSubscriberClicked(secondSubscriber: SecondsSubscriber) {
                    val dialog = AlertDialog.Builder(
                        this@SecondsSettingsActivity,
                        R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive
                    )
                        .setTitle(resources.getString(R.string.seconds_settings_stop_sharing_title))
                        .setMessage(
                            resources.getString(
                                R.string.seconds_settings_stop_sharing_message,
                                secondSubscriber.subscriber?.fullName
                            )
                        )
                        .setPositiveButton(resources.getString(R.string.seconds_stop_sharing_btn)) { _, _ ->
                            deleteSubscriber(secondSubscriber, this@SecondsSettingsActivity)
                        }
                        .setNegativeButton(resources.getString(R.string.cancel), null)
                        .create()

                    dialog.show()
                }
            }
        )

        // Together with the click listeners below, these bindings make each switch two-way: the
        // view model drives isChecked, and clicks write it back.
        _viewObservable.bind(_viewModel.autoSave) { autoSaveSwitch.isChecked = it }
        _viewObservable.bind(_viewModel.friendNotifications) {
            friendNotificationsSwitch.isChecked = it
        }
        _viewObservable.bind(_viewModel.friendWatchingNotifications) {
            friendWatchingNotificationsSwitch.isChecked = it
        }
        manageAlbumsShownView.setOnClickListener {
            startActivity(
                SecondsShowHideAlbumActivity.buildStartIntent(
                    this
                )
            )
        }
        // The switch has already flipped when the click arrives; without storage permission,
        // turning the preference on is left to the permission callbacks below instead of following
        // isChecked.
        autoSaveSwitch.setOnClickListener {
            // Example: without permission, turning the switch on makes isChecked true, so the
            // preference is not written and the permission request starts. Turning it off always
            // writes false, whatever the permission state.
            if (PermissionsUtils.hasStoragePermissions || !autoSaveSwitch.isChecked) {
                _viewModel.updateAutoSavePref(autoSaveSwitch.isChecked)
            } else {
                // Granting leads to checkStoragePermissions, which writes true, and denial leads
                // to onStoragePermissionsDenied, which writes false.
                checkStoragePermissionsWithPermissionCheck()
            }
        }
        friendNotificationsSwitch.setOnClickListener {
            this.log.info("User Flow - Seconds Settings - Toggled Moments Added " + friendNotificationsSwitch.isChecked)
            _viewModel.updateNotificationSettingAdded(friendNotificationsSwitch.isChecked)
        }
        friendWatchingNotificationsSwitch.setOnClickListener {
            this.log.info("User Flow - Seconds Settings - Toggled Moments Watched " + friendWatchingNotificationsSwitch.isChecked)
            _viewModel.updateNotificationSettingViewed(friendWatchingNotificationsSwitch.isChecked)
        }
        faqView.setOnClickListener {
            this.log.info("User Flow - Seconds Settings - FAQ")
            SecondsAnalytics.instance.secondsFaqOpen()
            val intent =
                WebViewActivity.buildStartIntent(
                    this, R.string.seconds_settings_faq, FAQ_URL, true
                )
            startActivity(intent)
        }
        provideFeedbackLayout.visibility = View.VISIBLE
        provideFeedbackLayout.setOnClickListener {
            this.log.info("User Flow - Seconds Settings - Provide Feedback")
            // ContactUsActivity must read these extras with the same literal key spelling.
            val intent = Intent(this, ContactUsActivity::class.java).apply {
                putExtra(
                    "PARAM_TOOLBAR_TITLE",
                    getString(R.string.seconds_settings_provide_feedback)
                )
                putExtra(
                    "PARAM_INITIAL_TEXT",
                    getString(R.string.seconds_settings_seconds_feedback)
                )
            }
            startActivity(intent)
        }

        // requestPinShortcut exists only from API 26, so on older versions the pin row is hidden
        // instead of wired.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pinView.setOnClickListener {
                skipReturnHomeOnNextBackgrounding()

                this.log.info("User Flow - Seconds Settings - Pin to Desktop")

                val systemService = getSystemService(ShortcutManager::class.java)
                // If the service is null or the launcher cannot pin, the click does nothing and
                // logs no analytics event.
                if (systemService != null && systemService.isRequestPinShortcutSupported) {
                    SecondsAnalytics.instance.secondsShortcutAdded()
                    // buildShortcutInfo requires API 25, which this API 26 branch already covers.
                    systemService.requestPinShortcut(buildShortcutInfo(this), null)
                }
            }
        } else {
            pinView.visibility = View.GONE
        }
    }

    /**
     * Onboarding hides only the auto-save and subscriber sections; notification switches, FAQ,
     * feedback and pin stay as they are.
     */
    private fun setOnboardingVisibility(requiresOnboarding: Boolean) {
        if (requiresOnboarding) {
            autoSaveLayout.visibility = View.GONE
            subscribersLayout.visibility = View.GONE
        } else {
            autoSaveLayout.visibility = View.VISIBLE
            subscribersLayout.visibility = View.VISIBLE
        }
    }

    private fun updateAddButton() {
        // Reads the count right after the query is set. Example: zero rows gives the add-a-person
        // text, and one or more gives the add-more-people text.
        addSubscriberButton.text = if (subscriberListView.subscriberCount == 0) {
            resources.getString(R.string.seconds_add_a_person)
        } else {
            resources.getString(R.string.seconds_add_more_people)
        }
    }

    /**
     * Paired with clearSubscriberListQuery, so the list only has a query while the screen is
     * active.
     */
    private fun setSubscriberListQuery() {
        subscriberListView.setQuery(SecondsSubscriber.getAllSubscribers())
        updateAddButton()
    }

    private fun clearSubscriberListQuery() {
        subscriberListView.setQuery(null)
    }

    private fun resetScroll() {
        scrollView.scrollY = 0
    }

    /**
     * Progress is shown before the asynchronous call and hidden in the completion for every
     * status. The removal log line is also written for every status, including failures.
     */
    private fun deleteSubscriber(
        secondsSubscriber: SecondsSubscriber,
        activity: BaseActionBarActivity
    ) {
        activity.showProgress(
            activity.getString(R.string.seconds_sharing_progress_msg)
        )
        _viewModel.deleteSubscriber(secondsSubscriber)
            .completeOnMain { status ->
                activity.hideProgress()
                this.log.info("User Flow - Seconds Settings - removed " + secondsSubscriber.subscriber?.xid)
                // Only these four failure statuses raise a toast. Success and any other status end
                // silently.
                when (status) {
                    SecondsSubscriberRemoveStatus.NETWORK_ERROR,
                    SecondsSubscriberRemoveStatus.UNKNOWN_CLIENT_ERROR,
                    SecondsSubscriberRemoveStatus.UNKNOWN_ERROR,
                    SecondsSubscriberRemoveStatus.UNKNOWN_SERVER_ERROR -> {
                        this.log.error(status.toString())
                        // The toast and its inflater come from this activity, while the strings
                        // come from the activity argument. At the only call site both are the same
                        // object.
                        val toast = Toast(this)
                        val layoutInflater = this.layoutInflater
                        toast.makeTextMultiLine(
                            layoutInflater,
                            activity.getString(
                                R.string.seconds_stop_sharing_error_title,
                                secondsSubscriber.subscriber?.shortName
                            ),
                            activity.getString(
                                R.string.seconds_stop_sharing_error_msg,
                                secondsSubscriber.subscriber?.shortName
                            )
                        ).show()
                    }

                    else -> pass
                }
            }
    }

    /**
     * The Up button finishes this activity instead of navigating to a parent, matching Back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The order is: the base class handles the result first, then analytics, then the generated
     * dispatcher, which calls the annotated callback matching the outcome.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        submitPermissionAnalytics(permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * maxSdkVersion 29 limits the WRITE_EXTERNAL_STORAGE requirement to API 29 and below.
     */
    @NeedsPermission(
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        maxSdkVersion = 29
    )
    /**
     * Runs only once the permission is satisfied, so it turns auto-save on.
     */
    fun checkStoragePermissions() {
        _viewModel.updateAutoSavePref(true)
    }

    @OnPermissionDenied(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onStoragePermissionsDenied() {
        _viewModel.updateAutoSavePref(false)
    }

    @OnNeverAskAgain(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    internal fun onWriteExternalNeverAskAgain() {
        promptOpenPermissionSettings(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Dropping the query when the screen goes inactive pairs with setting it again in
     * didBecomeActive.
     */
    override fun willBecomeInactive() {
        super.willBecomeInactive()
        clearSubscriberListQuery()
    }

    override fun didBecomeActive() {
        super.didBecomeActive()

        // The analytics flag comes from the same intent extra that drives setOnboardingVisibility,
        // with the same false default.
        SecondsAnalytics.instance.settingsOpened(
            requiresOnboarding = intent.getBooleanExtra(
                REQUIRES_ONBOARDING,
                false
            )
        )
        setSubscriberListQuery()
        // Every activation scrolls back to the top, even when returning from the picker or another
        // child screen.
        resetScroll()
    }

    override fun willShow() {
        super.willShow()
        this.log.info("User Flow - Seconds Settings - will show")
    }

    override fun didHide() {
        super.didHide()
        this.log.info("User Flow - Seconds Settings - did hide")
    }

    companion object {
        /**
         * Extra key shared by buildStartIntent, onCreate and didBecomeActive.
         */
        const val REQUIRES_ONBOARDING = "REQUIRES_ONBOARDING"
        const val FAQ_URL = "https://support.example/article/122-seconds"

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.N_MR1)
        fun buildShortcutInfo(context: Context): ShortcutInfo {
            // The fixed id is how ShortcutManager identifies this shortcut, so each pin request
            // describes the same shortcut rather than a new one. Its intent comes from the
            // application's Seconds launch intent.
            return ShortcutInfo.Builder(context, "SecondsRecorder")
                .setShortLabel(context.getString(R.string.seconds_shortcut_short_label))
                .setLongLabel(context.getString(R.string.seconds_shortcut_long_label))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_tab_seconds))
                .setIntent(MPApplication.getInstance().createSecondsLaunchIntent(context))
                .build()
        }

        /**
         * requiresOnboarding is nullable and defaults to false. The receiving side reads it with
         * getBooleanExtra and a false default.
         */
        @JvmStatic
        fun buildStartIntent(
            context: Context,
            requiresOnboarding: Boolean? = false
        ) = Intent(
            BaseActivityLoadIntent(
                context,
                SecondsSettingsActivity::class.java
            )
        ).apply {
            putExtra(REQUIRES_ONBOARDING, requiresOnboarding)
        }
    }
}
