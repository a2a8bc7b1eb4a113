/*
 * Hosts one navigation stack inside a child fragment. newInstance stores a stack index and a newly
 * generated container id in the arguments, and onCreateView returns a FragmentContainerView with
 * that id. A StackNavController for that container is created lazily and given the child fragment
 * manager in onCreate. Its onDestroy is called before super.onDestroy.
 */
package co.prisator.marcopolo.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView

class StackHostFragment : Fragment() {
    /**
     * requireArguments throws if the fragment was created without an arguments bundle.
     */
    private val fragmentContainerId: Int by lazy { requireArguments().getInt(ARG_FRAGMENT_CONTAINER_ID) }

    internal val stackIndex: Int by lazy { requireArguments().getInt(ARG_STACK_INDEX) }
    internal val stackNavController: StackNavController by lazy { StackNavController(fragmentContainerId, true) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        stackNavController.onCreate(childFragmentManager)
    }

    override fun onDestroy() {
        stackNavController.onDestroy()

        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return FragmentContainerView(inflater.context).apply { id = fragmentContainerId }
    }

    companion object {
        private const val ARG_STACK_INDEX = "STACK_INDEX"
        private const val ARG_FRAGMENT_CONTAINER_ID = "FRAGMENT_CONTAINER_ID"

        fun newInstance(stackIndex: Int): StackHostFragment {
            return StackHostFragment().apply {
                arguments =
                    bundleOf(
                        ARG_STACK_INDEX to stackIndex,
                        ARG_FRAGMENT_CONTAINER_ID to View.generateViewId(),
                    )
            }
        }
    }
}
