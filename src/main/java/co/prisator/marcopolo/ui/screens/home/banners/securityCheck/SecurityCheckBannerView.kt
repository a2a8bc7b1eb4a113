/*
 * A full-width banner that reports how much vertical room it takes and hides either with an
 * animation or at once. Tapping its update button stores a preference flag and hands off to the
 * controller, which starts the account flow and hides the banner. hide animates the root's height
 * from its measured height down to the top-tabs height over 333 ms, calling the listener on each
 * frame and clearing isVisible on the last one.
 */
package co.prisator.marcopolo.ui.screens.home.banners.securityCheck

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecurityCheckBannerBinding
import co.prisator.marcopolo.ui.screens.home.plus.BannerView

class SecurityCheckBannerView(context: Context, private val _bannerController: SecurityCheckBannerController) :
    FrameLayout(context), BannerView {

    @Suppress("DEPRECATION")
    override var isVisible: Boolean = false

    /**
     * Returns the banner's own height while visible and the top-tabs height once hidden.
     */
    override fun getScrollHeight(): Int {
            return if (isVisible) {
                // Height 0 means the view has not been laid out yet. It is then measured at the
                // full screen width with no height limit, e.g. 1080 px wide, so measuredHeight is
                // the wrapped content height.
                if (height == 0) {
                    measure(
                        View.MeasureSpec.makeMeasureSpec(
                            resources.displayMetrics.widthPixels,
                            View.MeasureSpec.EXACTLY,
                        ),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    )
                }

                measuredHeight
            } else {
                resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
            }
        }

    // region Views
    private val _viewBinding: SecurityCheckBannerBinding = SecurityCheckBannerBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )
    // endregion

    // region Initialization
    init {
        // Fills the parent's width and sizes its height to the content.
        layoutParams = ViewGroup.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
        )

        _viewBinding.securityCheckBannerUpdateButton.setOnClickListener {
            // The preference is written before the controller starts the account flow.
            Preferences.getInstance().setBoolean(
                "SECURITY_CHECK_BANNER_INTERACTED_WITH",
                true
            )
            _bannerController.startAccountUpdateFlow(this)
        }

        // A new view starts visible, unless the controller hides it straight after creating it.
        isVisible = true
    }
    // endregion

    override fun willShow() {
        _bannerController.willShow()
    }

    override fun didHide() {
        // no-op
    }

    fun hide(offsetListener: (Int) -> Unit) {
        val root = _viewBinding.root
        // If the root was never measured, start is 0 and the animation grows from 0 to the tabs
        // height.
        val start: Int = root.measuredHeight
        val end: Int = resources.getDimensionPixelOffset(R.dimen.top_tabs_height)

        ValueAnimator.ofInt(start, end)
            .setDuration(333L)
            .apply {
                addUpdateListener {
                    val value = it.animatedValue as Int

                    // The params are assigned back because setLayoutParams requests a new layout,
                    // while changing height in place alone would not.
                    root.layoutParams = root.layoutParams
                        .apply {
                            height = value
                        }

                    // isVisible turns false only on the frame whose value equals end.
                    if (value == end) {
                        isVisible = false
                    }

                    // Passes 0 each frame, not the animated height.
                    offsetListener(0)
                }
            }.start()
    }

    /**
     * Changes no size and runs no animation; it only clears the flag and calls the listener once
     * with 0.
     */
    fun hideImmediate(offsetListener: (Int) -> Unit) {
        this.isVisible = false
        offsetListener(0)
    }
}
