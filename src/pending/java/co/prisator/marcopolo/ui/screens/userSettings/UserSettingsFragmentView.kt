/*
 * A settings screen view that inflates its own layout and exposes its child views for a controller
 * to wire up. It also manages a do-not-disturb switch and commit handling for the name and email
 * fields. Child views are looked up lazily, on first access, after `init` has inflated the layout.
 * Do-not-disturb state comes from `ApplicationIntf.getUserManager()` and counts as off when there
 * is no manager. Name and email edits pass through `EditViewCommitSupport` objects. Every touch
 * reaching this view is fed to them before normal dispatch. Their commits are forwarded to
 * whichever listeners are set at that moment.
 */
package co.prisator.marcopolo.ui.screens.userSettings

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.SwitchCompat
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView
import co.prisator.marcopolo.utils.EditViewCommitSupport

/**
 * The only constructor takes an `AppCompatActivity`, so this view is built in code rather than
 * inflated from XML, and the lint check for the standard view constructors is silenced.
 */
@SuppressLint("ViewConstructor")
class UserSettingsFragmentView(activity: AppCompatActivity) : LinearLayout(activity) {

    /**
     * Each lookup runs on first read and is then cached, so none of these may be read before
     * `init` has inflated the layout into this view.
     */
    val scrollView: ScrollView by lazy { findViewById<ScrollView>(R.id.user_settings_fragment_scroller) }
    val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.user_settings_fragment_toolbar) }
    val userImageViewContainer: View by lazy { findViewById<View>(R.id.user_settings_fragment_avatar_border) }
    val userImageView: UserImageView by lazy { findViewById<UserImageView>(R.id.user_settings_fragment_avatar) }
    val textViewsContainer: View by lazy { findViewById<View>(R.id.user_settings_fragment_text_fields_container) }
    val bookmarkedPolosContainer: View by lazy { findViewById<View>(R.id.user_settings_fragment_bookmarked_polos_container) }
    /**
     * Private and only written by `setUser`, so the phone number is display-only here.
     */
    private val phoneView: TextView by lazy { findViewById<TextView>(R.id.user_settings_fragment_phone) }
    val nameView: EditText by lazy { findViewById<EditText>(R.id.user_settings_fragment_name) }
    val emailView: EditText by lazy { findViewById<EditText>(R.id.user_settings_fragment_email) }
    val upgradeXP: View by lazy { findViewById<View>(R.id.user_settings_fragment_upgrade_xp_container) }
    val upgradeXPTitle: TextView by lazy { findViewById<TextView>(R.id.user_settings_fragment_upgrade_xp_container_title) }
    val doNotDisturbContainer: View by lazy { findViewById<View>(R.id.user_settings_fragment_do_not_disturb_container) }
    val privacySettings: View by lazy { findViewById<View>(R.id.user_settings_fragment_privacy_container) }
    val accessibilitySettingsContainer: View by lazy { findViewById<View>(R.id.user_settings_fragment_accessibility_settings_container) }
    val accessibilitySettings: View by lazy { findViewById<View>(R.id.user_settings_fragment_accessibility_settings) }
    val remindersSettings: View by lazy { findViewById<View>(R.id.user_settings_fragment_reminders_container) }
    val notificationsSettings: View by lazy { findViewById<View>(R.id.user_settings_fragment_notifications_container) }
    val changePhone: View by lazy { findViewById<View>(R.id.user_settings_fragment_change_phone_container) }
    val deleteAccount: View by lazy { findViewById<View>(R.id.user_settings_fragment_delete_container) }
    val birthdayContainer: View by lazy { findViewById<View>(R.id.user_settings_fragment_birthday_container) }
    val birthdayView: TextView by lazy { findViewById<TextView>(R.id.user_settings_fragment_birthday_detail) }

    val sendFewerNotificationsSwitch: SwitchCompat by lazy { findViewById<SwitchCompat>(R.id.user_settings_fragment_send_fewer_notifications_switch) }

    /**
     * These two are private so the icon and the switch can only change together through the
     * methods below.
     */
    private val doNotDisturbImg: ImageView by lazy { findViewById<ImageView>(R.id.user_settings_fragment_do_not_disturb_img) }
    private val doNotDisturbSwitch: SwitchCompat by lazy { findViewById<SwitchCompat>(R.id.user_settings_fragment_do_not_disturb_switch) }

    val sendFewerNotifications: View by lazy { findViewById<View>(R.id.user_settings_fragment_send_fewer_notifications_container) }

    val sendFewerEmailsSwitch: SwitchCompat by lazy { findViewById<SwitchCompat>(R.id.user_settings_fragment_send_fewer_emails_switch) }
    val sendMeFewerEmails: View by lazy { findViewById<View>(R.id.user_settings_fragment_send_fewer_emails_container) }
    val about: View by lazy { findViewById<View>(R.id.user_settings_fragment_about_container) }
    val whatsNew: View by lazy { findViewById<View>(R.id.user_settings_fragment_whats_new_container) }
    val transcriptOptIn: View by lazy { findViewById<View>(R.id.user_settings_fragment_transcript_opt_in_container) }
    val transcriptOptInSwitch: SwitchCompat by lazy { findViewById<SwitchCompat>(R.id.user_settings_fragment_transcript_opt_in_switch) }
    val debugOptions: View by lazy { findViewById<View>(R.id.user_settings_fragment_debug_options_container) }
    val featureFlags: View by lazy { findViewById<View>(R.id.user_settings_fragment_feature_flags_container) }

    val unlimitedStorage: View by lazy { findViewById<View>(R.id.user_settings_fragment_unlimited_storage_container) }
    val unlimitedStorageTitle: TextView by lazy { findViewById<TextView>(R.id.user_settings_fragment_unlimited_storage_container_title) }

    val supporterLayout: View by lazy { findViewById<View>(R.id.user_settings_fragment_supporter_container) }
    val supporterDetailText: TextView by lazy { findViewById<TextView>(R.id.user_settings_fragment_supporter_detail) }

    val accountLayout: View by lazy { findViewById<View>(R.id.user_settings_fragment_account_container) }

    /*
    Do Not Disturb
     */
    private fun updateDoNotDisturbImg(checked: Boolean) {
        // Checked means do-not-disturb is on, which shows the notifications-off icon.
        doNotDisturbImg.setImageResource(if (checked) R.drawable.ic_notifications_off else R.drawable.ic_notifications_on)
    }

    fun setDoNotDisturbOnCheckedChangedListener(listener: CompoundButton.OnCheckedChangeListener) {
        // The switch holds one listener, so this replaces any earlier one, and the icon is updated
        // before the caller's listener runs.
        doNotDisturbSwitch.setOnCheckedChangeListener { compoundButton, checked ->
            updateDoNotDisturbImg(checked)
            listener.onCheckedChanged(compoundButton, checked)
        }
    }

    fun unckeckDoNotDisturbSwitch() {
        // If the switch was on, this fires the wrapped listener, so the icon updates and the
        // caller is notified.
        doNotDisturbSwitch.isChecked = false
    }

    fun updateDoNotDisturbSwitch() {
        // With no user manager this falls back to false; a change here also fires any listener
        // already attached.
        doNotDisturbSwitch.isChecked = ApplicationIntf.getUserManager()?.doNotDisturb ?: false
        // Skips the toggle animation so the loaded state shows at once instead of sliding into
        // place.
        doNotDisturbSwitch.jumpDrawablesToCurrentState()
    }

    /*
    Callbacks
     */

    interface NameCommitListener {
        fun nameCommitted(value: String, editView: EditText)
    }

    interface EmailCommitListener {
        /**
         * The user is null when there is no user manager or no current user.
         */
        fun emailCommitted(user: User?, value: String, editView: EditText)
    }


    /*
    Fields
     */

    private val _nameCommitSupport: EditViewCommitSupport
    /**
     * Both are assigned once in `init` and never replaced.
     */
    private val _emailCommitSupport: EditViewCommitSupport

    /**
     * Null until `setNameCommitListener`; a commit before then is dropped by the safe call.
     */
    private var _nameCommitListener: NameCommitListener? = null

    private var _emailCommitListener: EmailCommitListener? = null

    /*
    Init
     */

    init {

        // Only runs when the activity has a support action bar; otherwise no title is set.
        activity.supportActionBar?.apply {
            title = activity.getString(R.string.tab_settings_title)
        }

        (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.user_settings_fragment_view,
                this,
                true)

        findViewById<TextView>(R.id.user_settings_fragment_send_fewer_emails_text).text = activity.getString(R.string.sftr_privacy_settings_activity_send_fewer_emails)

        findViewById<TextView>(R.id.user_settings_fragment_change_phone_text).text = activity.getString(R.string.sftr_change_phone_title)

        // No checked-change listener is attached yet, so setting the switch here notifies nobody
        // and does not update the icon.
        updateDoNotDisturbSwitch()

        // The icon is set directly because no listener exists yet to update it from the switch
        // call above.
        val doNotDisturbImgRes =
                if (ApplicationIntf.getUserManager()?.doNotDisturb ?: false) R.drawable.ic_notifications_off else R.drawable.ic_notifications_on
        doNotDisturbImg.setImageResource(doNotDisturbImgRes)

        // The listener field is read at commit time, so a listener set after construction still
        // receives later commits.
        _nameCommitSupport = EditViewCommitSupport(nameView, activity, commitCallback = {
            _nameCommitListener?.nameCommitted(it, nameView)

        })

        _emailCommitSupport = EditViewCommitSupport(emailView, activity, commitCallback = {
            _emailCommitListener?.emailCommitted(ApplicationIntf.getUserManager()?.currentUser, it, emailView)

        })
    }

    /*
    Event overrides
     */

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Both supports see every touch before the child views do, and the result of normal
        // dispatch is returned unchanged.
        _nameCommitSupport.handleTouchEvent(event)
        _emailCommitSupport.handleTouchEvent(event)

        return super.dispatchTouchEvent(event)
    }

    /*
    Properties
     */

    fun setNameCommitListener(listener: NameCommitListener) {
        // The listener fields are unsynchronized vars, so writes are kept to the main thread by
        // this assertion.
        PlatformUtils.AssertMainThread()

        this._nameCommitListener = listener
    }

    fun setEmailCommitListener(listener: EmailCommitListener) {
        PlatformUtils.AssertMainThread()

        this._emailCommitListener = listener
    }

    /*
    Instance methods
     */

    fun setUser(user: User) {
        // Name and email go into the editable fields that the commit supports watch, while the
        // formatted phone goes into the read-only `TextView`.
        userImageView.setUser(user)
        nameView.setText(user.fullName)
        phoneView.text = user.formattedPhone
        emailView.setText(user.email)
    }

}
