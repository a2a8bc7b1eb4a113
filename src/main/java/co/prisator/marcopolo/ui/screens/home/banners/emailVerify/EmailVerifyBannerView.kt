/*
 * Email verification banner view that inflates its layout, keeps its email field and the
 * controller's emailAddress in sync both ways, and forwards button taps and willShow to the
 * controller. isVisible drives getScrollHeight: while visible the view reports its measured
 * height, and once hidden it reports the top-tab height. hide animates the view down to that tab
 * height, while hideImmediate only clears the flag.
 */
package co.prisator.marcopolo.ui.screens.home.banners.emailVerify

import android.animation.ValueAnimator
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.HomeEmailVerifyBannerBinding
import co.prisator.marcopolo.ui.screens.home.plus.BannerView
import co.prisator.marcopolo.utils.pass

class EmailVerifyBannerView(
    context: Context,
    private val _bannerController: EmailVerifyBannerController
) : FrameLayout(context), BannerView {
    private val _viewBinding = HomeEmailVerifyBannerBinding.inflate(LayoutInflater.from(context), this, true)

    override var isVisible: Boolean = true

    init {
        setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // The text comparison stops a loop: setText fires onTextChanged, which writes back to the
        // LiveData, which calls this observer again; once the strings match, nothing more is set.
        _bannerController.emailAddress.observe(_bannerController) { newValue ->
            if (_viewBinding.homeEmailVerifyBannerEmailField.text.toString() != newValue?.toString()) {
                _viewBinding.homeEmailVerifyBannerEmailField.setText(newValue)
            }
        }

        _viewBinding.homeEmailVerifyBannerEmailField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                pass
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change pushes the field's whole current text, which may be null, into the
                // controller.
                _bannerController.setEmailAddress(s)
            }

            override fun afterTextChanged(s: Editable?) {
                pass
            }
        })

        _viewBinding.homeEmailVerifyBannerVerifyButton.setOnClickListener{ _bannerController.didTapVerify(this) }
        _viewBinding.homeEmailVerifyBannerNoThanks.setOnClickListener { _bannerController.didTapNoThanks(this) }
    }

    fun hide(offsetListener: (Int) -> Unit) {
        val view = _viewBinding.root
        val offset = resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
        // Height runs from the current measured height to the top-tab height over 333 ms.
        val animator: ValueAnimator = ValueAnimator.ofInt(view.measuredHeight, offset)
        animator.setDuration(333)
        animator.addUpdateListener { valueAnimator: ValueAnimator ->
            val value: Int = valueAnimator.getAnimatedValue() as Int
            val params: ViewGroup.LayoutParams = view.getLayoutParams()
            params.height = value
            view.setLayoutParams(params)
            // isVisible turns false only on the frame that reaches the tab height.
            if (value == offset) {
                isVisible = false
            }
            // On every frame, the listener is given 0, not the animated value.
            offsetListener(0)
        }
        animator.start()
    }

    fun hideImmediate(offsetListener: (Int) -> Unit) {
        isVisible = false
        offsetListener(0)
    }

    override fun getScrollHeight(): Int {
        return if (isVisible) {
            // If the view has not been laid out, it is measured at full screen width with
            // unbounded height, so measuredHeight holds the height of its content.
            if (height == 0) {
                measure(
                    View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
            }
            measuredHeight
        } else {
            resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
        }
    }

    override fun willShow() {
        _bannerController.willShow()
    }

    override fun didHide() {
    }
}
