/*
 * Holds the settings of a purchase-simulation screen as LiveData and turns them into one of three
 * outcomes sent to a Delegate. Each update method writes one backing MutableLiveData, and the
 * three that change length, unit or renewal count also rebuild the readable lapse text.
 * simulateSuccess packs the current values into PurchaseSimulationParameters, simulateFailure
 * sends the chosen IncompleteResult unless collision is on, and simulateCancel only calls cancel.
 * The simulate calls do nothing until delegate is set, and simulateSuccess needs a product to have
 * been chosen.
 */
package co.prisator.marcopolo.ui.screens.subscriptions.simulation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.prisator.hbmx.mp.PurchaseSimulationParameters
import co.prisator.hbmx.mp.PurchaseType
import co.prisator.marcopolo.services.subscriptions.SimulationPurchaseManager.IncompleteResult
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.Promo

class PurchaseSimulationViewModel : ViewModel() {

    private val _product = MutableLiveData<Product>()
    val product: LiveData<Product> = _product
    val productOptions: List<Product> = Product.getAllProducts()

    private val _oldProduct = MutableLiveData<Product>()
    val oldProduct: LiveData<Product> = _oldProduct
    val oldProductOptions: List<Product> = Product.getAllProducts()

    private val _promo = MutableLiveData<Promo>()
    val promo: LiveData<Promo> = _promo
    /**
     * The list mixes the string "NONE" with a Promo, hence List<Any>; updatePromo accepts only a
     * Promo, so the "NONE" entry cannot be passed to it as is.
     */
    val promoOptions: List<Any> = listOf("NONE", Promo.WINBACK_DISCOUNT_25)

    /**
     * Cancelled is left out because cancelling has its own route through simulateCancel and
     * Delegate.cancel.
     */
    val errorOptions: List<IncompleteResult> =
        IncompleteResult.values()
            .filter { it != IncompleteResult.Cancelled }

    private val _mode = MutableLiveData<Mode>()
    val mode: LiveData<Mode> = _mode

    private val _initialPurchase = MutableLiveData<Boolean>()
    val initialPurchase: LiveData<Boolean> = _initialPurchase

    private val _subscriptionLength = MutableLiveData<Int>()
    val subscriptionLength: LiveData<Int> = _subscriptionLength

    private val _subscriptionLengthUnit = MutableLiveData<SubscriptionLengthUnit>()
    val subscriptionLengthUnit: LiveData<SubscriptionLengthUnit> = _subscriptionLengthUnit

    private val _renewalTimes = MutableLiveData<Int>()
    val renewalTimes: LiveData<Int> = _renewalTimes

    private val _involuntaryLapse = MutableLiveData<Boolean>()
    val involuntaryLapse: LiveData<Boolean> = _involuntaryLapse

    private val _freeTrial = MutableLiveData<Boolean>()
    val freeTrial: LiveData<Boolean> = _freeTrial

    private val _subscriptionLapseInfo = MutableLiveData<String>()
    val subscriptionLapseInfo: LiveData<String> = _subscriptionLapseInfo

    private val _simulateCollision = MutableLiveData<Boolean>()
    val simulateCollision: LiveData<Boolean> = _simulateCollision

    /**
     * Starting from the first error option keeps this value non-null, and updateError takes only
     * non-null values, which the non-null assertion in simulateFailure relies on.
     */
    private val _error = MutableLiveData<IncompleteResult>(errorOptions.first())
    val error: LiveData<IncompleteResult> = _error

    var delegate: Delegate? = null

    /**
     * updateSubscriptionLapseInfo runs last because it returns early while length, renewal count
     * or unit is still null; with these defaults it yields "(Subscriptions lapses in 4 hours)".
     */
    init {
        _mode.value = Mode.Success
        _initialPurchase.value = false
        _subscriptionLength.value = 2
        _subscriptionLengthUnit.value = SubscriptionLengthUnit.HOURS
        _renewalTimes.value = 1
        _involuntaryLapse.value = false
        _freeTrial.value = false
        _simulateCollision.value = false
        updateSubscriptionLapseInfo()
    }

    fun getSubscriptionLengthOptions(): List<Int> {
        return listOf(1, 2, 3)
    }

    fun getSubscriptionUnitOptions(): List<String> {
        return SubscriptionLengthUnit.allUnitLabels()
    }

    fun getRenewalTimesOptions(): List<Int> {
        return listOf(0, 1, 2, 3)
    }

    fun updateMode(mode: Mode) {
        _mode.value = mode
    }

    fun updateInitialPurchase(initialPurchase: Boolean) {
        _initialPurchase.value = initialPurchase
    }

    fun updateSubscriptionLength(subscriptionLength: Int) {
        _subscriptionLength.value = subscriptionLength
        updateSubscriptionLapseInfo()
    }

    fun updateSubscriptionLengthUnit(unit: SubscriptionLengthUnit) {
        _subscriptionLengthUnit.value = unit
        updateSubscriptionLapseInfo()
    }

