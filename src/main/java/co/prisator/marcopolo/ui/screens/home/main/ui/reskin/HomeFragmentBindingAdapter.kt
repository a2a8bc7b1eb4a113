/*
 * Declares the home screen's view contract (root, pager, two tooltip containers and the nested app
 * bar adapter) so callers never touch a generated binding.
 */
package co.prisator.marcopolo.ui.screens.home.main.ui.reskin

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.viewpager2.widget.ViewPager2

interface HomeFragmentBindingAdapter {
    val root: View
    val appBarAdapter: AppBarLayoutAdapter
    val pager: ViewPager2
    val tooltipTopContainerLayout: LinearLayout
    val tooltipBottomContainerLayout: FrameLayout
}
