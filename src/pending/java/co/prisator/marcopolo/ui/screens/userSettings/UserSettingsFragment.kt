/*
 * Builds and wires the user settings screen: it creates a UserProfilePhotoEditor and a
 * UserSettingsFragmentView, then attaches listeners that either write changes through the user
 * manager or open other settings activities. onCreateView decides which rows show, from feature
 * flags, the build flavor, the OS version and _underDevelopmentMode, so those fields must be set
 * before the view is created. The photo editor is created first because the state-restore, save,
 * permission and activity-result callbacks all forward to it. Birthday, name, email and
 * do-not-disturb edits each validate or convert input, save it, and then refresh the matching
 * label or switch in _view.
 */
package co.prisator.marcopolo.ui.screens.userSettings

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.features.PremiumFeaturesManager
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseFragment
import co.prisator.marcopolo.ui.screens.subscriptions.UnlimitedStorageOfferingActivity
import co.prisator.marcopolo.ui.widgets.DialogBuilder
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.Csv2Features
import co.prisator.marcopolo.utils.FrescoUtils
import co.prisator.marcopolo.utils.OilFeatures
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.StringUtils
import co.prisator.marcopolo.utils.getColor
import co.prisator.marcopolo.utils.imageEditor.ImageEditor
import co.prisator.marcopolo.utils.imageEditor.UserProfilePhotoEditor
import co.prisator.marcopolo.utils.log

import e.l.a.f_2

import com.tsongkha.spinnerdatepicker.DatePicker

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import m.a.b_2

class UserSettingsFragment : BaseFragment() {
    /**
     * Created in onCreateView and reused by the lifecycle callbacks, which use safe calls so
     * nothing is forwarded while it is still null.
     */
    @JvmField var _photoEditor: UserProfilePhotoEditor? = null
    /**
     * Analytics source label; every reader falls back to "unknown" when it is null.
     */
    @JvmField var _source: String? = null
    /**
     * Read only at the end of onCreateView, where it hides most rows after the earlier blocks have
     * shown them.
     */
    @JvmField var _underDevelopmentMode = false
    @JvmField var _view: UserSettingsFragmentView? = null
    /**
     * Read once in onCreateView to set the toolbar's visibility; changing it later has no effect
     * on a view that already exists.
     */
    @JvmField var _toolbarVisible = true

    override val uiMode: UiMode
        get() = UiMode.SETTINGS