    /**
     * Renewal count feeds both the lapse text and the parameters sent on success.
     */
    fun updateRewnewalTimes(renewalTimes: Int) {
        _renewalTimes.value = renewalTimes
        updateSubscriptionLapseInfo()
    }

    fun updateInvoluntaryLapse(involuntaryLapse: Boolean) {
        _involuntaryLapse.value = involuntaryLapse
    }

    fun updateFreeTrial(freeTrial: Boolean) {
        _freeTrial.value = freeTrial
    }

    fun updateSimulateCollision(simulateCollision: Boolean) {
        _simulateCollision.value = simulateCollision
    }

    fun updateProduct(product: Product) {
        _product.value = product
    }

    fun updateOldProduct(product: Product) {
        _oldProduct.value = product
    }

    fun updatePromo(promo: Promo) {
        _promo.value = promo
    }

    fun updateError(error: IncompleteResult) {
        _error.value = error
    }

    private fun updateSubscriptionLapseInfo() {

        if (subscriptionLength.value == null ||
            renewalTimes.value == null ||
            subscriptionLengthUnit.value == null
            ) {
            return
        }

        var result = ""

        // The first period plus each renewal lasts one length, so for example 3 days with 3
        // renewals gives 3 × 4 × 86400 = 1036800 seconds.
        var totalLapseSeconds =
            subscriptionLength.value!! *
            (renewalTimes.value!! + 1) *
            subscriptionLengthUnit.value!!.seconds

        // Integer division splits the total into whole days, then hours, then minutes; every unit
        // is a whole number of minutes, so nothing finer is left over.
        val days = totalLapseSeconds / SubscriptionLengthUnit.DAYS.seconds
        val daysRemainder = totalLapseSeconds - (days * SubscriptionLengthUnit.DAYS.seconds)

        val hours = daysRemainder / SubscriptionLengthUnit.HOURS.seconds
        val hoursRemainder = daysRemainder - (hours * SubscriptionLengthUnit.HOURS.seconds)

        val minutes = hoursRemainder / SubscriptionLengthUnit.MINUTES.seconds
        val minutesRemainder = hoursRemainder - (minutes * SubscriptionLengthUnit.MINUTES.seconds)

        // Parts equal to zero are skipped, so 2 hours with 1 renewal gives "4 hours" with no days
        // or minutes; a zero total leaves empty text inside the parentheses.
        if (days > 0) {
            result += days.toString() + " " + SubscriptionLengthUnit.DAYS.label + " "
        }

        if (hours > 0) {
            result += hours.toString() + " " + SubscriptionLengthUnit.HOURS.label + " "
        }

        if (minutes > 0) {
            result += minutes.toString() + " " + SubscriptionLengthUnit.MINUTES.label + " "
        }

        // Each part ends with a space, and trim removes the last one.
        _subscriptionLapseInfo.value = "(Subscriptions lapses in ${result.trim()})"
    }

    fun simulateCancel() {
        delegate?.cancel()
    }

    fun simulateFailure() {

        // With collision on, the failure button sends the success parameters, which also carry the
        // collision flag.
        if (simulateCollision.value == true) {
            // A simulated collision goes through the success path instead of the incomplete error
            simulateSuccess()
            return
        }

        delegate?.failure(_error.value!!)
    }

    fun simulateSuccess() {

        // These fallbacks apply only if the values are null, and init always sets both.
        val length = subscriptionLength.value ?: 5
        val unit = subscriptionLengthUnit.value ?: SubscriptionLengthUnit.MINUTES

        // The duration sent is one period (length × unit seconds) as a Double, not the total
        // lapse; the renewal count goes separately. product.value!! throws if no product was
        // chosen, and a missing promo sends a null id.
        delegate?.success(
            PurchaseSimulationParameters(
                product.value!!.productId,
                promo.value?.productId,
                PurchaseType.SUBSCRIPTION,
                (length * unit.seconds).toDouble(),
                renewalTimes.value ?: 1,
                involuntaryLapse.value ?: false,
                initialPurchase.value ?: false,
                freeTrial.value ?: false,
                "USD",
                simulateCollision.value ?: false,
                null
            )
        )
    }

    /**
     * Receives the outcome of each simulate call; the ViewModel keeps no result itself.
     */
    interface Delegate {
        fun success(parameters: PurchaseSimulationParameters)
        fun failure(error: IncompleteResult)
        fun cancel()
    }

    /**
     * Seconds per unit drive the lapse arithmetic; labels fill the unit picker and are matched by
     * fromLabel.
     */
    enum class SubscriptionLengthUnit(val seconds: Int, val label: String) {
        MINUTES(60, "minutes"),
        HOURS(3600, "hours"),
        DAYS(86400, "days");

        companion object {
            fun allUnitLabels(): List<String> {
                return values().map { it.label }
            }

            /**
             * Returns null for any label that matches no unit.
             */
            fun fromLabel(label: String): SubscriptionLengthUnit? {
                return values().firstOrNull { it.label == label }
            }
        }
    }

    enum class Mode(val id: Int) {
        Success(0),
        Failure(1)
    }
}
