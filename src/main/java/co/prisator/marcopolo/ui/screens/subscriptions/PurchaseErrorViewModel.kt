/*
 * Builds the texts and button actions for a dialog shown after a subscription purchase fails. Its
 * inputs are a fixed error kind and whether the purchase was already retried once. Each text
 * property maps a single-value flow of the error through a choice on those two inputs, so each
 * flow emits once and never changes. Button taps log an analytics event and then publish an Action
 * on an action state flow that the screen observes. Showing the screen logs a matching show event,
 * and the retry path copies the purchase with a billing-retry referrer and a variant named after
 * the error kind.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.PromoAnalyticDetails
import co.prisator.marcopolo.ui.screens.subscriptions.PurchasingController.ErrorResult
import co.prisator.monetization.domain.ComplexSubPlusOfferVariant
import co.prisator.monetization.domain.SubscriptionPurchase

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * haveRetried switches every branch from the first-failure wording to the after-retry wording.
 * Error kinds other than NETWORK_ERROR and PAYMENT_ERROR give null texts, no actions and no
 * analytics.
 */
class PurchaseErrorViewModel(
    private val purchase: SubscriptionPurchase,
    private val promoDetails: PromoAnalyticDetails?,
    private val error: ErrorResult,
    private val haveRetried: Boolean,
    private val resourceProviderIntf: ResourceProviderIntf,
    private val analyticTracker: AnalyticTracker
) : ViewModel() {

    /**
     * A cold one-element flow, so each collector of the derived properties receives the
     * constructor's error once and then completes.
     */
    private val _errorFlow: Flow<ErrorResult> = flowOf(error)
    /**
     * Starts at Action.None so observers have a value before any tap; it is exposed only through
     * the read-only view below.
     */
    private val _actionEvent = MutableActionStateFlow<Action>(Action.None)
    val actionEvent by lazy {
        _actionEvent as ActionStateFlow<Action>
    }

    /**
     * After a retry there is no header for any error, and headerVisible turns that null into
     * false. Example: NETWORK_ERROR with haveRetried false gives the retry-dialog header, and
     * headerVisible emits true.
     */
    val header by lazy {
        _errorFlow.map {
            when {
                haveRetried -> null
                it == ErrorResult.NETWORK_ERROR -> resourceProviderIntf.stringResource(R.string.purchase_error_retry_dialog_header)
                it == ErrorResult.PAYMENT_ERROR -> resourceProviderIntf.stringResource(R.string.purchase_payment_error_retry_dialog_header)

                else -> null
            }
        }
    }

    val headerVisible by lazy {
        header.map {
            !it.isNullOrBlank()
        }
    }

    /**
     * Unlike header, a retry gives one shared failed title for both error kinds, because
     * haveRetried is checked before the error kind.
     */
    val title by lazy {
        _errorFlow.map {
            when {
                haveRetried -> resourceProviderIntf.stringResource(R.string.retry_purchase_failed_dialog_title)
                it == ErrorResult.NETWORK_ERROR -> resourceProviderIntf.stringResource(R.string.purchase_error_retry_dialog_title)
                it == ErrorResult.PAYMENT_ERROR -> resourceProviderIntf.stringResource(R.string.purchase_payment_error_retry_dialog_title)

                else -> null
            }
        }
    }

    /**
     * The description and primary button text choose by error kind first, then by retry. A retried
     * payment error points at verifying the payment method, while a retried network error gets the
     * retry-failed text.
     */
    val description by lazy {
        _errorFlow.map {
            when {
                it == ErrorResult.NETWORK_ERROR -> {
                    when {
                        !haveRetried -> resourceProviderIntf.stringResource(R.string.purchase_error_retry_dialog_description)
                        else -> resourceProviderIntf.stringResource(R.string.retry_purchase_failed_dialog_description)
                    }
                }
                it == ErrorResult.PAYMENT_ERROR -> {
                    when {
                        !haveRetried -> resourceProviderIntf.stringResource(R.string.purchase_payment_error_retry_dialog_description)
                        else -> resourceProviderIntf.stringResource(R.string.verify_purchase_method_dialog_description)
                    }
                }

                else -> null
            }
        }
    }

    val primaryButtonTitle by lazy {
        _errorFlow.map {
            when {
                it == ErrorResult.NETWORK_ERROR -> {
                    when {
                        !haveRetried -> resourceProviderIntf.stringResource(R.string.purchase_error_retry_dialog_primary_button)
                        else -> resourceProviderIntf.stringResource(R.string.retry_purchase_failed_dialog_primary_button)
                    }
                }
                it == ErrorResult.PAYMENT_ERROR -> {
                    when {
                        !haveRetried -> resourceProviderIntf.stringResource(R.string.purchase_payment_error_retry_dialog_primary_button)
                        else -> resourceProviderIntf.stringResource(R.string.verify_purchase_method_dialog_primary_button)
                    }
                }

                else -> null
            }
        }
    }

    /**
     * The secondary button exists only after a retry. Before that this emits null and
     * secondaryButtonVisible emits false, leaving the primary button as the only choice.
     */
    val secondaryButtonTitle by lazy {
        _errorFlow.map {
            when {
                !haveRetried -> null
                it == ErrorResult.NETWORK_ERROR -> resourceProviderIntf.stringResource(R.string.retry_purchase_failed_dialog_secondary_button)
                it == ErrorResult.PAYMENT_ERROR -> resourceProviderIntf.stringResource(R.string.verify_purchase_method_dialog_secondary_button)

                else -> null
            }
        }
    }

    val secondaryButtonVisible by lazy {
        secondaryButtonTitle.map {
            !it.isNullOrBlank()
        }
    }

    /**
     * Branches on the constructor's error directly, not on the flow, inside viewModelScope, so the
     * work is cancelled when the ViewModel is cleared. On a first failure it tracks a retry tap
     * and emits RetryPurchase. After a retry it emits ContactSupport for network errors or
     * VerifyPaymentMethod for payment errors.
     */
    fun primaryButtonTapped(): Job =
        viewModelScope.launch {
            when (error) {
                ErrorResult.NETWORK_ERROR -> {
                    when {
                        !haveRetried -> {
                            analyticTracker.track(AnalyticSchema.SubBilling.RetryTap(AnalyticSchema.Properties.SubBillingRetryVariant.NETWORK))
                            // copy replaces only referrer and variant, so the retried purchase
                            // keeps every other field of the original and records the retry and
                            // the network cause.
                            val retryPurchase = purchase.copy(
                                referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.BILLING_RETRY,
                                variant = ComplexSubPlusOfferVariant.Standard(
                                    variant = AnalyticSchema.Properties.SubPlusOfferVariant.NETWORK
                                )
                            )

                            // The event is set after tracking, so the analytics call is made
                            // before observers can react to the action.
                            _actionEvent.setEvent(
                                Action.RetryPurchase(RetryPurchaseData(retryPurchase, promoDetails))
                            )
                        }

                        else -> {
                            analyticTracker.track(AnalyticSchema.SubBilling.ContactTap)
                            _actionEvent.setEvent(Action.ContactSupport)
                        }
                    }
                }

                ErrorResult.PAYMENT_ERROR -> {
                    when {
                        !haveRetried -> {
                            analyticTracker.track(AnalyticSchema.SubBilling.RetryTap(AnalyticSchema.Properties.SubBillingRetryVariant.PAYMENT))
                            // Same as the network branch, but the variant records the payment
                            // cause so the two retry paths stay distinguishable.
                            val retryPurchase = purchase.copy(
                                referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.BILLING_RETRY,
                                variant = ComplexSubPlusOfferVariant.Standard(
                                    variant = AnalyticSchema.Properties.SubPlusOfferVariant.PAYMENT
                                )
                            )

                            _actionEvent.setEvent(
                                Action.RetryPurchase(RetryPurchaseData(retryPurchase, promoDetails))
                            )
                        }

                        else -> {
                            analyticTracker.track(AnalyticSchema.SubBilling.VerifyTap)
                            // The payment-methods address travels as the action payload, and the
                            // screen decides how to open it.
                            _actionEvent.setEvent(Action.VerifyPaymentMethod("https://play.google.com/store/paymentmethods"))
                        }
                    }
                }

                else -> {
                    // Nothing to do here
                }
            }
        }

    /**
     * Dismiss is sent without any analytics event, unlike every primary-button path.
     */
    fun secondaryButtonTapped(): Job =
        viewModelScope.launch {
            _actionEvent.setEvent(Action.Dismiss)
        }

    /**
     * Each call logs one show event, so calling it on every re-appearance logs the show again.
     */
    fun screenAppeared() {
        sendShowScreenAnalytics()
    }

    /***** Analytics   *****/
    private fun sendShowScreenAnalytics() {
        // Mirrors primaryButtonTapped's branches so each tap event pairs with the show event of
        // the same dialog variant: RetryShow before a retry, and ContactShow or VerifyShow after
        // it.
        when (error) {
            ErrorResult.NETWORK_ERROR -> {
                when {
                    !haveRetried -> {
                        analyticTracker.track(AnalyticSchema.SubBilling.RetryShow(AnalyticSchema.Properties.SubBillingRetryVariant.NETWORK))
                    }

                    else -> analyticTracker.track(AnalyticSchema.SubBilling.ContactShow)
                }
            }

            ErrorResult.PAYMENT_ERROR -> {
                when {
                    !haveRetried -> {
                        analyticTracker.track(AnalyticSchema.SubBilling.RetryShow(AnalyticSchema.Properties.SubBillingRetryVariant.PAYMENT))
                    }

                    else -> analyticTracker.track(AnalyticSchema.SubBilling.VerifyShow)
                }
            }

            else -> {
                // Nothing to do here
            }
        }
    }

    /**
     * Events the screen reacts to. None serves only as the initial value of the action flow and is
     * never set by a tap.
     */
    sealed interface Action {
        object None : Action

        data class RetryPurchase(val data: RetryPurchaseData) : Action

        object Dismiss : Action

        data class VerifyPaymentMethod(val paymentUri: String) : Action

        object ContactSupport : Action
    }

    /**
     * Pairs the modified purchase with the unchanged promo details so the receiver can restart the
     * purchase with both.
     */
    data class RetryPurchaseData(
        val purchase: SubscriptionPurchase,
        val promoDetails: PromoAnalyticDetails?
    )
}

private const val PlayStorePaymentMethodUri = "https://play.google.com/store/paymentmethods"