    /**
     * The fragment lifecycle runs onCreateView before this method, so the editor already exists
     * and can take back its saved state.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        _photoEditor?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        _photoEditor?.onSaveInstanceState(bundle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val source = _source ?: "unknown"
        // Created before the view and the listeners because the edit, permission and result paths
        // all go through this editor.
        _photoEditor = UserProfilePhotoEditor(source, activity, this)
        PlatformUtils.AssertMainThread()
        // A new profile image is stored in a Task, not on the calling main thread; the user record
        // changes only if queueing the upload returns no error.
        _photoEditor!!._newIconListener = object : ImageEditor.NewIconListener {
            override fun onNewIcon(xid: String, data: ByteArray) {
                PlatformUtils.AssertMainThread()

                object : Task() {
                    public override fun access(): Any? {
                        val user = User.currentUser()

                        // Null means the upload was queued; a non-null value is treated as the
                        // error and only logged, leaving iconID unchanged.
                        val e = ApplicationIntf.getDataLayer()?.userOps?.queueProfileImageUpload(user, xid, data)
                        if (e == null) {
                            val imageUrl = User.getIconURL(xid)
                            // Putting the bytes into the image cache under the icon's URL lets the
                            // new picture show before the upload completes.
                            FrescoUtils.insertIntoMainCache(imageUrl, data)

                            user.iconID = xid
                            user.update()
                        } else {
                            log.warn("Failed to store and queue user profile image $xid because: $e")
                        }

                        return null
                    }
                }.submit()
            }
        }

        _view = UserSettingsFragmentView(activity as AppCompatActivity)

        // Returning false leaves the touch unconsumed, so the view still handles it normally,
        // while the editor opens on the first ACTION_DOWN.
        _view!!.userImageView.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                editProfileImage()
            }
            false
        }

        _view!!.setNameCommitListener(object : UserSettingsFragmentView.NameCommitListener {
            override fun commit(name: String): Boolean {
                return commitName(name)
            }
        })

        _view!!.setEmailCommitListener(object : UserSettingsFragmentView.EmailCommitListener {
            override fun commit(email: String): Boolean {
                return commitEmail(email)
            }
        })

        // Turning the switch on opens the duration chooser; turning it off clears do-not-disturb
        // with a zero duration.
        _view!!.setDoNotDisturbOnCheckedChangedListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, z: Boolean) {
                if (z) {
                    showDoNotDisturbDialog()
                } else {
                    cancelDoNotDisturb()
                }
            }
        })

        _view!!.privacySettings.setOnClickListener { view ->
            val activity = activity as AppCompatActivity

            val intent = PrivacySettingsActivity.buildStartIntent(activity)
            startActivity(intent, true)
        }

        val supporterEnabled = FeatureManager.supporterSubscriptionAndroid.get()
        if (supporterEnabled) {
            val bullet = getText(R.string.user_settings_supporter_detail_no_color)
            // The extra detail text is appended only when it is not empty, with a leading space
            // and a black color span covering the whole appended string.
            if (bullet.isNotEmpty()) {
                val bullet = " " + bullet
                val spannable = SpannableString(bullet)
                spannable.setSpan(ForegroundColorSpan(Color.BLACK), 0, bullet.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                _view!!.supporterDetailText.append(spannable)
            }
            _view!!.supporterLayout.setOnClickListener { supporterLayout ->
                val activity = getActivity() as AppCompatActivity
                // The callback passed here and the Supporter branch in onActivityResult both call
                // updateSupporterOptions, so the supporter and account rows reflect the result.
                val intent = SupporterOfferingActivity.buildStartIntent(activity, UserProfileButtonAnalytics.UserProfileButton.USER_PROFILE_BECOME_A_SUPPORTER, null, object : Function1<PaidFlowResult, Unit> {
                    override fun invoke(f: PaidFlowResult) {
                        updateSupporterOptions()
                    }
                })
                startActivityForResult(intent, RequestCode.Supporter, true)
            }
            _view!!.accountLayout.setOnClickListener { accountLayout ->
                val activity = activity as AppCompatActivity

                val intent = ManageSubscriptionsActivity.buildStartIntent(activity)

                startActivity(intent, true)
            }
        }

        // Runs after the supporter listeners are set so that only one of the two rows is visible
        // from the start.
        updateSupporterOptions()

        val premiumUpgradeTestEnabled = FeatureManager.subscriptionPurchaseTestAndroid.get()
        if (premiumUpgradeTestEnabled) {
            // The title comes from an experiment override, with "<Upgrade>" as the fallback text.
            val premiumXPTitle = ApplicationIntf.experimentManager().getStringOverride("title", "<Upgrade>")
            val titleText = _view!!.upgradeXP.findViewById<TextView>(R.id.user_settings_fragment_upgrade_xp_title_text)
            titleText.text = premiumXPTitle
            _view!!.upgradeXP.visibility = View.VISIBLE
            _view!!.upgradeXP.setOnClickListener { upgradeXP ->
                val activity = activity as AppCompatActivity
                val intent = PremiumFlowXPActivity.buildStartIntent(activity)
                startActivity(intent, true)
            }
        }

        _view!!.accessibilitySettings.visibility = View.VISIBLE
        _view!!.accessibilitySettings.setOnClickListener { accessibilitySettings ->
            val activity = activity as AppCompatActivity
            val intent = AccessibilitySettingsActivity.buildStartIntent(activity)
            startActivity(intent, true)
        }

        val remindersIsEnabled = OilFeatures.remindersEnabled()
        if (remindersIsEnabled) {
            _view!!.remindersSettings.visibility = View.VISIBLE
            _view!!.remindersSettings.setOnClickListener { remindersSettings ->
                val activity = activity as AppCompatActivity
                val fragmentStartIntent = RemindersSettingsActivity.buildStartIntent(activity)
                startActivity(fragmentStartIntent, true)
            }
        } else {
            _view!!.remindersSettings.visibility = View.GONE
        }

        val themesEnabled = FeatureManager.themesAll.get()
        if (themesEnabled) {
            _view!!.bookmarkedPolosContainer.visibility = View.VISIBLE
            _view!!.bookmarkedPolosContainer.setOnClickListener { bookmarkedPolos ->
                val activity = activity as AppCompatActivity
                val intent = BookmarkedPolosSettingsActivity.buildStartIntent(activity)
                startActivity(intent, true)
            }
        }

        // _birthday is zero-based month then day; null means no birthday is set or it could not be
        // parsed.
        val birthday = _birthday
        if (birthday == null) {
            clearBirthdayLabel()
        } else {
            val month = birthday[0]
            val day = birthday[1]
            setBirthdayLabel(month, day)
        }
        _view!!.birthdayContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Read when the row is clicked, not when the view is built, so the analytics event
                // picks SET or EDIT from the current state.
                val prevBirthday = _birthday
                val calendar = Calendar.getInstance()
                val month: Int
                val day: Int
                val birthday = _birthday
                // With no saved birthday the dialog opens on today's month and day.
                if (birthday == null) {
                    month = calendar.get(Calendar.MONTH)
                    day = calendar.get(Calendar.DAY_OF_MONTH)
                } else {
                    month = birthday[0]
                    day = birthday[1]
                }
                this@UserSettingsFragment.log.debug("Showing picker for month = " + month + ", day = " + day)

                val activity = activity
                val listener = object : f_2.a_2 {
                    // The picked year is ignored: only month and day are formatted, saved and
                    // shown.
                    override fun onDateSet(view: DatePicker, pickedYear: Int, pickedMonth: Int, pickedDay: Int) {
                        if (prevBirthday == null) {
                            UserSettingsAnalytics.getInstance().track("BIRTHDAY SET")
                        } else {
                            UserSettingsAnalytics.getInstance().track("BIRTHDAY EDIT")
                        }
                        val birthday = StringUtils.formatBirthday(pickedMonth, pickedDay)
                        this@UserSettingsFragment.log.debug("Setting birthday of {} from pickedMonth = {}, pickedDay = {}", birthday, pickedMonth, pickedDay)
                        ApplicationIntf.getUserManager()?.setBirthday(birthday)
                        setBirthdayLabel(pickedMonth, pickedDay)
                    }
                }
                // Fails fast when the fragment is detached, since the dialog needs the activity.
                if (activity == null) {
                    throw IllegalArgumentException("Context must not be null")
                }
                val dialog = f_2(activity, -1, -1, listener, DatePicker.a,
                             month, day, true)
                // The negative button clears the birthday, and does nothing when none is set, so
                // no CLEAR event is sent for an empty value.
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.user_settings_birthday_clear),
                                 object : DialogInterface.OnClickListener {
                                     override fun onClick(di: DialogInterface, i: Int) {
                                         if (_birthday != null) {
                                             UserSettingsAnalytics.getInstance().track("BIRTHDAY CLEAR")
                                             ApplicationIntf.getUserManager()?.clearBirthday()
                                             clearBirthdayLabel()
                                         }
                                     }
                                 })
                dialog.show()
            }
        })

        // Defaults to unchecked when the user manager is null.
        val doNotFewerNotificationsEnabled = ApplicationIntf.getUserManager()?.reduceNotificationsSettingEnabled ?: false
        _view!!.sendFewerNotificationsSwitch.isChecked = doNotFewerNotificationsEnabled
        _view!!.sendFewerNotificationsSwitch.setOnCheckedChangeListener { compoundButton, checked ->
            val userManager = ApplicationIntf.getUserManager()
            // Uses getUserManager() without a safe call, unlike the reads above.
            userManager.setReduceNotificationsSetting(checked)
        }

        _view!!.changePhone.setOnClickListener { v ->
            val activity = activity as AppCompatActivity
            val fragmentStartIntent = ChangePhoneNumberActivity.buildStartIntent(activity)
            startActivityForResult(fragmentStartIntent, RequestCode.ChangePhone, true)
        }

        _view!!.deleteAccount.setOnClickListener { v ->
            val activity = activity as AppCompatActivity
            val fragmentStartIntent = DeleteAccountActivity.buildStartIntent(activity)
            startActivity(fragmentStartIntent, true)
        }

        // On Android O and later a row opening NotificationsSettingsActivity replaces the
        // reduce-notifications switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            _view!!.notificationsSettings.visibility = View.VISIBLE
            _view!!.notificationsSettings.setOnClickListener { v ->
                val activity = activity as AppCompatActivity
                val fragmentStartIntent = NotificationsSettingsActivity.buildStartIntent(activity)
                startActivity(fragmentStartIntent, true)
            }
            _view!!.sendFewerNotifications.visibility = View.GONE
        }

        val doNotFewerEmailsEnabled = ApplicationIntf.getUserManager()?.reduceEmailSettingEnabled ?: false
        _view!!.sendMeFewerEmails.visibility = View.VISIBLE
        _view!!.sendFewerEmailsSwitch.isChecked = doNotFewerEmailsEnabled
        _view!!.sendFewerEmailsSwitch.setOnCheckedChangeListener { compoundButton, checked ->
            val userManager = ApplicationIntf.getUserManager()
            userManager.setReduceEmailSetting(checked)
        }

        val isOptInSettingAvailable = FeatureManager.transcriptsNotificationOptInAndroid.get()
        if (isOptInSettingAvailable) {
            _view!!.transcriptOptIn.visibility = View.VISIBLE
            // The opt-in is kept only in the key-value store under
            // TRANSCRIPTS_NOTIFICATION_ENABLED; the switch reads and writes that key directly.
            _view!!.transcriptOptInSwitch.isChecked = PlatformKeyValueStore.getInstance().getBoolean("TRANSCRIPTS_NOTIFICATION_ENABLED")
            _view!!.transcriptOptInSwitch.setOnCheckedChangeListener { compoundButton, checked ->
                PlatformKeyValueStore.getInstance().setBoolean("TRANSCRIPTS_NOTIFICATION_ENABLED", checked)
            }
        }

        // Debug options and feature flag screens appear only in the DEV build flavor.
        if (MPApplication.getInstance().environment.buildFlavor == BuildFlavor.DEV) {
            _view!!.debugOptions.visibility = View.VISIBLE
            _view!!.debugOptions.setOnClickListener { debugOptions ->
                val activity = activity as AppCompatActivity
                val intent = DebugOptionsActivity.buildStartIntent(activity)
                startActivity(intent, true)
            }
            _view!!.featureFlags.visibility = View.VISIBLE
            _view!!.featureFlags.setOnClickListener { featureFlags ->
                val activity = activity as AppCompatActivity
                val intent = FeatureFlagsActivity.buildStartIntent(activity)
                startActivity(intent, true)
            }
        }

        _view!!.about.visibility = View.VISIBLE
        _view!!.about.setOnClickListener { about ->
            val activity = activity as AppCompatActivity
            val fragmentStartIntent = AboutActivity.buildStartIntent(activity)
            startActivity(fragmentStartIntent, true)
        }

        val whatsNewEnabled = Csv2Features.whatsNew()
        if (whatsNewEnabled) {
            _view!!.whatsNew.visibility = View.VISIBLE
            _view!!.whatsNew.setOnClickListener { whatsNew ->
                val activity = activity as AppCompatActivity
                val intent = buildWhatsNewIntent(activity)
                startActivity(intent, true)
            }
        }

        // The observer is tied to this fragment's lifecycle and reruns updateSubscriptions each
        // time the premium data's _lastUpdated date changes.
        if (FeatureManager.storageSubscriptionAndroid.get() || FeatureManager.supporterSubscriptionAndroid.get()) {
            PremiumFeaturesManager.getInstance()._lastUpdated.observe(this, Observer<Date> { date ->
                updateSubscriptions()
            })
        }

        _view!!.toolbar.visibility = if (_toolbarVisible) View.VISIBLE else View.GONE

        // Must stay after every block above, because several of them set rows to VISIBLE; moving
        // it earlier would let those rows show again.
        if (_underDevelopmentMode) {
            _view?.userImageViewContainer?.visibility = View.GONE
            _view?.textViewsContainer?.visibility = View.GONE
            _view?.bookmarkedPolosContainer?.visibility = View.GONE
            _view?.supporterLayout?.visibility = View.GONE
            _view?.accountLayout?.visibility = View.GONE
            _view?.birthdayContainer?.visibility = View.GONE
            _view?.doNotDisturbContainer?.visibility = View.GONE
            _view?.sendFewerNotifications?.visibility = View.GONE
            _view?.sendMeFewerEmails?.visibility = View.GONE
            _view?.notificationsSettings?.visibility = View.GONE
            _view?.privacySettings?.visibility = View.GONE
            _view?.remindersSettings?.visibility = View.GONE
            _view?.changePhone?.visibility = View.GONE
            _view?.deleteAccount?.visibility = View.GONE
            _view?.accessibilitySettingsContainer?.visibility = View.GONE
            _view?.debugOptions?.visibility = View.GONE
            _view?.featureFlags?.visibility = View.GONE
            _view?.whatsNew?.visibility = View.GONE
        }

        return _view!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A duration of 0 seconds is how do-not-disturb is switched off.
     */
    private fun cancelDoNotDisturb() {
        _view?.unckeckDoNotDisturbSwitch()
        ApplicationIntf.getUserManager()?.doNotDisturbFor(0)
    }

