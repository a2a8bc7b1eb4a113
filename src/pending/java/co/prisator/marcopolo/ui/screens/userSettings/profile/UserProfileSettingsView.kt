/*
 * Builds the profile settings screen and keeps it in step with the view model. The init block
 * inflates the layout, sets the action bar, and observes the model's name, email, phone, birthday
 * and badge properties, writing each into its widget. Email is shown as a read-only status row
 * whose text, colour and badge follow the verification state, redrawn on every email change and
 * after each status refresh. The host calls onWillShow, onWillBecomeInactive and onDidHide as
 * visibility changes; hiding commits the current name. Name edits are committed through
 * EditViewCommitSupport.
 */
package co.prisator.marcopolo.ui.screens.userSettings.profile

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.UserProfileSettingsViewBinding
import co.prisator.marcopolo.ui.screens.userSettings.email.UserEmailStatus
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.EditViewCommitSupport

class UserProfileSettingsView(activity: UserProfileSettingsActivity, viewModel: UserProfileSettingsViewModel) : LinearLayout(activity) {
    /**
     * Assigned first in init; every view accessor below reads through it, so none may be used
     * before inflation.
     */
    private val _viewBinding: UserProfileSettingsViewBinding
    private val _nameCommitSupport: EditViewCommitSupport
    val viewModel: UserProfileSettingsViewModel

