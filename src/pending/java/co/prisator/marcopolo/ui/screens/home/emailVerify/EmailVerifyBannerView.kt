/*
 * Shows one email verification banner with an email field, a Verify button and a No Thanks button,
 * all forwarding to EmailVerifyBannerController. The field and the controller's LiveData address
 * are kept in sync both ways, so edits in any banner reach the others. isVisible tracks whether
 * the banner counts as shown and decides what getScrollHeight reports. hide shrinks the banner
 * with an animation, while hideImmediate only clears the flag and reports a zero offset.
 */
package co.prisator.marcopolo.ui.screens.home.emailVerify

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.HomeEmailVerifyBannerBinding
import co.prisator.marcopolo.ui.screens.home.plus.BannerView
import co.prisator.marcopolo.utils.pass

@SuppressLint("ViewConstructor")
class EmailVerifyBannerView(
    context: Context,
    private val _bannerController: EmailVerifyBannerController
) : FrameLayout(context), BannerView {

    private val _viewBinding: HomeEmailVerifyBannerBinding

    override var isVisible = false

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        _viewBinding = HomeEmailVerifyBannerBinding.inflate(LayoutInflater.from(context), this, true)
        // Calls setText only when the text differs. setText fires onTextChanged, which writes back
        // to the LiveData, so without the check the field and the LiveData would keep updating
        // each other.
        _bannerController.getEmailAddress().observe(_bannerController, object : Observer<CharSequence?> {
            override fun onChanged(newEmailAddress: CharSequence?) {
                val viewEmailAddress = _viewBinding.homeEmailVerifyBannerEmailField.text.toString()
                if (viewEmailAddress != newEmailAddress?.toString()) {
                    _viewBinding.homeEmailVerifyBannerEmailField.setText(newEmailAddress)
                }
            }
        })
        _viewBinding.homeEmailVerifyBannerEmailField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = pass
            override fun afterTextChanged(editable: Editable?) = pass
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                _bannerController.setEmailAddress(s)
            }
        })
        _viewBinding.homeEmailVerifyBannerVerifyButton.setOnClickListener {
            _bannerController.didTapVerify(this)
        }
        _viewBinding.homeEmailVerifyBannerNoThanks.setOnClickListener {
            _bannerController.didTapNoThanks(this)
        }
        // A new banner starts as shown, so getScrollHeight reports its full height until it is
        // hidden.
        isVisible = true
    }

    override fun willShow() = _bannerController.willShow()
    override fun didHide() = Unit

    /**
     * A hidden banner reports the top tabs height. A shown one reports its measured height,
     * measuring itself first if it has not been laid out yet (height 0).
     */
    override fun getScrollHeight(): Int {
        if (!isVisible) {
            return resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
        }
        if (height == 0) {
            measure(
                View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
        }
        return measuredHeight
    }

    fun hide(offsetListener: (scrollOffset: Int) -> Unit) {
        val bannerContainer = _viewBinding.root
        val yMax = resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
        // Shrinks the root from its measured height to the top tabs height over 333 ms, for
        // example from 400 px down to a 120 px tabs height, setting the layout height on each
        // frame.
        val height = ValueAnimator.ofInt(bannerContainer.measuredHeight, yMax).setDuration(333)
        height.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Int
            val layoutParams = bannerContainer.layoutParams
            layoutParams.height = value
            bannerContainer.layoutParams = layoutParams
            // The flag drops only on the final frame, when the value reaches the tabs height.
            if (value == yMax) {
                isVisible = false
            }
            // Reports offset 0 on every frame, so the tab layout's top offset is reapplied while
            // the banner shrinks.
            offsetListener.invoke(0)
        }
        height.start()
    }

    /**
     * Leaves the view's size unchanged; it only marks the banner hidden and reports a zero offset.
     */
    fun hideImmediate(offsetListener: (scrollOffset: Int) -> Unit) {
        isVisible = false
        offsetListener.invoke(0)
    }
}
