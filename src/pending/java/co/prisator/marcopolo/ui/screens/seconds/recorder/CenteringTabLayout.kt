/*
 * After the normal layout pass, reads the widths of the tab strip's first and last tabs and sets
 * the strip's start and end padding from them, so scrolling can bring either end tab to the
 * middle.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder

import android.content.Context
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.ViewGroup

/*
    Pads the tab strip so that the first and last tabs can sit in the horizontal center of the layout.
 */
class CenteringTabLayout : TabLayout {

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context) : super(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val tabStrip = getChildAt(0) as ViewGroup
        val firstTab = tabStrip.getChildAt(0)
        val lastTabStrip = getChildAt(0) as ViewGroup
        val lastTab = lastTabStrip.getChildAt((getChildAt(0) as ViewGroup).childCount - 1)

        // Both reads assume the strip holds at least one tab. For example, a 1080 px wide layout
        // with a 200 px first tab gets 540 − 100 = 440 px of start padding, and the end padding
        // uses the last tab's width the same way.
        ViewCompat.setPaddingRelative(getChildAt(0),
                (width / 2) - (firstTab.width / 2), 0, (width / 2 - lastTab.width / 2), 0)

    }
}
