/*
 * Builds a home-screen banner from a trigger, choosing the blue-action layout for one template id
 * and the dark-action layout for every other id. If the view model says the banner was not
 * dismissed, it fills in the texts and wires the close and action buttons to the controller;
 * otherwise it collapses the root layout. Hiding fades the banner out, shrinks it to the top tabs
 * height while reporting offsets, and tells the controller so other registered banner views hide
 * too. Scroll height is the tabs height when hidden and the measured banner height when shown.
 */
package co.prisator.marcopolo.ui.screens.home.banners.triggered

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.HomeMidsizeTriggeredBlueActionBannerBinding
import co.prisator.marcopolo.databinding.HomeMidsizeTriggeredDarkActionBannerBinding
import co.prisator.marcopolo.ui.screens.home.plus.BannerView
import co.prisator.marcopolo.ui.screens.triggers.TriggerInfo
import co.prisator.marcopolo.ui.screens.triggers.TriggerTemplates
import co.prisator.marcopolo.utils.Preferences

@SuppressLint("ViewConstructor")
class TriggeredMidSizeBannerView(
    private val _triggerInfo: TriggerInfo,
    context: Context,
    private val _bannerController: TriggeredMidSizeBannerController,
    private val _preferences: KeyValueStore = Preferences.getInstance(),
) : FrameLayout(context),
    BannerView,
    TriggeredMidSizeBannerViewStateListener {

    /**
     * Reads the dismissal flag from the store passed into this view.
     */
    private val _viewModel = TriggeredMidSizeBannerViewModel(_triggerInfo, _preferences)
    /**
     * Held as the base type; each use casts it back behind the same templateId check that chose
     * the inflated layout, so the casts match.
     */
    private val _viewBinding: ViewBinding

    override var isVisible: Boolean = false

    init {
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams = params

        // Inflated and attached to this FrameLayout; any templateId other than the blue-action one
        // falls back to the dark layout.
        _viewBinding = when (_triggerInfo.templateId) {
            TriggerTemplates.MIDSIZE_BANNER_HEADLINE_CORNERS_BLUE_ACTION.id -> {
                HomeMidsizeTriggeredBlueActionBannerBinding.inflate(
                    LayoutInflater.from(context), this, true
                )
            }
            else -> {
                HomeMidsizeTriggeredDarkActionBannerBinding.inflate(
                    LayoutInflater.from(context), this, true
                )
            }
        }

        // Read only once here; a later dismissal reaches this view through the hide broadcast, not
        // by rebinding.
        if (_viewModel.bannerIsVisible) {
            when (_triggerInfo.templateId) {
                TriggerTemplates.MIDSIZE_BANNER_HEADLINE_CORNERS_BLUE_ACTION.id -> {
                    (_viewBinding as HomeMidsizeTriggeredBlueActionBannerBinding).run {
                        homeMidsizeTriggeredBannerTitle.text = _viewModel.title
                        homeMidsizeTriggeredBannerDescription.text = _viewModel.description
                        homeMidsizeTriggeredBannerActionButtonLabel.text = _viewModel.buttonText
                        homeMidsizeTriggeredBannerCloseButton.setOnClickListener {
                            _bannerController.dismissButtonPressed(this@TriggeredMidSizeBannerView)
                        }
                        homeMidsizeTriggeredBannerActionButton.setOnClickListener {
                            _bannerController.tryPlusTapped(this@TriggeredMidSizeBannerView)
                        }
                    }
                }
                else -> {
                    (_viewBinding as HomeMidsizeTriggeredDarkActionBannerBinding).run {
                        homeMidsizeTriggeredBannerTitle.text = _viewModel.title
                        homeMidsizeTriggeredBannerDescription.text = _viewModel.description
                        homeMidsizeTriggeredBannerActionButtonLabel.text = _viewModel.buttonText
                        homeMidsizeTriggeredBannerCloseButton.setOnClickListener {
                            _bannerController.dismissButtonPressed(this@TriggeredMidSizeBannerView)
                        }
                        // The dark layout's action button has a different id from the blue one,
                        // but both call tryPlusTapped.
                        homeMidsizeNewSignupBannerActionButton.setOnClickListener {
                            _bannerController.tryPlusTapped(this@TriggeredMidSizeBannerView)
                        }
                    }
                }
            }


        } else {
            when (_triggerInfo.templateId) {
                TriggerTemplates.MIDSIZE_BANNER_HEADLINE_CORNERS_BLUE_ACTION.id -> {
                    (_viewBinding as HomeMidsizeTriggeredBlueActionBannerBinding).run {
                        // Collapses only the inflated root; this FrameLayout stays attached, and
                        // isVisible is set false below.
                        homeMidsizeTriggeredBannerRootLayout.visibility = GONE
                    }
                }
                else -> {
                    (_viewBinding as HomeMidsizeTriggeredDarkActionBannerBinding).run {
                        homeMidsizeTriggeredBannerRootLayout.visibility = GONE
                    }
                }
            }
        }

        // isVisible follows the view model, so a dismissed banner starts hidden.
        _bannerController.addListener(this)
        isVisible = _viewModel.bannerIsVisible
    }

    /**
     * notifyStateManager is false when reacting to another view's hide, so the broadcast is not
     * sent again; offsetListener gets each frame's height change.
     */
    fun hide(notifyStateManager: Boolean = true, offsetListener: (Int) -> Unit) {
        val rootLayout = when (_triggerInfo.templateId) {
            TriggerTemplates.MIDSIZE_BANNER_HEADLINE_CORNERS_BLUE_ACTION.id -> {
                (_viewBinding as HomeMidsizeTriggeredBlueActionBannerBinding).homeMidsizeTriggeredBannerRootLayout
            }
            else -> {
                (_viewBinding as HomeMidsizeTriggeredDarkActionBannerBinding).homeMidsizeTriggeredBannerRootLayout
            }
        }

        // Fade the banner out, then use a ValueAnimator to shrink its height over time
        val alphaAnimation = ObjectAnimator.ofFloat(this, ALPHA, 1f, 0f)
            .setDuration(333)

        // Runs from the root's current measured height down to top_tabs_height, for example 300 to
        // 48 px over 333 ms after the 333 ms fade.
        val heightAnimation = ValueAnimator.ofInt(
            rootLayout.measuredHeight,
            resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
        ).setDuration(333)

        heightAnimation.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Int
            // Reassigning layoutParams requests a new layout, so the changed height takes effect.
            rootLayout.layoutParams = rootLayout.layoutParams.apply {
                height = animatedValue
            }
            // rootLayout.height is still the last laid-out size, so this passes how much the
            // banner shrank since then, for example 300 - 280 = 20.
            offsetListener(rootLayout.height - animatedValue)

            // At the end of animation set isVisible to false.
            // Otherwise we just notify listener about the changed height.
            when (animatedValue) {
                // Matches only on the final frame, when the value equals the target exactly.
                resources.getDimensionPixelOffset(R.dimen.top_tabs_height) -> {
                    setVisible(false)
                }
            }
        }

        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(alphaAnimation, heightAnimation)
        animatorSet.start()

        if (notifyStateManager) {
            // Sent as soon as the animation starts, not when it ends.
            _bannerController.willHideBannerView(this)
        }
    }

    /**
     * Hidden banners count as only the top tabs height, the same height hide shrinks to.
     */
    override fun getScrollHeight(): Int = if (!isVisible) {
        resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
    } else {
        // Measure the view if it has not been laid out yet.
        if (height == 0) {
            // Measured at the display width with unbounded height, so measuredHeight is the
            // content's natural height.
            measure(
                View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
        }
        measuredHeight
    }


    /**
     * The controller records the appearance under the after-signup mid-size banner key.
     */
    override fun willShow() = _bannerController.willShow()

    override fun didHide() { }

    // When another instance of TriggeredMidSizeBannerView is hidden,
    // this instance is hidden as well.
    override fun triggeredMidSizeBannerViewWasHidden(bannerView: TriggeredMidSizeBannerView) {
        // If the calling view is the same instance, we can ignore the
        // update.
        if (this == bannerView) {
            // The view that started the hide is already animating.
            return
        }

        // Hides without notifying again, so views do not keep re-broadcasting to each other; the
        // offsetter is not updated from here.
        hide(notifyStateManager = false) {
            // No-op
        }
    }
}
