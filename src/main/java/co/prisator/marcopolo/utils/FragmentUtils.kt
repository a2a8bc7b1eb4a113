package co.prisator.marcopolo.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import co.prisator.marcopolo.R
import kotlin.jvm.JvmStatic

object FragmentUtils {

    /**
     * Helper method to add multiple [Fragment]s to their respective container
     * in a fragment transaction.
     *
     * @param fragmentManager Fragment manager for a specific Fragment or Activity
     * @param bindings Pair<container id to Fragment> as specified by [FragmentTransaction.replace]
     */
    @JvmStatic
    fun addFragments(fragmentManager: FragmentManager, vararg bindings: Pair<Int, Fragment>) {
        // All bindings go into one transaction, so they are committed together.
        val transaction = fragmentManager.beginTransaction()
        for (binding in bindings) {
            // replace removes whatever is already in that container. hide keeps each new fragment
            // invisible until a showFragment call reveals it.
            transaction.replace(binding.first, binding.second)
                .hide(binding.second)
        }
        // This still commits after the host's state has been saved. In that case the change can be
        // missing when the host is restored.
        transaction.commitAllowingStateLoss()
        // Running pending transactions here means isHidden and isAdded already reflect this change
        // when the method returns.
        fragmentManager.executePendingTransactions()
    }

    /**
     * Helper method to remove multiple [Fragment]s in a fragment transaction.
     *
     * @param fragmentManager Fragment manager for a specific Fragment or Activity
     * @param fragments [Fragment]s which are attached to an Activity or Fragment.
     */
    @JvmStatic
    fun removeFragments(fragmentManager: FragmentManager, vararg fragments: Fragment) {
        val transaction = fragmentManager.beginTransaction()
        for (fragment in fragments) {
            transaction.remove(fragment)
        }
        transaction.commitAllowingStateLoss()
        fragmentManager.executePendingTransactions()
    }

    /**
     * Helper method to switch [Fragment]s (show [toShow], hide [toHideList])
     * in a fragment transaction.
     *
     * @param fragmentManager Fragment manager for a specific Fragment or Activity
     * @param toShow [Fragment] to show
     * @param toHideList [Fragment]s to hide
     */
    @JvmStatic
    fun showFragment(
        fragmentManager: FragmentManager,
        toShow: Fragment,
        vararg toHideList: Fragment
    ) = showFragment(fragmentManager, 0, 0, toShow, *toHideList)

    /**
     * Helper method to switch [Fragment]s (show [toShow], hide [toHideList])
     * in a fragment transaction, without animation
     *
     * @param fragmentManager Fragment manager for a specific Fragment or Activity
     * @param toShow [Fragment] to show
     * @param toHideList [Fragment]s to hide
     */
    @JvmStatic
    fun showFragmentAbove(
        fragmentManager: FragmentManager,
        toShow: Fragment,
        vararg toHideList: Fragment
    ) = showFragment(fragmentManager, 0, 0, toShow, *toHideList)

    /**
     * Helper method to switch [Fragment]s (show [toShow], hide [toHideList])
     * in a fragment transaction, without animation
     *
     * @param fragmentManager Fragment manager for a specific Fragment or Activity
     * @param toShow [Fragment] to show
     * @param toHideList [Fragment]s to hide
     */
    @JvmStatic
    fun showFragmentBelow(
        fragmentManager: FragmentManager,
        toShow: Fragment,
        vararg toHideList: Fragment
    ) = showFragment(fragmentManager, 0, 0, toShow, *toHideList)

    /**
     * Helper method to switch [Fragment]s, animating the provided fragment
     * to show slides in from right of screen
     *
     * @param fragmentManager Fragment manager for a specific Fragment or Activity
     * @param toShow [Fragment] to show
     * @param toHideList [Fragment]s to hide
     */
    @JvmStatic
    fun showFragmentSlideInFromRight(
        fragmentManager: FragmentManager,
        toShow: Fragment,
        vararg toHideList: Fragment
    ) {
        showFragment(
            fragmentManager,
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            toShow,
            *toHideList
        )
    }

