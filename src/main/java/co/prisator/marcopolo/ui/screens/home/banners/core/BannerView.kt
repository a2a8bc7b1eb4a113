/*
 * Base FrameLayout for home banners. It keeps its own visibility flag and reports how much
 * vertical space it takes. Hiding either animates the root layout down to the tab-bar height or
 * flips the flag at once.
 */
package co.prisator.marcopolo.ui.screens.home.banners.core

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.pass

abstract class BannerView(context: Context) :
    FrameLayout(context),
    co.prisator.marcopolo.ui.screens.home.plus.BannerView {

    override fun didHide() {
        pass
    }

    override var isVisible: Boolean = true

    override fun getScrollHeight(): Int {
        if (!isVisible) {
            // A hidden banner still reports the tab-bar height, not zero.
            return resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
        }

        // Height is 0 before the first layout, so the view is measured at full screen width with
        // unbounded height to get its natural height.
        if (height == 0) {
            this.measure(
                View.MeasureSpec.makeMeasureSpec(
                    resources.displayMetrics.widthPixels,
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
        }
        return measuredHeight
    }

    abstract val rootLayout: ViewGroup

    fun hide(offsetListener: (Int) -> Unit, completion: () -> Unit) {
        val endHeight = resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
        ValueAnimator.ofInt(rootLayout.measuredHeight, endHeight).apply {
            duration = 333L
            addUpdateListener { animation ->
                val newHeight = animation.animatedValue as Int
                rootLayout.layoutParams = rootLayout.layoutParams.apply {
                    height = newHeight
                }
                // The completion runs when a frame lands exactly on endHeight.
                if (newHeight == endHeight) {
                    isVisible = false
                    completion()
                }
                // The offset listener receives 0 on every frame.
                offsetListener(0)
            }
            start()
        }
    }

    fun hideImmediate(offsetListener: (Int) -> Unit) {
        isVisible = false
        offsetListener(0)
    }
}
