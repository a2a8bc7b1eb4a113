/*
 * A row view for one contact that shows the photo, full name, formatted phone and contact score.
 * When the row is selected, it swaps the connect button for a sent indicator. setUser must be
 * called on the main thread before user is read: the backing field is lateinit, so reading it
 * earlier throws UninitializedPropertyAccessException.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.databinding.FuxAllContactsCellBinding
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.ContactScoreView
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView

class FuxAllContactsCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private lateinit var _user: User
    /**
     * Inflates with attachToParent true, so the layout's views become children of this
     * ConstraintLayout as soon as the cell is constructed.
     */
    private val _viewBinding = FuxAllContactsCellBinding.inflate(LayoutInflater.from(context), this, true)

    private val connectButton: TextView
        get() = _viewBinding.fuxAllContactsCellInviteButton
    private val inviteSentView: ImageView
        get() = _viewBinding.fuxAllContactsCellInviteSent
    private val imageView: UserImageCellView
        get() = _viewBinding.fuxAllContactsCellUserImage
    private val nameView: TextView
        get() = _viewBinding.fuxAllContactsCellUserName
    private val phoneView: TextView
        get() = _viewBinding.fuxAllContactsCellPhone
    private val contactScore: ContactScoreView
        get() = _viewBinding.fuxAllContactsCellContactScore

    @MainThread
    fun setUser(user: User) {
        PlatformUtils.AssertMainThread()
        _user = user
        imageView.setUser(user, false)
        nameView.text = user.fullName
        phoneView.text = user.formattedPhone
        contactScore.setUser(user)
    }

    /**
     * When selected, the connect button becomes INVISIBLE and keeps its space, so the sent icon
     * replaces it without shifting the row. When unselected, the icon is GONE. The button's own
     * selected state is updated as well.
     */
    override fun setSelected(selected: Boolean) {
        connectButton.isSelected = selected
        if (selected) {
            inviteSentView.visibility = VISIBLE
            connectButton.visibility = INVISIBLE
        } else {
            inviteSentView.visibility = GONE
            connectButton.visibility = VISIBLE
        }
    }

    /**
     * Asserts the main thread like setUser does, so reads and writes of _user happen on the same
     * thread.
     */
    @get:MainThread
    internal val user: User
        get() {
            PlatformUtils.AssertMainThread()
            return _user
        }
}
