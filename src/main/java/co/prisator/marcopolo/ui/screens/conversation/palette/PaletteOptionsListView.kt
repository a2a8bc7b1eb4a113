/*
 * Hosts a horizontal RecyclerView of palette options. setOptions wraps the given list in a new
 * PaletteOptionsAdapter and installs it, replacing any earlier adapter.
 */
package co.prisator.marcopolo.ui.screens.conversation.palette

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.databinding.PaletteOptionsListViewBinding

@StabilityInferred(parameters = 0)
class PaletteOptionsListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private var viewAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Declared without an initializer and assigned exactly once in init.
     */
    private val viewManager: RecyclerView.LayoutManager

    /**
     * Must stay above init, because initializers and init blocks run in declaration order and init
     * reaches the binding through listView.
     */
    private val _viewBinding: PaletteOptionsListViewBinding =
        PaletteOptionsListViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val listView: RecyclerView
        get() = _viewBinding.paletteViewOptionsList

    init {
        // reverseLayout false keeps the first option at the start of the row.
        viewManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        listView.layoutManager = viewManager
    }

    fun setOptions(options: List<Any>) {
        // Each call builds a fresh adapter, so all holders are rebound. An empty list shows no
        // items.
        viewAdapter = PaletteOptionsAdapter(options)
        listView.setAdapter(viewAdapter)
    }
}
