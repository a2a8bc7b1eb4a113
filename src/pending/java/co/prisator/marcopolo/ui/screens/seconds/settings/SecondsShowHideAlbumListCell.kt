/*
 * A list cell that shows one album subscription, with its name, its avatar and a text that appears
 * only when the album is hidden. It inflates its layout into itself. Once it is given a
 * SecondsAlbumSettingsViewModel, it binds three of that model's observable values to these views
 * through a ViewObservable tied to this view. A publisher flagged isTestBotUser is handled
 * specially in two places: the name comes from a string resource, and a separate demo image
 * replaces the user avatar.
 */
package co.prisator.marcopolo.ui.screens.seconds.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsShowHideAlbumListCellBinding
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView

import kotlin.jvm.JvmOverloads

class SecondsShowHideAlbumListCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val _viewObservable: ViewObservable
    /**
     * This is assigned before any binding is made, so the update callbacks can always read it.
     */
    private lateinit var _viewModel: SecondsAlbumSettingsViewModel

    /**
     * These getters read through _viewBinding on each access, so they only work after init has
     * assigned it.
     */
    private val subscriptionName: TextView get() = _viewBinding.secondsShowHideAlbumListCellName
    private val subscriptionAvatar: UserImageCellView get() = _viewBinding.secondsShowHideAlbumListCellAvatarView
    private val subscriptionHideShowToggle: TextView get() = _viewBinding.secondsShowHideAlbumListCellToggleText
    private val testBotAvatar: ImageView get() = _viewBinding.secondsShowHideAlbumListCellDemoAvatarView

    private val _viewBinding: SecondsShowHideAlbumListCellBinding

    init {
        // Passing true attaches the inflated views as children of this ConstraintLayout.
        _viewBinding = SecondsShowHideAlbumListCellBinding.inflate(LayoutInflater.from(context), this, true)
        _viewObservable = ViewObservable(this)
    }

    fun setSecondsSubscription(viewModel: SecondsAlbumSettingsViewModel) {
        _viewModel = viewModel
        _viewModel?.let {
            // Clearing the old bindings first means a reused cell stops following the view model
            // it had before.
            _viewObservable.unbindAll()
            _viewObservable.bind(_viewModel.isHidden) { updateSwitch(it) }
            _viewObservable.bind(_viewModel.fullName) { updateName(it) }
            // When the subscription is null, the avatar views keep whatever they last showed.
            _viewObservable.bind(_viewModel.secondsSubscription) { it?.let { updateAvatar(it) } }
        }
    }

    /**
     * The test-bot check reads the model's current subscription, not the argument. With no
     * subscription, the flag falls back to false and fullName is shown.
     */
    private fun updateName(fullName: String) {
        // The test bot's album is shown under the demo album title
        val isTestBot = _viewModel.secondsSubscription.get()?.publisher?.isTestBotUser ?: false
        if (isTestBot) {
            subscriptionName.text = resources.getString(R.string.seconds_demo_album_title)
        } else {
            subscriptionName.text = fullName
        }
    }

    /**
     * Exactly one of the two avatar views is left visible, and setUser is called only for a
     * regular publisher.
     */
    private fun updateAvatar(secondsSubscription: SecondsSubscription) {
        if (secondsSubscription.publisher.isTestBotUser) {
            testBotAvatar.visibility = View.VISIBLE
            subscriptionAvatar.visibility = View.GONE
        } else {
            subscriptionAvatar.setUser(secondsSubscription.publisher)
            testBotAvatar.visibility = View.GONE
            subscriptionAvatar.visibility = View.VISIBLE
        }
    }

    private fun updateSwitch(hidden: Boolean) {
        // GONE removes the text from the layout, so the other views can take its space.
        subscriptionHideShowToggle.visibility = if(hidden) View.VISIBLE else View.GONE
    }
}
