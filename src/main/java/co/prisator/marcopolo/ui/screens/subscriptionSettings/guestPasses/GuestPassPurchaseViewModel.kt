/*
 * Supplies the text for the guest pass purchase screen: a title, a description chosen by season,
 * product titles, and two LiveData price strings. At construction both prices show their
 * placeholder strings, and once the offered prices callback fires each is replaced by its offered
 * price. Any product without an offered price keeps its placeholder. The paid product manager
 * supplies the family plan check, and one-time purchases are built from a product plus a referrer.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.analytics.OneTimePurchaseReferrer
import co.prisator.marcopolo.services.subscriptions.OneTimePurchase
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionOfferedPrices
import co.prisator.monetization.domain.Product

class GuestPassPurchaseViewModel(
  private val _repository: ResourceProviderIntf,
  private val _paidProductManager: PaidProductManager,
  offeredPrices: SubscriptionOfferedPrices,
  private val _season: Season
) : ViewModel() {
  var selectedProductForPurchase: Product? = null

  /**
   * Strings are resolved once when the view model is built, and the init block reads
   * placeholderPrice, so these properties must stay declared above it.
   */
  private val _bundleProduct =
    PlusPassProduct(
      Product.GUEST_PASS_BUNDLE,
      _repository.stringResource(R.string.guest_pass_purchase_plus_passes_bundle),
      _repository.stringResource(R.string.guest_pass_purchase_plus_passes_bundle_placeholder)
    )

  private val _singleProduct =
    PlusPassProduct(
      Product.GUEST_PASS,
      _repository.stringResource(R.string.guest_pass_purchase_plus_pass),
      _repository.stringResource(R.string.guest_pass_purchase_plus_pass_placeholder)
    )

  private val _singleItemPriceText = MutableLiveData("")
  private val _bundleItemPriceText = MutableLiveData("")

  val headerLabelText
    get() = _repository.stringResource(R.string.guest_pass_purchase_title)

  /**
   * The when covers every Season value, so adding a season needs a branch here.
   */
  val descriptionLabelText
    get() =
      when (_season) {
        Season.NORMAL -> _repository.stringResource(R.string.guest_pass_purchase_description)
      }

  /**
   * Returns the product's title, not a price, and any product other than the two guest pass
   * products yields an empty string.
   */
  fun getProductDescription(product: Product) =
    when (product) {
      Product.GUEST_PASS -> _singleProduct.title
      Product.GUEST_PASS_BUNDLE -> _bundleProduct.title
      else -> ""
    }

  /**
   * True when the user is subscribed to the family plan, and it is queried again on every read.
   */
  val plusFamilyIsHidden
    get() = _paidProductManager.isSubscribedToFamilyPlan()

  fun getOneTimePurchase(product: Product, referrer: OneTimePurchaseReferrer) =
    OneTimePurchase.create(product, referrer)

  val singleItemPriceText: LiveData<String>
    get() = _singleItemPriceText

  val bundleItemPriceText: LiveData<String>
    get() = _bundleItemPriceText

  init {
    // Show placeholders until prices are received. This avoids having page load with an empty price.
    _singleItemPriceText.value = _singleProduct.placeholderPrice
    _bundleItemPriceText.value = _bundleProduct.placeholderPrice

    offeredPrices.whenProductsAreAvailable {
      // Assigning value uses LiveData's setter, which must run on the main thread, and a missing
      // offer falls back to the placeholder rather than blanking the text.
      _singleItemPriceText.value =
        it.offeredPrice(_singleProduct.product)?.priceOffered ?: _singleProduct.placeholderPrice
      _bundleItemPriceText.value =
        it.offeredPrice(_bundleProduct.product)?.priceOffered ?: _bundleProduct.placeholderPrice
    }
  }

  enum class Season {
    NORMAL
  }

  data class PlusPassProduct(
    val product: Product,
    val title: String,
    val placeholderPrice: String
  )
}
