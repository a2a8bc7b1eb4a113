package co.prisator.marcopolo.ui.screens.home.takeovers

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

/**
 * Shifts each ViewPager2 page towards the current one so the neighbouring pages peek in from the
 * sides. pageOffset is how far a neighbour shows, pageMargin the gap between two pages (both px).
 */
class OffsetPageTransformer(
    private val pageOffset: Int,
    private val pageMargin: Int
) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val offset = position * -(2 * pageOffset + pageMargin)
        val pager = page.parent?.parent as? View
        page.translationX = if (pager != null && ViewCompat.getLayoutDirection(pager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            -offset
        } else {
            offset
        }
    }
}
