/*
 * A LinearLayout that inflates the profile settings layout and binds its fields to
 * UserProfileSettingsViewModel LiveData for the life of the activity. The name and email edit
 * fields push edits back through EditViewCommitSupport. A committed name goes through the view
 * model's normalizing commitName. A committed email is written straight into emailProperty.
 * onWillShow refreshes the avatar from the view model's user.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Profile

import android.arch.lifecycle.Observer
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.EditViewCommitSupport

class UserProfileSettingsView(
    activity: UserProfileSettingsActivity,
    val viewModel: UserProfileSettingsViewModel) : LinearLayout(activity) {

    /**
     * Each lookup is lazy and searches this view's children, so the first access must come after
     * the inflate call in init.
     */
    val userImageView by lazy { findViewById<UserImageView>(R.id.user_profile_settings_view_avatar) }
    val avatarBadge by lazy { findViewById<TextView>(R.id.user_profile_settings_avatar_badge) }
    val nameView by lazy { findViewById<EditText>(R.id.user_profile_settings_view_name) }
    val emailView by lazy { findViewById<EditText>(R.id.user_profile_settings_view_email) }
    val emailBadge by lazy { findViewById<TextView>(R.id.user_profile_settings_email_badge) }
    val phoneView by lazy { findViewById<TextView>(R.id.user_profile_settings_view_phone) }
    val birthdayView by lazy { findViewById<TextView>(R.id.user_profile_settings_view_birthday) }
    val birthdayBadge by lazy { findViewById<TextView>(R.id.user_profile_settings_view_birthday_badge) }
    val birthdayContainerView by lazy { findViewById<LinearLayout>(R.id.user_profile_settings_view_birthday_container) }

    /**
     * Inflating with attachToRoot true makes this LinearLayout the parent of the layout's views,
     * which the lazy lookups above depend on.
     */
    init {
        (activity.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.user_profile_settings_view, this, true)
        ActivityUtils.setBackVisible(activity, true)

        activity.supportActionBar?.title = activity.resources.getString(R.string.user_profile_account_title)
        // Raises the badge in the z-order so it draws on top of the avatar it overlaps.
        avatarBadge.bringToFront()

        userImageView.setUser(viewModel.user)

        // Observers are tied to the activity's lifecycle, so updates stop once the activity is
        // destroyed; a value set in the view model's init is delivered when the activity is
        // started.
        viewModel.nameProperty.observe(activity, Observer { nameView.setText(it) })
        viewModel.emailProperty.observe(activity, Observer { emailView.setText(it) })
        viewModel.phoneProperty.observe(activity, Observer { phoneView.text = it })
        viewModel.birthdayProperty.observe(activity, Observer { birthdayView.text = it })

        viewModel.avatarBadgeProperty.observe(activity, Observer { avatarBadge.text = it })
        viewModel.emailBadgeProperty.observe(activity, Observer { emailBadge.text = it })
        viewModel.birthdayBadgeProperty.observe(activity, Observer { birthdayBadge.text = it })

        // A committed email echoes back through the emailProperty observer, which calls setText on
        // the same field. A committed name can be rewritten or reverted by commitName.
        EditViewCommitSupport(nameView, activity, Runnable { viewModel.commitName(nameView.text.toString()) })
        EditViewCommitSupport(emailView, activity, Runnable { viewModel.emailProperty.value = emailView.text.toString() })
    }

    fun onWillShow() {
        // Re-reads the user each time the screen is shown, so an icon changed through
        // handleNewIcon appears without rebuilding the view.
        userImageView.setUser(viewModel.user)
    }
}
