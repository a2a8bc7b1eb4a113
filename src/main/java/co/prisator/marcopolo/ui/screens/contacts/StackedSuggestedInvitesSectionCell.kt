/*
 * A frame layout that inflates the stacked suggested invites section and exposes its list, which
 * is stacked once at construction. Callbacks are forwarded to the list, and visibility changes on
 * the cell are mirrored onto it.
 */
package co.prisator.marcopolo.ui.screens.contacts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import co.prisator.marcopolo.databinding.StackedSuggestedInvitesSectionCellBinding

class StackedSuggestedInvitesSectionCell @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

  private val viewBinding = StackedSuggestedInvitesSectionCellBinding
    .inflate(LayoutInflater.from(context), this, true)

  val invitesList: StackedSuggestedInvitesListView
    get() = viewBinding.conversationsListHomeInvitesSectionCellList

  init {
    invitesList.stackify()
  }

  fun setCallback(callback: StackedSuggestedInvitesListView.Callback) {
    invitesList.setCallback(callback)
  }

  /**
   * Making the cell visible also turns the list's headers and invites back on, while hiding it
   * leaves those settings unchanged.
   */
  override fun setVisibility(visibility: Int) {
    super.setVisibility(visibility)
    invitesList.visibility = visibility
    if (visibility == View.VISIBLE) {
      invitesList.setHeadersVisible(true)
      invitesList.setInvitesVisible(true)
    }
  }
}
