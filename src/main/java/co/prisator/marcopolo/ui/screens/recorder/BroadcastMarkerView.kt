/*
 * Displays one conversation as a marker, showing its image and title along with a close button.
 * setData fills the views and wires the close button to hide the whole marker. showCloseButton and
 * shouldShow change visibility first and then notify the registered listener, so the owner can
 * react to the new layout.
 */
package co.prisator.marcopolo.ui.screens.recorder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.databinding.BroadcastConversationMarkerViewBinding
import co.prisator.marcopolo.models.Conversation

class BroadcastMarkerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    interface OnBroadcastViewChangedListener {
        fun onBroadcastMarkerChanged()
    }

    private var listener: OnBroadcastViewChangedListener? = null

    /**
     * Inflating with attachToParent set to true makes the layout's views direct children of this
     * ConstraintLayout.
     */
    private val viewBinding = BroadcastConversationMarkerViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    @MainThread
    fun setData(conversation: Conversation) {
        PlatformUtils.AssertMainThread()
        viewBinding.run {
            broadcastImage.setConversation(conversation)
            broadcastTitle.text = conversation.title
            closeButton.setOnClickListener { shouldShow(false) }
        }
    }

    fun showCloseButton(show: Boolean) {
        viewBinding.closeButton.visibility = if (show) View.VISIBLE else View.GONE
        listener?.onBroadcastMarkerChanged()
    }

    /**
     * The marker and its close button change together, so showing the marker again brings back a
     * close button that showCloseButton(false) had hidden.
     */
    fun shouldShow(show: Boolean) {
        this@BroadcastMarkerView.visibility = if (show) View.VISIBLE else View.GONE
        viewBinding.run {
            closeButton.visibility = if (show) View.VISIBLE else View.GONE
            listener?.onBroadcastMarkerChanged()
        }
    }

    @MainThread
    fun setOnBroadcastViewChangedListener(listener: OnBroadcastViewChangedListener?) {
        PlatformUtils.AssertMainThread()
        this.listener = listener
    }
}
