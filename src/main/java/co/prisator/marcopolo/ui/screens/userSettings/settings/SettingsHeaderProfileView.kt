/*
 * Builds the profile header at the top of the settings list by inflating its layout into itself.
 * Once a view model is handed over, it mirrors that model's LiveData into the image, name, phone
 * and badge views. setViewModel must be called after construction, and the view must be created
 * with a context that is also a LifecycleOwner, since every observer casts it to one and lives as
 * long as that owner. The pro badge observers are registered only if the free pro beta flag is on
 * when binding happens.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner

import co.prisator.marcopolo.databinding.SettingsHeaderProfileViewBinding
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.securityCheck.SecurityCheckFeatures

@StabilityInferred(parameters = 0)
class SettingsHeaderProfileView(context: Context) : RelativeLayout(context) {
    /**
     * Passing this as parent with attachToRoot true puts the layout's views directly under this
     * RelativeLayout.
     */
    private val _viewBinding: SettingsHeaderProfileViewBinding =
        SettingsHeaderProfileViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val securityCheckFeatures = SecurityCheckFeatures()

    private var _viewModel: SettingsHeaderProfileViewModel? = null

    /**
     * These getters read through the binding on each access, so they are short names for the bound
     * views.
     */
    private val userImageView get() = _viewBinding.profileListHeaderUserImage
    private val fullName get() = _viewBinding.profileListHeaderTopTitle
    private val phone get() = _viewBinding.profileListHeaderBottomTitle

    private val badge get() = _viewBinding.profileListHeaderBadge
    private val plusBadge get() = _viewBinding.profileListHeaderPlusBadge
    private val proBadge get() = _viewBinding.profileListHeaderProBadge
    private val proBadgeText get() = _viewBinding.profileListHeaderProBadgeText

    init {
        // Set in init so that the header fills the parent's width and wraps its height, even when
        // a list adds it without its own params.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun setViewModel(viewModel: SettingsHeaderProfileViewModel) {
        _viewModel = viewModel

        // The emitted image key is ignored, and the whole user object is handed to the image view
        // instead.
        viewModel.userImageProperty.observe(context as LifecycleOwner) {
            userImageView.setUser(viewModel.user)
        }
        viewModel.nameProperty.observe(context as LifecycleOwner) {
            fullName.text = it
        }
        viewModel.phoneProperty.observe(context as LifecycleOwner) {
            phone.text = it
        }
        viewModel.badgeProperty.observe(context as LifecycleOwner) {
            badge.text = it.toString()

            // The count is shown only when the settings banner is not shown and the count is
            // non-zero. For example, a count of 3 with no banner shows "3", while a count of 0
            // hides the badge.
            badge.visibility = if (!securityCheckFeatures.shouldShowSettingsBanner() && it != 0) View.VISIBLE else View.GONE
        }

        viewModel.plusBadgeProperty.observe(context as LifecycleOwner) {
            plusBadge.visibility = if (it) View.VISIBLE else View.GONE
        }

        // The flag is read once, at binding. Turning it on later adds no observers, so the pro
        // badge views keep their layout defaults.
        if (FeatureManager.freeProBetaAndroid.get()) {
            viewModel.proBadgeProperty.observe(context as LifecycleOwner) {
                proBadge.visibility = if (it) View.VISIBLE else View.GONE
            }
            viewModel.proBadgeTextResourceProperty.observe(context as LifecycleOwner) {
                // The LiveData carries a string resource id, which is resolved here against the
                // view's context.
                proBadgeText.text = context.getString(it)
            }
            viewModel.proBadgeFontResourceProperty.observe(context as LifecycleOwner) {
                proBadgeText.typeface = ResourcesCompat.getFont(context, it)
            }
        }
    }
}
