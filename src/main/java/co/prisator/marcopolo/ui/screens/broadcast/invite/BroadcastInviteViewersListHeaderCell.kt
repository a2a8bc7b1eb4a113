/*
 * Provides a full-width section header with a title text view and an action button that stays
 * hidden until configureActionButton is called. That call shows the button, keeps its label in
 * step with isAllSelected for the given lifecycle owner, and attaches the click handler. The
 * caller's listener decides what the click does; this view only reflects state.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import co.prisator.marcopolo.databinding.BroadcastInviteViewersListHeaderCellBinding

class BroadcastInviteViewersListHeaderCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(
    context,
    attrs
) {
    /**
     * Inflating with attachToParent true puts the layout inside this FrameLayout, so the binding's
     * views are this cell's children.
     */
    private val _viewBinding =
        BroadcastInviteViewersListHeaderCellBinding.inflate(LayoutInflater.from(context), this, true)

    private val actionButton: Button
        get() = _viewBinding.broadcastInviteViewersListHeaderCellAction

    val textView: TextView
        get() = _viewBinding.broadcastInviteViewersListHeaderCellText

    init {
        // Set here because the cell is built in code: full parent width, height fitted to content.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        actionButton.visibility = View.GONE
    }

    fun configureActionButton(
        viewLifecycleOwner: LifecycleOwner,
        isAllSelected: LiveData<Boolean>,
        onClickListener: View.OnClickListener,
    ) {
        actionButton.visibility = View.VISIBLE
        // Each call adds another observer on the same LiveData, so call it once per cell. A true
        // value shows "Clear selection" and false shows "Select All". Updates arrive only while
        // the owner is at least started.
        isAllSelected.observe(viewLifecycleOwner) { isAllSelected: Boolean ->
            if (isAllSelected) {
                actionButton.text = "Clear selection"
                actionButton.visibility = VISIBLE
            } else {
                actionButton.text = "Select All"
                actionButton.visibility = VISIBLE
            }
        }
        actionButton.setOnClickListener(onClickListener)
    }
}
