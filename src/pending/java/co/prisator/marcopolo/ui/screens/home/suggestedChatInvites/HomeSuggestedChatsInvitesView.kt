/*
 * Hosts the suggested-invites list as a custom view. configure stores the view model, builds a
 * cell factory around the delegate, and then calls the diffable base configure with the lifecycle
 * owner. It also mirrors the view model's visibility onto the outer adapter section. cellFactory
 * and viewModel are lateinit, so configure must run before either is read.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedChatInvites

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.databinding.HomeSuggestedChatsInvitesViewBinding
import co.prisator.marcopolo.ui.diffable.DiffableView
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection
import co.prisator.marcopolo.ui.screens.home.suggestedChatInvites.HomeSuggestedChatsInvitesViewModel.Sections
import co.prisator.marcopolo.ui.screens.home.suggestedChatInvites.HomeSuggestedChatsInvitesViewModel.Type
import co.prisator.marcopolo.utils.pass
import com.xwray.groupie.Item

class HomeSuggestedChatsInvitesView(context: Context) : DiffableView<Sections, Type, HomeSuggestedChatsInvitesCellFactory, HomeSuggestedChatsInvitesViewModel>(context) {

    override lateinit var cellFactory: HomeSuggestedChatsInvitesCellFactory
    override lateinit var viewModel: HomeSuggestedChatsInvitesViewModel

    /**
     * On first access this inflates the layout into this view and attaches it; recyclerView reads
     * it, so either property can trigger inflation.
     */
    val viewBinding by lazy {
        HomeSuggestedChatsInvitesViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override val recyclerView: RecyclerView by lazy {
        viewBinding.recyclerView
    }

    fun configure(viewModel: HomeSuggestedChatsInvitesViewModel,
                  section: ViewRecyclerAdapterSection,
                  delegate: HomeSuggestedChatsInvitesCellFactory.Delegate,
                  lifecycleOwner: LifecycleOwner) {

        // Both lateinit fields are assigned before the base configure runs, so they already hold
        // values during that call.
        this.viewModel = viewModel
        cellFactory = HomeSuggestedChatsInvitesCellFactory(delegate)

        configure(lifecycleOwner)

        // Each visibility value shows or hides the whole section in the outer adapter, and the
        // observer is tied to the lifecycle owner.
        viewModel.isVisible().observe(lifecycleOwner, Observer {
            section.setSectionVisible(it)
        })
    }

    /**
     * Whole-item clicks do nothing; taps reach the delegate only through the cells' own button
     * listeners.
     */
    override fun onClick(item: Item<*>, view: View) {
        pass
    }
}
