/*
 * Renders one row of the contact picker: avatar, name, an already-added status label and a
 * selection checkbox. Inflation and binding happen once, in init. After that, a caller reuses the
 * row by calling configure, which sets the checkbox directly and pushes the user or conversation
 * into the private cell view model. The view model's properties then drive the view through
 * ViewObservable bindings, so the display logic lives in the binding lambdas rather than in
 * configure.
 */
package co.prisator.marcopolo.ui.screens.seconds.onboarding.contactPicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsContactPickerListCellBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView
import co.prisator.marcopolo.utils.pass

class SecondsContactPickerListCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val _viewBinding: SecondsContactPickerListCellBinding
    private val _viewObservable: ViewObservable
    private var _viewModel: SecondsContactPickerListCellViewModel

    init {
        // Inflated with this view as parent and attached at once, so the row's children exist
        // before the bindings run.
        _viewBinding = SecondsContactPickerListCellBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        _viewObservable = ViewObservable(this)
        _viewModel = SecondsContactPickerListCellViewModel()

        initializeBindings()
    }

    private fun initializeBindings() {
        // Clears earlier bindings so that a repeated call does not stack duplicate callbacks.
        _viewObservable.unbindAll()
        _viewObservable.bind(_viewModel.userName) { nameView.text = it }
        _viewObservable.bind(_viewModel.user) { avatarView.setUser(it, false) }
        // The status label shows, and the name turns grey, only when the user is already added and
        // the row is not in REQUEST mode. INVISIBLE keeps the label's space, so the row layout
        // stays fixed.
        _viewObservable.bind(_viewModel.isAlreadyAdded) {
            if (it && _viewModel.viewConfig.get() != SecondsContactPickerListCellViewModel.ViewConfig.REQUEST) {
                statusView.visibility = View.VISIBLE
                nameView.setTextColor(ContextCompat.getColor(context, R.color.light_grey_primary))
            } else {
                statusView.visibility = View.INVISIBLE
                nameView.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_primary))
            }
        }
        // SETTINGS uses GONE, which removes the checkbox from the layout, while REQUEST and
        // ONBOARDING show it.
        _viewObservable.bind(_viewModel.viewConfig) {
            when (it) {
                SecondsContactPickerListCellViewModel.ViewConfig.REQUEST -> {
                    checkBoxView.visibility = View.VISIBLE
                }
                SecondsContactPickerListCellViewModel.ViewConfig.ONBOARDING -> {
                    checkBoxView.visibility = View.VISIBLE
                }
                SecondsContactPickerListCellViewModel.ViewConfig.SETTINGS -> {
                    checkBoxView.visibility = View.GONE
                }
                else -> pass
            }
        }
    }

    fun configure(
        user: User,
        viewConfig: SecondsContactPickerActivityViewModel.ViewConfig,
        selected: Boolean,
        isAlreadyAdded: Boolean
    ) {
        // The checkbox state is set here directly, not through the view model's selected property.
        checkBoxView.isSelected = selected
        checkBoxView.isChecked = selected

        _viewModel.config(user, viewConfig, isAlreadyAdded)
    }

    fun configure(
        conversation: Conversation,
        viewConfig: SecondsContactPickerActivityViewModel.ViewConfig,
        selected: Boolean,
        isAlreadyAdded: Boolean
    ) {
        checkBoxView.isSelected = selected
        checkBoxView.isChecked = selected
        _viewModel.config(conversation, viewConfig, isAlreadyAdded)
    }

    /**
     * Only the Conversation overload of configure sets this; the User overload leaves it
     * untouched.
     */
    val conversation: Conversation?
        get() =_viewModel.conversation.get()
    val user: User?
        get() =_viewModel.user.get()


    // Convenience accessors for view binding fields

    private val nameView: TextView get() = _viewBinding.secondsContactPickerListCellViewName
    private val avatarView: UserImageCellView get() = _viewBinding.secondsContactPickerListCellViewAvatar
    private val checkBoxView: CheckBox get() = _viewBinding.secondsContactPickerListCellViewCheckbox
    private val statusView: TextView get() = _viewBinding.secondsContactPickerListCellViewStatus
}
