/*
 * Renders one contact row. setUser fills the name, phone and contact-score views from a User, and
 * setSelected swaps the connect button for an invite-sent marker. Both the user getter and setUser
 * expect the main thread.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.databinding.FuxAllFriendsCellBinding
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.setUser

class FuxAllFriendsCell @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

  /**
   * Inflated straight into this layout, so the cell itself is the binding's parent. The view
   * getters below read through the binding on each access.
   */
  private val viewBinding: FuxAllFriendsCellBinding =
    FuxAllFriendsCellBinding.inflate(LayoutInflater.from(context), this, true)

  private val connectButton get() = viewBinding.fuxAllFriendsCellInviteButton
  private val inviteSentView get() = viewBinding.fuxAllFriendsCellInviteSent
  private val nameView get() = viewBinding.fuxAllFriendsCellUserName
  private val phoneView get() = viewBinding.fuxAllFriendsCellPhone
  private val contactScore get() = viewBinding.fuxAllFriendsCellContactScore

  /**
   * Reading user before setUser has run throws UninitializedPropertyAccessException.
   */
  private lateinit var _user: User
  internal val user: User
    @MainThread
    get() {
      PlatformUtils.AssertMainThread()
      return _user
    }

  @MainThread
  fun setUser(user: User) {
    PlatformUtils.AssertMainThread()
    _user = user
    nameView.text = user.fullName
    phoneView.text = user.formattedPhone
    contactScore.setUser(user)
  }

  /**
   * Selection is forwarded to the connect button. When selected, the button becomes INVISIBLE, so
   * it keeps its space, and the marker is shown. When unselected, the marker is removed with GONE.
   */
  override fun setSelected(selected: Boolean) {
    connectButton.isSelected = selected
    if (selected) {
      inviteSentView.visibility = View.VISIBLE
      connectButton.visibility = View.INVISIBLE
    } else {
      inviteSentView.visibility = View.GONE
      connectButton.visibility = View.VISIBLE
    }
  }
}
