/*
 * Binds the search header row. Each bind swaps out the text watcher on the search field. The new
 * watcher reports the full text to the delegate after every change and shows the clear button only
 * while the field has text.
 */
package co.prisator.marcopolo.ui.screens.broadcast.request

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastRequestHeaderViewBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

class BroadcastRequestHeaderView(
    val delegate: BroadcastRequestHeaderViewDelegate,
    val viewEntity: BroadcastRequestHeaderViewEntity
) : DiffableViewItem<BroadcastRequestHeaderViewBinding, BroadcastRequestHeaderViewEntity>(
    viewEntity.stableId,
    viewEntity,
    R.layout.broadcast_request_header_view
) {
    override fun initialize(view: View) =
        BroadcastRequestHeaderViewBinding.bind(view)

    override fun bind(viewBinding: BroadcastRequestHeaderViewBinding, position: Int) {
        (viewBinding.searchEditText.tag as? TextWatcher)?.let {
            viewBinding.searchEditText.removeTextChangedListener(it)
        }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                // Typing "a" shows the clear button, and deleting back to empty hides it; null
                // text is reported as "".
                viewBinding.clear.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
                delegate.onSearchTextChanged(text?.toString() ?: "")
            }

            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        // Stored before it is added so the next bind of this view can find it and remove it.
        viewBinding.searchEditText.tag = watcher
        viewBinding.searchEditText.addTextChangedListener(watcher)
        viewBinding.clear.setOnClickListener {
            // Setting empty text fires afterTextChanged, which hides the button and reports "" to
            // the delegate.
            viewBinding.searchEditText.setText("", TextView.BufferType.EDITABLE)
        }
    }
}