    private fun showDoNotDisturbDialog() {
        val dialogTitle = getString(R.string.user_settings_do_not_disturb_title)
        val items = resources.getStringArray(R.array.user_settings_do_not_disturb_options)
        val posButtonText = getString(R.string.ok)
        val negButtonText = getString(R.string.cancel)

        // Shared by the dialog callbacks; it holds the last duration chosen in onChanged and stays
        // 0 until onChanged runs.
        var timeoutSeconds: Long = 0

        DialogBuilder.showMultiItemDialog(dialogTitle, items, 0, posButtonText, negButtonText, false, object : DialogBuilder.MultiItemDialogListener {
            override fun onOk(which: Int) {
                // A zero value means no option was picked through onChanged, so OK leaves the
                // switch off instead of applying a duration.
                if (timeoutSeconds != 0L) {
                    doNotDisturbForSeconds(timeoutSeconds)
                } else {
                    _view?.unckeckDoNotDisturbSwitch()
                }
            }

            override fun onCancel() {
                _view?.unckeckDoNotDisturbSwitch()
            }

            override fun onChanged(which: Int) {
                // Option index to seconds: 0 gives 900, 1 gives 3600, 2 gives 28800, 3 gives
                // 43200; any other index keeps the previous value.
                timeoutSeconds = when (which) {
                    0 -> TimeUnit.MINUTES.toSeconds(15)
                    1 -> TimeUnit.HOURS.toSeconds(1)
                    2 -> TimeUnit.HOURS.toSeconds(8)
                    3 -> TimeUnit.HOURS.toSeconds(12)
                    else -> timeoutSeconds
                }
                // The choice is applied as soon as it changes, before OK is pressed.
                doNotDisturbForSeconds(timeoutSeconds)
            }
        })
    }

