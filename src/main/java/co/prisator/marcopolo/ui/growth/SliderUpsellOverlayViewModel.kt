/*
 * Drives a slider upsell overlay by exposing LiveData for the title, subtitle, image, price line,
 * subscribe button and plan options text, filled from the resource provider and the paid product
 * manager. The init block sets the button and plan options text, which do not vary by slider type,
 * and starts a price load. Each later call to update switches the slider type, refreshes the
 * type-specific texts and image, and reloads the price. The price callback writes into one shared
 * LiveData, so whichever lookup finishes last sets the shown price. The purchase getter combines
 * the annual product for the plan type with the current slider type's referrer.
 */
package co.prisator.marcopolo.ui.growth

import android.annotation.SuppressLint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase
import co.prisator.monetization.extensions.pricePerMonth

import org.slf4j.Logger

@SuppressLint("NullSafeMutableLiveData")
class SliderUpsellOverlayViewModel(
    private val _resourceProvider: ResourceProviderIntf,
    val planType: SubscriptionPlanType,
    private val _paidProductManager: PaidProductManager,
    private val _log: Logger
) : ViewModel() {
    /**
     * When true, update shows the static image instead of the animated one.
     */
    private var _oldDevice: Boolean = false

    /**
     * Starts as NOTES until update is called; the purchase getter reads it, so the referrer
     * follows the most recent update.
     */
    var sliderUpsellType = SliderUpsellType.NOTES

    /**
     * Looked up once on first use, then shared by price loading and the purchase getter.
     */
    private val _product by lazy { _paidProductManager.annualProduct(planType) }
    /**
     * Read once on first access; later changes in trial availability are not seen for the life of
     * this view model.
     */
    private val _freeTrialAvailable by lazy { _paidProductManager.hasFreeTrialAvailable(planType) }

    /**
     * If true, the user is already on an individual plan, and doesn't have an active Guest Pass plan.
     */
    val fixedPlanType by lazy { _paidProductManager.isSubscribedToIndividualPlan && !_paidProductManager.hasActiveGuestPass }

    private val _titleText = MutableLiveData<String>()
    val titleText: LiveData<String> by lazy { _titleText }

    private val _subtitleText = MutableLiveData<String>()
    val subtitleText: LiveData<String> by lazy { _subtitleText }

    /**
     * Shows a no-free-trial line built from literal amounts until getProductDetails returns a
     * product.
     */
    private val _priceBenefitViewText = MutableLiveData<String>(
        _resourceProvider.stringResource(R.string.slider_upsell_pricing_no_free_trial, "$59.99", "$5.00")
    )
    val priceBenefitViewText: LiveData<String> by lazy { _priceBenefitViewText }

    private val _subscribeButtonText = MutableLiveData<String>()
    val subscribeButtonText: LiveData<String> by lazy { _subscribeButtonText }

    private val _imageResourceId = MutableLiveData<Int>()
    val imageResourceId: LiveData<Int> by lazy { _imageResourceId }

    private val _planOptionsText = MutableLiveData<String>()
    val planOptionsText: LiveData<String> by lazy { _planOptionsText }

    /**
     * Rebuilt on every read, so it picks up the slider type current at that moment; its manager
     * comes from the application component.
     */
    val purchase: SubscriptionPurchase
        get() = SubscriptionPurchase.create(
            _product,
            referrer = sliderUpsellType.referrer,
            paidProductManager = MPApplication.getInstance().appComponent.paidProductManager
        )

    /**
     * The button and plan options text are set here because update never changes them.
     */
    init {
        _planOptionsText.value = _resourceProvider.stringResource(R.string.plus_upsell_plan_options_short)
        _subscribeButtonText.value =  SubscriptionPlanFeatures().getTryPlusButtonText(_resourceProvider, planType)
        loadProductDetails()
    }

    /**
     * Sets LiveData values directly, so it must run on the main thread.
     */
    fun update(sliderUpsellType: SliderUpsellType) {
        this.sliderUpsellType = sliderUpsellType
        _titleText.value = sliderUpsellType.getTitleText(_resourceProvider)
        _subtitleText.value = sliderUpsellType.getSubtitleText(_resourceProvider)
        // Picks the static image when the old-device flag is set, and the animated one otherwise.
        _imageResourceId.value = if (_oldDevice) sliderUpsellType.staticImageId else sliderUpsellType.animatedImageId
        loadProductDetails()
    }

    /**
     * A non-null product selects the free-trial or no-trial string, filled with the price and the
     * monthly price, with an empty string when there is no monthly price; a null product only
     * logs, and the previous text stays.
     */
    private fun loadProductDetails() {
        // Update price based on whether we're offering a free trial
        _paidProductManager.getProductDetails(_product,false) { product ->
            if (product != null) {
                if (_freeTrialAvailable) {
                    _priceBenefitViewText.value = _resourceProvider.stringResource(
                        R.string.slider_upsell_pricing_free_trial,
                        product.price,
                        product.pricePerMonth ?: ""
                    )
                } else {
                    _priceBenefitViewText.value = _resourceProvider.stringResource(
                        R.string.slider_upsell_pricing_no_free_trial,
                        product.price,
                        product.pricePerMonth ?: ""
                    )
                }
            } else {
                _log.error("Could not load subscription product details")
            }
        }
    }
}