    /**
     * Helper method to switch [Fragment]s, animating the provided fragment
     * to show slides in from left of screen
     *
     * @param fragmentManager Fragment manager for a specific Fragment or Activity
     * @param toShow [Fragment] to show
     * @param toHideList [Fragment]s to hide
     */
    @JvmStatic
    fun showFragmentSlideInFromLeft(
        fragmentManager: FragmentManager,
        toShow: Fragment,
        vararg toHideList: Fragment
    ) {
        showFragment(
            fragmentManager,
            R.anim.enter_from_left,
            R.anim.exit_to_right,
            toShow,
            *toHideList
        )
    }

    /**
     * An animation id of 0 means no animation. enterAnim applies to the show operation and
     * exitAnim to the hide operations.
     */
    private fun showFragment(
        fragmentManager: FragmentManager,
        enterAnim: Int,
        exitAnim: Int,
        toShow: Fragment,
        vararg toHideList: Fragment
    ) {
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            enterAnim,
            exitAnim
        )
        // isHidden reads the state from before this transaction. If toShow is visible and also
        // appears in toHideList, it is queued for hiding and not re-shown, so it ends up hidden.
        for (toHide in toHideList) {
            if (!toHide.isHidden) transaction.hide(toHide)
        }
        // Only hidden fragments are shown, so calling this twice queues no second show.
        if (toShow.isHidden) transaction.show(toShow)
        transaction.commitAllowingStateLoss()
        fragmentManager.executePendingTransactions()
    }

    /**
     * Helper method to switch [Fragment]s (show [toShowList], hide [toHideList])
     * in a fragment transaction.
     *
     * @param fragmentManager Fragment manager for a specific Fragment or Activity
     * @param enterAnim animation for entering fragment
     * @param exitAnim animation for exiting fragment
     * @param toShowList [Fragment]s to show
     * @param toHideList [Fragment]s to hide
     */
    @JvmStatic
    fun showFragments(
        fragmentManager: FragmentManager,
        enterAnim: Int,
        exitAnim: Int,
        toShowList: List<Fragment>,
        vararg toHideList: Fragment
    ) {
        // Hides are queued before shows. Each isHidden check sees the state from before the
        // commit, so a fragment in both lists follows the same rule as in the single-fragment
        // overload.
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            enterAnim,
            exitAnim
        )
        for (toHide in toHideList) {
            if (!toHide.isHidden) transaction.hide(toHide)
        }
        for (toShow in toShowList) {
            if (toShow.isHidden) transaction.show(toShow)
        }
        transaction.commitAllowingStateLoss()
        fragmentManager.executePendingTransactions()
    }

    /**
     * Helper method to show [Fragment]s (show [toShowList])
     * in a fragment transaction. Applies default fade in animation
     *
     * @param fragmentManager Fragment manager for a specific Fragment or Activity
     * @param toShowList [Fragment]s to show
     */
    @JvmStatic
    fun showFragments(
        fragmentManager: FragmentManager,
        vararg toShowList: Fragment
    ) {
        // Only show operations are queued here, so only the enter animation, fade_in, takes
        // effect.
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.fade_in,
            R.anim.stay_500ms
        )
        for (toShow in toShowList) {
            if (toShow.isHidden) {
                transaction.show(toShow)
            }
        }
        transaction.commitAllowingStateLoss()
        fragmentManager.executePendingTransactions()
    }

    /**
     * Helper method to hide [Fragment]s (hide [toHideList])
     * in a fragment transaction.
     *
     * @param fragmentManager Fragment manager for a specific Fragment or Activity
     * @param toHideList [Fragment]s to hide
     */
    @JvmStatic
    fun hideFragments(
        fragmentManager: FragmentManager,
        vararg toHideList: Fragment
    ) {
        val transaction = fragmentManager.beginTransaction()
        // Only hide operations are queued here, so only the exit animation, stay_500ms, takes
        // effect.
        transaction.setCustomAnimations(
            R.anim.fade_in,
            R.anim.stay_500ms
        )
        toHideList.forEach { toHide ->
            if (!toHide.isHidden) transaction.hide(toHide)
        }
        transaction.commitAllowingStateLoss()
        fragmentManager.executePendingTransactions()
    }
}