    val userImageView: UserImageView
        get() = _viewBinding.userProfileSettingsViewAvatar
    private val avatarBadge: TextView
        get() = _viewBinding.userProfileSettingsViewAvatarBadge
    val nameView: EditText
        get() = _viewBinding.userProfileSettingsViewName
    val emailView: EditText
        get() = _viewBinding.userProfileSettingsViewEmail
    private val emailBadge: TextView
        get() = _viewBinding.userProfileSettingsViewEmailBadge
    private val emailInputContainer: RelativeLayout
        get() = _viewBinding.userProfileSettingsEmailInputContainer
    val emailStatusContainer: ConstraintLayout
        get() = _viewBinding.userProfileSettingsEmailStatusContainer
    private val emailStatusEmailTextView: TextView
        get() = _viewBinding.userProfileSettingsEmailStatusEmail
    private val emailStatusTextView: TextView
        get() = _viewBinding.userProfileSettingsEmailStatusStatus
    private val emailStatusBadgeTextView: TextView
        get() = _viewBinding.userProfileSettingsEmailStatusBadge
    private val emailDescriptorContainer: FrameLayout
        get() = _viewBinding.userProfileSettingsViewEmailDescriptorContainer
    private val emailDescriptorTextView: TextView
        get() = _viewBinding.userProfileSettingsViewEmailDescriptor
    private val phoneView: TextView
        get() = _viewBinding.userProfileSettingsViewPhone
    private val birthdayView: TextView
        get() = _viewBinding.userProfileSettingsViewBirthday
    private val birthdayBadge: TextView
        get() = _viewBinding.userProfileSettingsViewBirthdayBadge
    val birthdayContainerView: LinearLayout
        get() = _viewBinding.userProfileSettingsViewBirthdayContainer
    /**
     * Each call shows the status and descriptor rows and hides the input row. EMPTY shows a label
     * and a blue add prompt with the badge. UNVERIFIED shows the address in red with the badge.
     * VERIFIED hides the badge and uses light blue-green.
     */
    private fun updateEmailUi() {
        emailDescriptorContainer.visibility = VISIBLE
        emailStatusContainer.visibility = VISIBLE
        emailInputContainer.visibility = GONE
        when (viewModel.getUserEmailStatus()) {
            UserEmailStatus.EMPTY -> {
                emailStatusBadgeTextView.visibility = VISIBLE
                // There is no address to show here, so the label string fills the field.
                emailStatusEmailTextView.text = context.getString(R.string.user_profile_settings_view_email_address)
                emailStatusTextView.text = context.getString(R.string.user_profile_settings_view_add_email)
                emailStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.blue_primary))
                emailDescriptorTextView.text = resources.getString(R.string.user_profile_settings_view_email_descriptor_empty)
            }
            UserEmailStatus.UNVERIFIED -> {
                emailStatusBadgeTextView.visibility = VISIBLE
                emailStatusEmailTextView.text = viewModel.getCurrentUser().email
                emailStatusTextView.text = context.getString(R.string.user_profile_settings_view_unverified)
                emailStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.red_primary))
                emailDescriptorTextView.text = resources.getString(R.string.user_profile_settings_view_email_descriptor_unverified)
            }
            UserEmailStatus.VERIFIED -> {
                emailStatusBadgeTextView.visibility = GONE
                emailStatusEmailTextView.text = viewModel.getCurrentUser().email
                emailStatusTextView.text = context.getString(R.string.user_profile_settings_view_verified)
                emailStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.light_blue_green))
                emailDescriptorTextView.text = resources.getString(R.string.user_profile_settings_view_email_descriptor_verified)
            }
        }
    }

    private fun updateEmailStatusAndUi() {
        // The status is refreshed first and the row is redrawn from the completion callback, so it
        // reflects the refreshed value.
        viewModel.attemptEmailStatusRefresh().completeOnMain { updateEmailUi() }
    }

    fun onWillShow() {
        // The avatar is re-applied on each show as well as in init, before the email status
        // refresh.
        userImageView.setUser(viewModel.user)
        updateEmailStatusAndUi()
    }

    fun onWillBecomeInactive() {
        // Both fields are cleared of the keyboard, since either may hold focus.
        ActivityUtils.hideKeyboard(nameView)
        ActivityUtils.hideKeyboard(emailView)
    }

    fun onDidHide() {
        // Passes false as the second argument, whereas the editor callback passes true. A null
        // name skips the commit.
        viewModel.nameProperty.value?.let { viewModel.commitName(it, false) }
    }

    init {
        // Must come first, because every accessor reads the binding. The third argument attaches
        // the inflated layout to this LinearLayout.
        _viewBinding = UserProfileSettingsViewBinding.inflate(LayoutInflater.from(activity), this, true)
        this.viewModel = viewModel
        ActivityUtils.setBackVisible(activity, true)
        ActivityUtils.setCustomActionBarTitle(activity, activity.resources.getString(R.string.user_profile_account_title))
        // Raises the badge in z-order so the avatar does not cover it.
        avatarBadge.bringToFront()
        userImageView.setUser(viewModel.user)
        viewModel.nameProperty.observe(activity) { nameView.setText(it) }
        // Each email change also redraws the status row, not only the input field.
        viewModel.emailProperty.observe(activity) {
            emailView.setText(it)
            updateEmailUi()
        }
        viewModel.phoneProperty.observe(activity) {
            phoneView.text = it
        }
        viewModel.birthdayProperty.observe(activity) {
            birthdayView.text = it ?: ""
        }
        // A null flag counts as false through the == true check; the badge observers below do the
        // same.
        viewModel.avatarBadgeProperty.observe(activity) { avatarBadge.visibility = if (it == true) VISIBLE else GONE }
        viewModel.emailBadgeProperty.observe(activity) {
            emailBadge.visibility = if (it == true) VISIBLE else GONE
            // The cast requires the email field's parent to be a RelativeLayout. The end margin
            // switches between the with-badge and without-badge dimensions so the text leaves room
            // for the badge.
            val layoutParams = emailView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.marginEnd = resources.getDimensionPixelSize(if (it == true) R.dimen.user_profile_settings_email_left_offset_with_badge else R.dimen.user_profile_settings_email_left_offset_without_badge)
            // Reassigning the params is what applies the new margin; changing the object alone is
            // not enough.
            emailView.layoutParams = layoutParams
        }
        viewModel.birthdayBadgeProperty.observe(activity) { birthdayBadge.visibility = if (it == true) VISIBLE else GONE }
        // Kept in a field so the commit helper stays referenced by the view. The keyboard is
        // hidden only when commitName returns true, so a rejected name leaves the editor open.
        _nameCommitSupport = EditViewCommitSupport(nameView, activity) {
            if (viewModel.commitName(it, true)) {
                ActivityUtils.hideKeyboard(nameView)
            }
        }
    }
}
