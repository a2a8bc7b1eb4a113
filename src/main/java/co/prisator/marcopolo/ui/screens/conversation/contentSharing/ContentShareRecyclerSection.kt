/*
 * A recycler section whose header click is forwarded to an optional add-attachment listener.
 * Clicks that arrive before a listener is set, or after it is cleared with null, do nothing.
 * `ContentShareController` finds and removes these sections by type.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing

import android.view.View

import androidx.annotation.MainThread

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection

class ContentShareRecyclerSection(
    adapter: SectionedRecyclerAdapter,
    headerViewID: Int,
) : ViewRecyclerAdapterSection(adapter, headerViewID) {

    private var _clickListener: AddAttachmentClickListener? = null

    @MainThread
    override fun onHeaderClicked(view: View) {
        PlatformUtils.AssertMainThread()

        _clickListener?.onAddAttachmentClicked()
    }

    /**
     * Passing null detaches the listener.
     */
    fun setListener(clickListener: AddAttachmentClickListener?) {
        _clickListener = clickListener
    }
}
