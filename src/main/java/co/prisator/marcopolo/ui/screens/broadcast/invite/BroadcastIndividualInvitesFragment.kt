/*
 * Shows the unregistered users in a vertical list under a toolbar whose action reads done. The
 * users and the delegate arrive only through the two-argument constructor that newInstance calls.
 * When the view is set up, both are handed to the list adapter, which reports row taps as invites,
 * while the toolbar action reports a dismissal. The binding exists from onCreateView to
 * onDestroyView, and the recyclerView and toolbar getters return null outside that span.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastIndividualInvitesViewBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.widgets.ToolbarWithActionText

class BroadcastIndividualInvitesFragment() : Fragment() {
    /**
     * Set only by the secondary constructor. An instance made through the no-argument constructor
     * throws UninitializedPropertyAccessException when these are read.
     */
    lateinit var unregisteredUsers: List<User>
        private set
    lateinit var delegate: BroadcastIndividualInvitesViewDelegate
        private set

    constructor(unregisteredUsers: List<User>, delegate: BroadcastIndividualInvitesViewDelegate) : this() {
        this.unregisteredUsers = unregisteredUsers
        this.delegate = delegate
    }

    /**
     * Cleared in onDestroyView so the fragment keeps no views after they are destroyed; the
     * getters below then yield null.
     */
    private var viewBinding: BroadcastIndividualInvitesViewBinding? = null
    private val recyclerView: RecyclerView? get() = viewBinding?.recyclerView
    private val toolbar: ToolbarWithActionText? get() = viewBinding?.toolbar
    private var adapter: BroadcastIndividualInvitesListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment that the fragment manager rebuilt after a rotation or a process restore came
        // through the no-argument constructor and has no users or delegate, so it removes itself.
        if (savedInstanceState != null) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = BroadcastIndividualInvitesViewBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureRecyclerView()
        configureToolbar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    private fun configureRecyclerView() {
        val context = requireContext()
        // The adapter gets the same user list and delegate, so row taps reach the delegate
        // directly without passing through this fragment.
        adapter = BroadcastIndividualInvitesListAdapter(unregisteredUsers, delegate, ResourceProvider(context))
        // Tells RecyclerView that changes to the adapter's items do not change its own size, so
        // per-item updates from the adapter need no full layout pass.
        recyclerView?.setHasFixedSize(true)
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.adapter = adapter
    }

    private fun configureToolbar() {
        toolbar?.setBackButtonVisibility(false)
        toolbar?.configureActionTextAppearance(R.color.summer_sky, R.dimen.font_17, false)
        toolbar?.setActionText(getString(R.string.done_initial_cap))
        // The done action only reports to the delegate; closing the screen is left to the
        // delegate, which in the hosting activity calls finish.
        toolbar?.action?.setOnClickListener { delegate.onDismiss() }
    }

    companion object {
        const val TAG = "BroadcastIndividualInvitesFragment"

        fun newInstance(unregisteredUsers: List<User>, delegate: BroadcastIndividualInvitesViewDelegate): BroadcastIndividualInvitesFragment =
                BroadcastIndividualInvitesFragment(unregisteredUsers, delegate)
    }
}
