/*
 * Puts two FrameLayout containers, with ids 101 and 102, into a FragmentActivity and adds one
 * fragment to each through FragmentUtils. It then reads isHidden after each call: both fragments
 * start hidden, and showing one fragment, with or without the slide-in, leaves it visible and the
 * other hidden.
 */
package co.prisator.common.fragment

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FragmentUtilsTest {

    @Test
    fun addedFragmentsStartHiddenAndShowingOneHidesTheOthers() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val first = FrameLayout(activity).apply { id = 101 }
        val second = FrameLayout(activity).apply { id = 102 }
        // The containers must be in the content view before the fragments are added, because each
        // fragment is attached to its container by id.
        activity.setContentView(FrameLayout(activity).apply { addView(first); addView(second) })
        val a = Fragment()
        val b = Fragment()
        val manager = activity.supportFragmentManager

        // Each pair maps a container id to the fragment placed in it.
        FragmentUtils.addFragments(manager, Pair(101, a), Pair(102, b))
        assertEquals(listOf(true, true), listOf(a.isHidden, b.isHidden))

        // The first argument is shown and the remaining one is hidden.
        FragmentUtils.showFragment(manager, a, b)
        assertEquals(listOf(false, true), listOf(a.isHidden, b.isHidden))

        // The slide-in variant gives the same visibility result with the roles swapped; only
        // isHidden is checked.
        FragmentUtils.showFragmentSlideInFromRight(manager, b, a)
        assertEquals(listOf(true, false), listOf(a.isHidden, b.isHidden))
    }
}
