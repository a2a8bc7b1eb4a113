/*
 * Shows a SectionedRecyclerAdapter in a plain vertical RecyclerView and reports the adapter's item
 * count to an optional listener whenever the adapter signals a full data change. The adapter and
 * its data observer are attached in onStart and detached in onStop, so counts are reported only
 * while the fragment is started. Item clicks are forwarded to the adapter with the clicked view
 * and its position.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter

import org.lucasr.twowayview.ItemClickSupport

class BroadcastInviteListFragment : Fragment() {
    private var _listener: UsersChangedListener? = null

    /**
     * Created on first access with whatever host activity the fragment has at that moment.
     */
    private val _sectionRecyclerAdapter: SectionedRecyclerAdapter by lazy {
        SectionedRecyclerAdapter(activity)
    }

    fun setUsersChangedListener(listener: UsersChangedListener? = null) {
        _listener = listener
    }

    val adapter: SectionedRecyclerAdapter
        get() = _sectionRecyclerAdapter

    /**
     * Only full-change notifications reach the listener; range notifications do not trigger it.
     */
    private val _adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            _listener?.onUsersChanged(_sectionRecyclerAdapter.itemCount)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = RecyclerView(requireContext()).apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ItemClickSupport.addTo(view as RecyclerView)
                .setOnItemClickListener { _, clickedView: View, position: Int, _ ->
                    _sectionRecyclerAdapter.deliverClickEvent(clickedView, position)
                    true
                }
    }

    override fun onStart() {
        super.onStart()
        // The cast on the next line holds because onCreateView always returns a RecyclerView.
        _sectionRecyclerAdapter.registerAdapterDataObserver(_adapterDataObserver)
        (view as RecyclerView).adapter = _sectionRecyclerAdapter
    }

    override fun onStop() {
        _sectionRecyclerAdapter.unregisterAdapterDataObserver(_adapterDataObserver)
        (view as RecyclerView).adapter = null
        // Detaching the adapter here pairs with reattaching it in onStart.
        super.onStop()
    }
}