    private fun editProfileImage() {
        // The first lambda handles the camera path and the second the storage path; each goes
        // through the permission dispatcher's check method.
        _photoEditor?.editUserImage({
            // requires camera
            UserSettingsFragmentPermissionsDispatcher.editUserImageTakeWithCheck(this@UserSettingsFragment)
        }, {
            // requires storage
            UserSettingsFragmentPermissionsDispatcher.editUserImageSelectWithCheck(this@UserSettingsFragment)
        })
    }

    /**
     * Reloads the current user and the do-not-disturb state each time the screen is about to show,
     * so edits made elsewhere appear.
     */
    override fun willShow() {
        logLifecycleEvent("willShow")

        _view?.setUser(User.currentUser())
        _view?.updateDoNotDisturbSwitch()
    }

    override fun didBecomeActive() {
        super.didBecomeActive()

        val remindersIsEnabled = OilFeatures.remindersEnabled()
        // Notification settings are refreshed here only when reminders are off.
        if (!remindersIsEnabled) {
            ApplicationIntf.getUserManager()?.refreshNotificationSettings()
        }

        UserSettingsAnalytics.getInstance().showUserProfile(_source ?: "unknown")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Sends permission analytics before the dispatcher acts on the grant results.
        PermissionsUtils.submitPermissionAnalytics(this, permissions, grantResults)

        UserSettingsFragmentPermissionsDispatcher.onRequestPermissionsResult(this@UserSettingsFragment, requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful phone change scrolls back to the top of the settings list.
        if (RequestCode.ChangePhone.ordinal == requestCode && ResultCode.Ok.equals(resultCode)) {
            _view?.scrollView?.scrollTo(0, 0)
        } else if (RequestCode.Supporter.ordinal == requestCode) {
            updateSupporterOptions()
        }
        // Every result reaches the photo editor, including the ones handled above, so it can act
        // on its own request codes.
        _photoEditor?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Parses the stored birthday string into a date and returns [month, day] with Calendar's
     * zero-based month; for example a parsed 14 March gives [2, 14]. Returns null for a null or
     * empty string or when parsing gives null.
     */
    val _birthday: IntArray?
        get() {
            val yearMonthDay = User.currentUser().birthday
            if (yearMonthDay != null && !yearMonthDay.isEmpty()) {
                val birthday = StringUtils.parseBirthday(yearMonthDay)
                birthday?.let {
                    val cal = Calendar.getInstance()
                    cal.time = it
                    val month = cal.get(Calendar.MONTH)
                    val day = cal.get(Calendar.DATE)
                    log.debug("Parsed birthday of {} into month: {} day: {}", yearMonthDay, month, day)
                    return intArrayOf(month, day)
                }
            }

            return null
        }

    fun setBirthdayLabel(month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // The year is fixed at 2000 and left out of the formatted text; since 2000 is a leap year,
        // month 1 day 29 stays 29 February.
        calendar.set(2000, month, day)

        val date = DateUtils.formatDateTime(context, calendar.timeInMillis, DateUtils.FORMAT_NO_YEAR)
        _view?.birthdayView?.text = date
        // Gray marks a set birthday, and clearBirthdayLabel uses red for an unset one.
        _view?.birthdayView?.setTextColor(getColor(R.color.font_gray))
    }

    fun clearBirthdayLabel() {
        _view?.birthdayView?.text = getString(R.string.user_settings_birthday_unset, "\uD83C\uDF82")
        _view?.birthdayView?.setTextColor(getColor(R.color.font_red))
    }

    @SuppressLint("SetTextI18n")
    fun commitName(givenName: String): Boolean {
        // The input is split into given and family names and normalized; the view shows the two
        // parts joined by one space.
        val givenNameAndFamilyName = StringUtils.splitName(givenName)
        val firstAndLastName = StringUtils.normalizeNames(givenNameAndFamilyName)

        _view?.nameView?.setText(firstAndLastName[0] + " " + firstAndLastName[1])

        val user = User.currentUser()
        val firstName = user.firstName
        val lastName = user.lastName

        // An unchanged name counts as committed without saving or sending analytics.
        if (null != firstName &&
                firstName == firstAndLastName[0] &&
                null != lastName &&
                lastName == firstAndLastName[1]) {
            return true
        }

        // Both parts must be non-empty to save; a one-word name whose family part comes back empty
        // falls through to the error path.
        if (!firstAndLastName[0].isEmpty() && !firstAndLastName[1].isEmpty()) {
            UserSettingsAnalytics.getInstance().nameEdit(_source ?: "unknown")
            ApplicationIntf.getUserManager()?.setName(firstAndLastName[0], firstAndLastName[1])
            return true
        }

        // On rejection the field is reset to the stored full name, with the cursor at its end and
        // focus back on it, and false tells the view the commit failed.
        val fullName = user.fullName

        _view?.nameView?.setText(fullName)
        if (null != fullName) {
            _view?.nameView?.setSelection(fullName.length)
        }
        _view?.nameView?.requestFocus()

        DialogBuilder.showAlert(getString(R.string.sftr_user_settings_name_error_title),
                getString(R.string.sftr_user_settings_name_error_message))

        return false
    }

    fun commitEmail(email: String?): Boolean {
        val user = User.currentUser()

        val currentEmail = user.email
        // An unchanged email counts as committed.
        if (null != currentEmail && currentEmail == email) {
            return true
        }

        // When both the current and the new email are null or empty, the else branch returns true
        // without saving.
        if (!(null == currentEmail || currentEmail.isEmpty()) ||
                !(null == email || email.isEmpty())) {
            if (StringUtils.validateEmail(email)) {
                UserSettingsAnalytics.getInstance().emailEdit(_source ?: "unknown")
                // The validation above has already passed here; "unknown" is used only if email is
                // null.
                ApplicationIntf.getUserManager()?.setEmail(email ?: "unknown")
                return true
            } else {
                // An invalid email resets the field to the stored address, puts the cursor at its
                // end and refocuses it before the alert.
                _view?.emailView?.setText(currentEmail)
                if (null != currentEmail) {
                    _view?.emailView?.setSelection(currentEmail.length)
                }
                _view?.emailView?.requestFocus()

                val title = getString(R.string.user_settings_email_error_title)
                val message = getString(R.string.user_settings_email_error_message)
                DialogBuilder.showAlert(title, message)

                return false
            }
        } else {
            return true
        }

    }

    fun doNotDisturbForSeconds(seconds: Long) {
        ApplicationIntf.getUserManager()?.doNotDisturbFor(seconds)
    }

    fun showRationaleForCamera(request: b_2) {
        // Passes the request on to PermissionsUtils together with the CAMERA permission.
        PermissionsUtils.showRationale(activity, Manifest.permission.CAMERA, request)
    }

    /**
     * Uses _view!!, so it must only run once onCreateView has created the view; when the supporter
     * flag is off neither row is changed.
     */
    fun updateSupporterOptions() {
        if (FeatureManager.supporterSubscriptionAndroid.get()) {
            // Non-supporters see the offer row; supporters see the account row that opens
            // ManageSubscriptionsActivity.
            if (!PremiumFeaturesManager.getInstance().supporter()) {
                _view!!.supporterLayout.visibility = View.VISIBLE
                _view!!.accountLayout.visibility = View.GONE
            } else {
                _view!!.supporterLayout.visibility = View.GONE
                _view!!.accountLayout.visibility = View.VISIBLE
            }
        }
    }

    fun updateSubscriptions() {
        if (FeatureManager.storageSubscriptionAndroid.get()) {
            _view?.unlimitedStorage?.visibility = View.VISIBLE
            // Supporters get the subscribed title and no click listener from this call; everyone
            // else gets the offer title and a listener that opens
            // UnlimitedStorageOfferingActivity.
            if (PremiumFeaturesManager.getInstance().supporter()) {
                _view?.unlimitedStorageTitle?.text = getString(R.string.user_settings_unlimited_storage_subscribed)
            } else {
                _view?.unlimitedStorageTitle?.text = getString(R.string.user_settings_unlimited_storage_not_subscribed)
                _view?.unlimitedStorage?.setOnClickListener {
                    val activity = activity as AppCompatActivity
                    val intent = UnlimitedStorageOfferingActivity.buildStartIntent(activity)
                    startActivity(intent, true)
                }
            }
        } else {
            _view?.unlimitedStorage?.visibility = View.GONE
        }
    }

    companion object {

        /**
         * Returns an intent for WebViewActivity with the whats_new title and a support article;
         * activity may be null and is passed through as is.
         */
        fun buildWhatsNewIntent(activity: Activity?): Intent {
            val environment = MPApplication.getInstance().environment

            val intent: Intent
            if (environment.buildFlavor == BuildFlavor.DEV) {
                intent = WebViewActivity.buildStartIntent(activity, R.string.whats_new, "https://support.example/article/127-whats-new-android")
            } else {
                intent = WebViewActivity.buildStartIntent(activity, R.string.whats_new, "https://support.example/article/127-whats-new-android")
            }

            return intent
        }
    }
}
