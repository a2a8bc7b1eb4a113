/*
 * Shows one contact row (avatar, title, subtitle and an action button) as a FrameLayout driven by
 * its own ContactsListCellViewModel. The init block binds each view model property to its view
 * through ViewObservable, so configure and configurePhone fill the view model and the bindings
 * update the views. The invite state picks the button's colours and label, and whether the
 * subtitle shows the phone number or a link-sent message. Subtitle visibility and the phone
 * placeholder avatar are set directly by the two configure methods.
 */
package co.prisator.marcopolo.ui.screens.contacts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import co.prisator.common.rx.ViewObservable
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ContactsListCellViewBinding
import co.prisator.marcopolo.databinding.UserImageCellViewBinding
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.contacts.ContactsListCellViewModel.ContactInviteState
import co.prisator.marcopolo.ui.widgets.imageviews.setPlaceholder
import co.prisator.marcopolo.ui.widgets.imageviews.setUser
import co.prisator.marcopolo.utils.UserUtils

/**
 * A cell view for a contact row.
 */
class ContactsListCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Inflating with attachToRoot true adds the cell layout as this FrameLayout's child, so the
     * binding's views belong to this view from construction.
     */
    private val _viewBinding = ContactsListCellViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val _viewObservable = ViewObservable(this)
    private var _viewModel = ContactsListCellViewModel()

    private val title: TextView
        get() = _viewBinding.contactsListCellViewTitle
    private val subtitle: TextView
        get() = _viewBinding.contactsListCellViewSubtitle
    private val avatar: UserImageCellViewBinding
        get() = _viewBinding.contactsListCellViewAvatar
    private val actionBtn: TextView
        get() = _viewBinding.contactsListCellViewActionText

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        _viewObservable.bind(_viewModel.user) { user: User ->
            avatar.setUser(user, false)
        }

        _viewObservable.bind(_viewModel.userName) { username: String? ->
            title.text = username
        }

        // While the state is FOLLOWUP the subtitle holds the link-sent text, so a phone update
        // must not overwrite it; the state binding puts the phone back when the state becomes
        // INVITE or CHAT.
        _viewObservable.bind(_viewModel.phone) { phone: String? ->
            if (_viewModel.contactInviteState.get() != ContactsListCellViewModel.ContactInviteState.FOLLOWUP) {
                subtitle.text = phone
            }
        }

        actionBtn.visibility = VISIBLE

        _viewObservable.bind(_viewModel.contactInviteState) { inviteState: ContactInviteState? ->
            when (inviteState) {
                ContactInviteState.INVITE -> {
                    actionBtn.visibility = VISIBLE
                    actionBtn.background =
                        ContextCompat.getDrawable(context, R.drawable.bg_semi_round_border_blue_6dp)
                    actionBtn.setTextColor(ContextCompat.getColor(context, R.color.summer_sky))
                    actionBtn.text = context.getString(R.string.contacts_stacked_invite_cell_invite)
                    // INVITE and CHAT show the phone number in the subtitle, in the default colour.
                    subtitle.text = _viewModel.phone.get()
                    subtitle.setTextColor(ContextCompat.getColor(context, R.color.gull))
                }

                ContactInviteState.CHAT -> {
                    actionBtn.visibility = VISIBLE
                    actionBtn.background =
                        ContextCompat.getDrawable(context, R.drawable.bg_semi_round_border_purple_6dp)
                    actionBtn.setTextColor(ContextCompat.getColor(context, R.color.orchid))

                    actionBtn.text = context.getString(R.string.contacts_stacked_invite_cell_chat)
                    subtitle.text = _viewModel.phone.get()
                    subtitle.setTextColor(ContextCompat.getColor(context, R.color.gull))
                }

                // FOLLOWUP swaps the phone for a link-sent message in the button's green and sets
                // the subtitle visible itself, while INVITE and CHAT leave subtitle visibility to
                // configure and configurePhone.
                ContactInviteState.FOLLOWUP -> {
                    actionBtn.visibility = VISIBLE
                    actionBtn.background =
                        ContextCompat.getDrawable(context, R.drawable.bg_semi_round_border_green_6dp)
                    actionBtn.setTextColor(ContextCompat.getColor(context, R.color.light_blue_green))
                    actionBtn.text = context.getString(R.string.contacts_invite_cell_follow_up)
                    subtitle.visibility = VISIBLE
                    subtitle.text = context.getString(R.string.contacts_invite_cell_link_sent)
                    subtitle.setTextColor(ContextCompat.getColor(context, R.color.light_blue_green))
                }

                // Any other state hides the button.
                else -> {
                    // The subtitle is not touched here, so its text and colour stay as the last
                    // state or phone update left them.
                    actionBtn.visibility = GONE
                }
            }
        }
    }

    /**
     * Configure [ContactsListCellViewModel] from [User]
     */
    fun configure(user: User) {
        // Reset because a cell configured through configurePhone has its subtitle hidden.
        subtitle.visibility = VISIBLE
        _viewModel.config(user)
    }

    /**
     * Reads the user held by the view model, the same property the user binding draws the avatar
     * from.
     */
    fun getUser(): User? {
        return _viewModel.user.get()
    }

    /**
     * Configure [ContactsListCellViewModel] from [PhoneContact]
     */
    fun configurePhone(phone: PhoneContact) {
        _viewModel.configPhoneContact(phone)
        // Phone contacts show no subtitle, and the avatar gets the default placeholder instead of
        // a user image.
        subtitle.visibility = GONE
        avatar.setPlaceholder(UserUtils.getDefaultUserAvatar(false))
    }
}
