/*
 * Hint overlay on the recorder screen that inflates its own layout as a child and is configured
 * through setUp. setUp fills an optional icon, title, message and action button and wires the
 * caller's click listeners. If the user lacks enthusiast features, it also shows an upsell group.
 * That group's pricing and subscribe texts are bound from a SliderUpsellOverlayViewModel for the
 * lifetime of the given LifecycleOwner. Its subscribe, plan options and terms links start other
 * activities from the host activity.
 */
package co.prisator.marcopolo.ui.screens.recorder

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.ConversationRecorderHintOverlayViewBinding
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.ui.growth.SliderUpsellOverlayViewModel
import co.prisator.marcopolo.ui.growth.TransparentUpsellActivity
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.SubscriptionPlanOptionsActivity
import co.prisator.marcopolo.utils.DisposeBag
import co.prisator.marcopolo.utils.bind
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase
import org.slf4j.LoggerFactory

class RecorderHintOverlayView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : FrameLayout(context, attributeSet) {
    /**
     * Null fields mean absent: a null icon hides the image, and a null buttonText hides the action
     * button.
     */
    data class Settings(
        @DrawableRes val iconResId: Int?,
        val title: String?,
        val message: String?,
        val buttonText: String?,
    )

    /**
     * These getters read _viewBinding on each access and have no backing field, so declaring them
     * above _viewBinding's initializer is harmless.
     */
    private val _imageView: ImageView
        get() {
            return _viewBinding.conversationRecorderHintOverlayImageView
        }
    private val _topTitle: TextView
        get() {
            return _viewBinding.conversationRecorderHintOverlayTopTitle
        }
    private val _bottomTitle: TextView
        get() {
            return _viewBinding.conversationRecorderHintOverlayBottomTitle
        }
    private val _actionButton: Button
        get() {
            return _viewBinding.conversationRecorderHintOverlayActionButton
        }

    /**
     * The attach flag true adds the inflated layout directly under this FrameLayout.
     */
    private val _viewBinding = ConversationRecorderHintOverlayViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val _subscriptionPlanFeatures = SubscriptionPlanFeatures()
    private val _disposeBag = DisposeBag()

    fun setUp(
        settings: Settings,
        viewClickListener: View.OnClickListener?,
        buttonClickListener: View.OnClickListener?,
        lifecycleOwner: LifecycleOwner,
    ) {
        settings.let {
            if (it.iconResId != null) {
                _imageView.setImageResource(it.iconResId)
                _imageView.visibility = VISIBLE
            } else {
                _imageView.visibility = GONE
            }
            _topTitle.text = it.title
            _bottomTitle.text = it.message
            _actionButton.text = it.buttonText
            _actionButton.visibility = when (it.buttonText == null) {
                true -> GONE
                else -> VISIBLE
            }
            // Passing null leaves isClickable unchanged, which is why the null case is reset
            // explicitly below.
            setOnClickListener(viewClickListener)
            _actionButton.setOnClickListener(buttonClickListener)
            if (!it.title.isNullOrBlank()) {
                _topTitle.visibility = VISIBLE
            } else {
                _topTitle.visibility = GONE
            }

            // Without this, a view made clickable by an earlier setUp with a listener would keep
            // consuming taps.
            if (viewClickListener == null) {
                isClickable = false
                isFocusable = false
            }

            if (!_subscriptionPlanFeatures.hasEnthusiastFeatures) {
                // Empties the bag before new bindings are added to it, so calling setUp again does
                // not keep earlier bindings in the same bag.
                _disposeBag.clear()
                val paidProductManager = MPApplication.getInstance().paidProductManager
                val viewModel = SliderUpsellOverlayViewModel(
                    context.asResourceProvider,
                    SubscriptionPlanType.DEFAULT,
                    paidProductManager,
                    LoggerFactory.getLogger(SliderUpsellOverlayViewModel::class.java),
                )
                viewModel.priceBenefitViewText.bind(_viewBinding.pricingBenefitTextView, lifecycleOwner, _disposeBag)
                viewModel.subscribeButtonText.bind(_viewBinding.subscribeButton, lifecycleOwner, _disposeBag)
                _viewBinding.upsellOverlayViewV2Group.visibility = VISIBLE

                // The cast throws unless the view's context is a RootNavigationActivity, so the
                // upsell branch requires that host.
                val activity = context as RootNavigationActivity
                _viewBinding.subscribeButton.setOnClickListener {
                    // Purchase of the default plan's annual product, tagged with the recorder HD
                    // mode referrer.
                    val purchase = SubscriptionPurchase.create(
                        paidProductManager.annualProduct(SubscriptionPlanType.DEFAULT),
                        null,
                        AnalyticSchema.Properties.SubPlusOfferReferrer.RECORDER_HD_MODE,
                        paidProductManager = MPApplication.getInstance().appComponent.paidProductManager,
                    )
                    val upsellPurchaseIntent = TransparentUpsellActivity.buildStartIntent(activity, purchase)
                    // Started with request code 0, so any result arrives in the host activity's
                    // onActivityResult.
                    activity.startActivityForResult(upsellPurchaseIntent, 0)
                }

                _viewBinding.planOptionsTextView.setOnClickListener {
                    activity.startActivity(
                        SubscriptionPlanOptionsActivity.buildStartIntent(
                            activity,
                            AnalyticSchema.Properties.SubPlusOfferReferrer.RECORDER_HD_MODE,
                        ),
                    )
                }
                _viewBinding.planOptionsTextView.text = context.getString(R.string.slider_upsell_see_plan_options_short)

                _viewBinding.termsAndConditionsTextView.setOnClickListener {
                    // The !! requires MPApplication's environment to be set by the time the link
                    // is tapped.
                    val termsUrl = MPApplication.getInstance().environment!!.termsOfServiceUrl
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(termsUrl))
                    activity.startActivity(intent)
                }
            } else {
                // Enthusiast users never see the upsell group, and no view model or bindings are
                // created for them.
                _viewBinding.upsellOverlayViewV2Group.visibility = GONE
            }
        }
    }
}
