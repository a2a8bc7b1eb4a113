/*
 * Frame layout base for home banners that collapses its root layout down to the top tabs height,
 * either animated or at once, and reports how much vertical space it takes.
 */
package co.prisator.marcopolo.ui.screens.home.banners.base

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.home.plus.BannerView
import co.prisator.marcopolo.utils.pass

abstract class BaseBannerView(context: Context) : BannerView, FrameLayout(context) {
    abstract val rootLayout: ViewGroup

    override var isVisible = true

    override fun getScrollHeight(): Int {
            // Once hidden, only the top tabs height remains.
            if (!isVisible) {
                return resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
            }

            // The view is not laid out yet, so it is measured to get a height.
            if (height == 0) {
                measure(
                    View.MeasureSpec.makeMeasureSpec(
                        resources.displayMetrics.widthPixels,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
            }
            return measuredHeight
        }

    override fun didHide() {
        pass
    }

    fun hide(
        offsetListener: (Int) -> Unit,
        completion: () -> Unit
    ) {
        val topTabsHeight = resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
        // Animates the root layout height from its measured size to the tabs height over 333 ms;
        // the frame that reaches that height marks the view hidden and runs completion.
        ValueAnimator.ofInt(rootLayout.measuredHeight, topTabsHeight).apply {
            duration = 333
            addUpdateListener {
                val animatedValue = it.animatedValue as Int
                rootLayout.layoutParams = rootLayout.layoutParams.apply {
                    height = animatedValue
                }
                if (animatedValue == topTabsHeight) {
                    isVisible = false
                    completion()
                }
                offsetListener(0)
            }
        }.start()
    }

    fun hideImmediate(
        offsetListener: (Int) -> Unit
    ) {
        // Only flips the flag; the layout height is left unchanged.
        isVisible = false
        offsetListener(0)
    }
}
