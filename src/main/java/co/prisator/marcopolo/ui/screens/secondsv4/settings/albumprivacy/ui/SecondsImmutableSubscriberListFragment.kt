/*
 * Shows a toolbar above a recycler view of subscriber rows, using DiffableFragment with a view
 * model taken from the app component and a local cell factory. onCreateView inflates the view
 * binding, and the recycler view is read lazily from that binding, so it must not be accessed
 * before then. Each resume is passed on to the view model, and the toolbar's navigation icon sends
 * a back press to the hosting activity.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.settings.albumprivacy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.marcopolo.databinding.SecondsImmutableSubscriberListFragmentBinding
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.ui.diffable.DiffableFragment
import co.prisator.marcopolo.utils.pass
import com.xwray.groupie.Item

class SecondsImmutableSubscriberListFragment : DiffableFragment<
    SecondsImmutableSubscriberListViewModel.Sections,
    SecondsImmutableSubscriberListViewModel.Type,
    SecondsImmutableSubscriberListCellFactory,
    SecondsImmutableSubscriberListViewModel>() {
    private var _binding: SecondsImmutableSubscriberListFragmentBinding? = null
    /**
     * Throws if read while _binding is null, which is the case until onCreateView has run.
     */
    private val binding get() = _binding!!

    override val viewModel: SecondsImmutableSubscriberListViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Only the subscriber list view model class, or a supertype of it, is served from
                // the app component; a request for any other class throws.
                return if (modelClass.isAssignableFrom(SecondsImmutableSubscriberListViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    requireAppComponent().secondsImmutableSubscriberListViewModel as T
                } else {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
            }
        }
    }

    override val cellFactory: SecondsImmutableSubscriberListCellFactory by lazy { SecondsImmutableSubscriberListCellFactory() }
    /**
     * Evaluated once, on first access, from the binding that exists at that moment, and cached
     * from then on.
     */
    override val recyclerView by lazy { binding.recyclerView }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SecondsImmutableSubscriberListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            // When the fragment is not attached to an activity, activity is null and the tap does
            // nothing.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after super.onResume, on every return to the foreground, not only the first time.
        viewModel.onResume()
    }

    override fun onClick(item: Item<*>, view: View) {
        when (item) {
            is SecondsImmutableSubscriberListItemCell -> pass
            else -> {}
        }
    }
}
