package co.prisator.marcopolo.ui.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * A container for managing multiple navigation stacks.
 *
 * Contract:
 *  - Fragment managers MUST only be managed by MultiStackNavController.
 *
 * @param stackCount The number of navigation stacks that MultiStackNavController will hold.
 * @param stackRootPathProvider A function that takes the stack index (0-based) and returns the
 *                              fragment path that marks the root (UNIQUE!) of that stack for the
 *                              purposes of pushing back to root
 * @param fragmentContainerId The ID of the container inside the owning activity where fragments
 *                            should be injected.
 */
class MultiStackNavController(
    private val stackCount: Int,
    private val stackRootPathProvider: (stackIndex: Int) -> String,
    @IdRes private val fragmentContainerId: Int
) : NavController {

    private companion object {
        /**
         * Tag per stack host, e.g. stack 2 gets "__stack_host_2__".
         */
        fun getStackHostFragmentTag(stackIndex: Int) = "__stack_host_${stackIndex}__"
    }

    interface StackChangedListener {
        /**
         * Called when there is a change in navigation stacks.
         */
        fun onStackChanged(stackIndex: Int)
    }

    /**
     * Maps each root path to its stack index. associateBy keeps the last index for a repeated
     * path, so root paths must be unique or earlier stacks can never be selected by path.
     */
    private val rootPaths = (0 until stackCount).associateBy(stackRootPathProvider)
    private var fragmentManager: FragmentManager? = null
    private lateinit var stackHostFragments: List<StackHostFragment>
    var stackChangedListener: StackChangedListener? = null

    private val requireFragmentManager: FragmentManager
        get() = checkNotNull(fragmentManager) { "[StackNavController] FragmentManager must be set in onActivityCreate!" }

    private val currentStackHostFragment: StackHostFragment
        get() = stackHostFragments.firstOrNull { !it.isDetached } ?: stackHostFragments.first()

    private val currentNavController: NavController
        get() = currentStackHostFragment.stackNavController

    override val currentFragment: Fragment?
        get() = currentNavController.currentFragment

    val currentStackIndex: Int
        get() = currentStackHostFragment.stackIndex

    fun onCreate(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
        // Not recursive, so only fragments added directly to this manager trigger the callbacks.
        // Fragments inside each stack's own manager do not.
        fragmentManager.registerFragmentLifecycleCallbacks(StackHostFragmentLifecycleCallbacks(), false)
        // Any back-stack change on this manager throws, so transactions here must never use
        // addToBackStack.
        fragmentManager.addOnBackStackChangedListener {
            throw IllegalStateException("This FragmentManager is managed by a MultiStackNavController and fragments must be added that way!")
        }
        // In this case the hosts are taken from the manager's existing fragments instead of being
        // created. Every fragment there is cast, so any non-host fragment in this manager throws
        // here.
        if (fragmentManager.findFragmentByTag(getStackHostFragmentTag(0)) != null) {
            // StackHostFragments were recreated by the FragmentManager, so just pickup where we left off...
            // We also need to sort to make sure the fragments are in the proper order (by stackIndex)
            stackHostFragments = fragmentManager.fragments.map { it as StackHostFragment }.sortedBy { it.stackIndex }
        } else {
            // Add a stack host fragment for each stack
            stackHostFragments = mutableListOf<StackHostFragment>().also { list ->
                fragmentManager.commit {
                    // All hosts are added in one commit, so list position equals stackIndex.
                    repeat(stackCount) { stackIndex ->
                        val stackHostFragment = StackHostFragment.newInstance(stackIndex).also(list::add)
                        add(fragmentContainerId, stackHostFragment, getStackHostFragmentTag(stackIndex))
                    }
                }
            }
            // Detaches every host except stack 0, which makes stack 0 current.
            setCurrentStackIndex(0)
        }
    }

    fun onDestroy() {
        // After this, setCurrentStackIndex does nothing. Anything that reads the current stack
        // throws until onCreate runs again.
        stackHostFragments = emptyList()
        fragmentManager = null
    }

    override fun push(navAction: NavAction): Boolean {
        // A path equal to a stack root switches to that stack instead of pushing. The action's
        // args and transition are then ignored, and the call always returns true.
        val stackIndex = rootPaths[navAction.path]
        return if (stackIndex == null) {
            currentNavController.push(navAction)
        } else {
            setCurrentStackIndex(stackIndex)
            true
        }
    }

    /**
     * Unlike push(navAction), this never switches stacks. It always pushes onto the current stack.
     */
    override fun push(navAction: NavAction, allowDupes: Boolean): Boolean {
        return currentNavController.push(navAction, allowDupes)
    }

    override fun push(navActions: List<NavAction>): Boolean {
        return currentNavController.push(navActions)
    }

    override fun canGoBack(): Boolean {
        return currentNavController.canGoBack()
    }

    override fun goBack(): Int {
        return currentNavController.goBack()
    }

    override fun goBackTo(path: String, inclusive: Boolean): Boolean {
        return currentNavController.goBackTo(path, inclusive)
    }

    override fun reset() {
        currentNavController.reset()
    }

    fun setCurrentStackIndex(stackIndex: Int) {
        // An out-of-range index is ignored without error.
        if (stackIndex in 0 until stackHostFragments.size) {
            requireFragmentManager.commit {
                // Only hosts whose state must change are attached or detached, so selecting the
                // current stack again commits nothing.
                stackHostFragments.forEachIndexed { fragmentIndex, fragment ->
                    if (fragmentIndex == stackIndex) {
                        if (fragment.isDetached) {
                            attach(fragment)
                        }
                    } else {
                        if (!fragment.isDetached) {
                            detach(fragment)
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets every stack, not just the current one.
     */
    fun resetAll() {
        stackHostFragments.forEach { fragment ->
            fragment.stackNavController.reset()
        }
    }

    inner class StackHostFragmentLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
        @Suppress("DEPRECATION")
        override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
            // Only handles host fragments in the container. Fragments from other containers are
            // skipped.
            if (fragment.id == fragmentContainerId && fragment is StackHostFragment) {
                val stackIndex = fragment.stackIndex
                // Only broadcast changes for the current stack
                if (stackIndex == currentStackIndex) {
                    // An empty stack gets its root pushed the first time it resumes as current,
                    // with no transition.
                    if (currentFragment == null) {
                        // No current fragment, so push the root fragment.
                        val stackRootPath = stackRootPathProvider(stackIndex)
                        fragment.stackNavController.push(
                            NavAction.Builder(stackRootPath)
                                .setNoTransition()
                                .build()
                        )
                    }
                    // Fires each time the current host resumes, including on reattach after a
                    // stack switch.
                    stackChangedListener?.onStackChanged(stackIndex)
                }
            }
        }
    }
}
