/*
 * Draws the settings header row with the current user's image, full name, phone, a numeric badge
 * and a Plus badge. The view inflates its own layout at construction. Once setViewModel is called,
 * it observes the view model's LiveData and uses the hosting Context as the lifecycle owner, so
 * updates stop when that owner is destroyed.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import co.prisator.marcopolo.databinding.SettingsHeaderUserProfileViewBinding

class SettingsHeaderUserProfileView(context: Context) : RelativeLayout(context) {
    /**
     * attachToParent is true, so the inflated layout becomes a child of this RelativeLayout.
     */
    private val _viewBinding = SettingsHeaderUserProfileViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private val _userImageView get() = _viewBinding.userProfileListHeaderUserImage

    private val _fullname get() = _viewBinding.userProfileListHeaderTopTitle

    private val _phone get() = _viewBinding.userProfileListHeaderBottomTitle

    private val _badge get() = _viewBinding.userProfileListHeaderBadge

    private val _plusBadge get() = _viewBinding.userProfileListHeaderPlusBadge

    private var _viewModel: SettingsHeaderUserProfileViewModel? = null

    init {
        // Sets its own params so the header fills the width and sizes its height to its content.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * The context must be a LifecycleOwner, or each cast throws ClassCastException. Calling this
     * again adds a second set of observers.
     */
    fun setViewModel(viewModel: SettingsHeaderUserProfileViewModel) {
        _viewModel = viewModel
        viewModel.run {
            // Ignores the emitted value and redraws from viewModel.user.
            userImageProperty.observe(context as LifecycleOwner) { _userImageView.setUser(viewModel.user) }
            nameProperty.observe(context as LifecycleOwner) { s -> _fullname.text = s }
            phoneProperty.observe(context as LifecycleOwner) { s -> _phone.text = s }
            badgeProperty.observe(context as LifecycleOwner) { integer ->

                _badge.text = integer.toString()
                // A count of 0 hides the badge, and 3 shows "3".
                _badge.visibility = if (integer != 0) View.VISIBLE else View.GONE
            }
            plusBadgeProperty.observe(context as LifecycleOwner) { visible ->
                _plusBadge.visibility = if (visible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }
}
