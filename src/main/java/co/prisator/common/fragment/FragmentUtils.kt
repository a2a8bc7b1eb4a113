/*
 * Wraps FragmentManager transactions that add, remove, show and hide fragments in a container.
 * Every public method opens one transaction, applies its changes, commits it even after state has
 * been saved, and then runs pending transactions so the changes are applied before the method
 * returns. The show and hide helpers skip fragments already in the wanted state, and each sets
 * enter/exit animations, where 0 means none. Fragments added through addFragments start hidden and
 * are revealed later through the show methods.
 */
package co.prisator.common.fragment

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import co.prisator.common.R
import kotlin.Pair
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 1)
object FragmentUtils
{
    @JvmStatic
    fun addFragments(fragmentManager: FragmentManager, vararg bindings: Pair<Int, Fragment>)
    {
        val transaction = fragmentManager.beginTransaction()
        for ((first, second) in bindings)
        {
            // Pair.first is the container view id and Pair.second the fragment. replace takes out
            // whatever that container held, and the following hide means the added fragment stays
            // invisible until it is shown.
            transaction.replace(first, second)
            transaction.hide(second)
        }
        // Committing with state loss allowed avoids an exception after the host has saved its
        // state, but a restored host may not see these changes.
        transaction.commitAllowingStateLoss()
        // Runs the commit at once so callers can use the fragments right away. It must be called
        // on the main thread and not from inside another transaction.
        fragmentManager.executePendingTransactions()
    }

    @JvmStatic
    fun removeFragments(fragmentManager: FragmentManager, vararg fragments: Fragment)
    {
        val transaction = fragmentManager.beginTransaction()
        for (fragment in fragments)
        {
            transaction.remove(fragment)
        }
        transaction.commitAllowingStateLoss()
        fragmentManager.executePendingTransactions()
    }

    @JvmStatic
    fun showFragment(fragmentManager: FragmentManager, toShow: Fragment, vararg toHideList: Fragment)
    {
        showFragment(fragmentManager, 0, 0, toShow, *toHideList)
    }

    @JvmStatic
    fun showFragmentAbove(
        fragmentManager: FragmentManager,
        toShow: Fragment,
        vararg toHideList: Fragment
    )
    {
        showFragment(fragmentManager, 0, 0, toShow, *toHideList)
    }

    @JvmStatic
    fun showFragmentBelow(
        fragmentManager: FragmentManager,
        toShow: Fragment,
        vararg toHideList: Fragment
    )
    {
        showFragment(fragmentManager, 0, 0, toShow, *toHideList)
    }

    @JvmStatic
    fun showFragmentSlideInFromRight(
        fragmentManager: FragmentManager,
        toShow: Fragment,
        vararg toHideList: Fragment
    )
    {
        showFragment(
            fragmentManager,
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            toShow,
            *toHideList
        )
    }

    @JvmStatic
    fun showFragmentSlideInFromLeft(
        fragmentManager: FragmentManager,
        toShow: Fragment,
        vararg toHideList: Fragment
    )
    {
        showFragment(
            fragmentManager,
            R.anim.enter_from_left,
            R.anim.exit_to_right,
            toShow,
            *toHideList
        )
    }

    private fun showFragment(
        fragmentManager: FragmentManager,
        enterAnim: Int,
        exitAnim: Int,
        toShow: Fragment,
        vararg toHideList: Fragment
    )
    {
        val transaction = fragmentManager.beginTransaction()
        // The animations apply to every hide and show added after this call in the same
        // transaction.
        transaction.setCustomAnimations(enterAnim, exitAnim)
        for (fragment in toHideList)
        {
            // Only visible fragments are hidden, so hiding an already hidden fragment adds no
            // operation to the transaction.
            if (!fragment.isHidden)
            {
                transaction.hide(fragment)
            }
        }
        // If toShow is already visible, only the hides run. A toShow that also appears in
        // toHideList is hidden first and then shown again in the same transaction.
        if (toShow.isHidden)
        {
            transaction.show(toShow)
        }
        transaction.commitAllowingStateLoss()
        fragmentManager.executePendingTransactions()
    }

    @JvmStatic
    fun showFragments(
        fragmentManager: FragmentManager,
        enterAnim: Int,
        exitAnim: Int,
        toShowList: List<Fragment>,
        vararg toHideList: Fragment
    )
    {
        val transaction = fragmentManager.beginTransaction()
        // Same flow as the private showFragment, but it shows a whole list, so several panes can
        // swap in one animated commit.
        transaction.setCustomAnimations(enterAnim, exitAnim)
        for (fragment in toHideList)
        {
            if (!fragment.isHidden)
            {
                transaction.hide(fragment)
            }
        }
        for (fragment in toShowList)
        {
            if (fragment.isHidden)
            {
                transaction.show(fragment)
            }
        }
        transaction.commitAllowingStateLoss()
        fragmentManager.executePendingTransactions()
    }

    @JvmStatic
    fun showFragments(fragmentManager: FragmentManager, vararg toShowList: Fragment)
    {
        val transaction = fragmentManager.beginTransaction()
        // Fades the shown fragments in, with the stay animation on the exit side.
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.stay_500ms)
        for (fragment in toShowList)
        {
            if (fragment.isHidden)
            {
                transaction.show(fragment)
            }
        }
        transaction.commitAllowingStateLoss()
        fragmentManager.executePendingTransactions()
    }

    @JvmStatic
    fun hideFragments(fragmentManager: FragmentManager, vararg toHideList: Fragment)
    {
        val transaction = fragmentManager.beginTransaction()
        // Uses the same fade-in and stay pair as showFragments, so shows and hides of managed
        // children animate alike.
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.stay_500ms)
        for (fragment in toHideList)
        {
            if (!fragment.isHidden)
            {
                transaction.hide(fragment)
            }
        }
        transaction.commitAllowingStateLoss()
        fragmentManager.executePendingTransactions()
    }
}
