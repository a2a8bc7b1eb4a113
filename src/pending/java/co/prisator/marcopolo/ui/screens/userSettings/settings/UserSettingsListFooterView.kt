/*
 * Shows a footer with four social icons. Each tap is forwarded to the matching handler on the view
 * model.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import co.prisator.marcopolo.databinding.UserProfileListFooterViewBinding

class UserSettingsListFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val _viewBinding = UserProfileListFooterViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private val _facebook get() = _viewBinding.userProfileListFooterViewFb
    private val _instagram get() = _viewBinding.userProfileListFooterViewIg
    private val _twitter get() = _viewBinding.userProfileListFooterViewTw
    private val _youtube get() = _viewBinding.userProfileListFooterViewYt
    private var _viewModel: UserSettingsListFooterViewModel? = null

    fun setViewModel(viewModel: UserSettingsListFooterViewModel) {
        _viewModel = viewModel
        // Listeners read _viewModel at tap time, so taps go to the most recently set model. Until
        // setViewModel runs, no listeners are attached.
        _facebook.setOnClickListener { _viewModel?.handleFacebookTap() }
        _instagram.setOnClickListener { _viewModel?.handleInstagramTap() }
        _twitter.setOnClickListener { _viewModel?.handleTwitterTap() }
        _youtube.setOnClickListener { _viewModel?.handleYoutubeTap() }
    }
}
