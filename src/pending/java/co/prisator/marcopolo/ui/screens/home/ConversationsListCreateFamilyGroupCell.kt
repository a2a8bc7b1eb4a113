/*
 * Shows a list cell that offers to create a family group. It inflates its layout into itself and
 * loads a drawable resource through Fresco into the icon. It hides the "new" marker once a stored
 * preference flag is set. Taps on the cell and on its overflow view go to a listener that is set
 * later. That listener is read at tap time, so taps that happen before setClickListener is called
 * do nothing.
 */
package co.prisator.marcopolo.ui.screens.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.MainThread
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.HomeConversationsListCreateFamilyGroupCellBinding
import co.prisator.marcopolo.utils.Preferences
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder

class ConversationsListCreateFamilyGroupCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConversationsListBaseCell(context, attrs) {
    private val _viewBinding = HomeConversationsListCreateFamilyGroupCellBinding.inflate(LayoutInflater.from(context), this, true)
    private var _clickListener: ConversationsListView.ClickListener? = null

    private val rootOfCell: View
        get() = _viewBinding.homeConversationsListCreateFamilyGroupCellRoot

    private val iconView: SimpleDraweeView
        get() = _viewBinding.homeConversationsListCreateFamilyGroupImg

    private val overflowView: View
        get() = _viewBinding.homeConversationsListCreateFamilyGroupOverflow

    private val headerText: TextView
        get() = _viewBinding.homeConversationsListCellName

    fun updateUnread() {
        // This only ever hides the marker and never shows it again. When the flag is false, the
        // marker keeps whatever visibility the layout gave it.
        if (Preferences.getInstance().getBoolean("FAMILY_GROUP_OPENED")) {
            _viewBinding.homeConversationsListCellNew.visibility = View.GONE
        }
    }

    @MainThread
    fun setAnimated(animated: Boolean) {
        startWithAnimations(animated)
    }

    @MainThread
    private fun startWithAnimations(animated: Boolean) {
        // Each call builds a new controller and replaces the icon's current one. So
        // setAnimated(false) after construction swaps the auto-playing image for one that does not
        // play.
        val imageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.family_group).build()
        val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(animated)
                .build()
        iconView.setController(controller)
    }

    init {
        // In the layout editor preview, the image load and the preference check are skipped, so
        // only the header style and click wiring run there.
        if (!isInEditMode) {
            startWithAnimations(true)
            updateUnread()
        }

        headerText.setTextAppearance(context, R.style.list_cell_text_header)

        rootOfCell.setOnClickListener { _clickListener?.onCreateFamilyGroupClicked() }
        // Unlike the root tap, the overflow tap passes the tapped view v on to the callback.
        overflowView.setOnClickListener { v -> _clickListener?.onCreateFamilyGroupLongClicked(v) }
    }

    fun setClickListener(clickListener: ConversationsListView.ClickListener) {
        _clickListener = clickListener
    }
}
