/*
 * Describes the home-screen takeover alerts as an enum whose four constants each carry layout
 * settings, an analytics referrer and a tracker key. Each constant also supplies its button, info
 * and title strings, the purchase its action starts, and its analytics hooks. A caller resolves a
 * constant, often through fromReferrer, then asks it for strings through a ResourceProviderIntf
 * and for a purchase or expiry date through a PaidProductManager. Date titles share one
 * locale-based formatter, and purchases built from a product id go through
 * createPurchaseForProductId.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.text.format.DateFormat
import android.view.Gravity
import android.view.View
import co.prisator.analyticschema.AnalyticComponent
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties
import co.prisator.marcopolo.analytics.AnalyticSchema.SubAutorenew.Show
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.utils.pass
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The two alignment fields take View.TEXT_ALIGNMENT_* values and declineButtonGravity takes a
 * Gravity flag. Only AUTO_RENEW_TAKEOVER sets a non-null variant, which createPurchaseForProductId
 * forwards into the purchase.
 */
enum class AlertType(
    val referrer: Properties.SubPlusOfferReferrer,
    val variant: Properties.SubPlusOfferVariant? = null,
    val didAppearTrackerScope: TakeoverTrackerKey,
    val moreInfoAlignment: Int,
    val titleAlignment: Int,
    val declineButtonGravity: Int,
    val brandingVisible: Boolean
) {
    /**
     * Left-aligned text, a decline button at the end and no branding; the PERKS_LIST variant also
     * drives handleShowAnalytics below.
     */
    AUTO_RENEW_TAKEOVER(
        Properties.SubPlusOfferReferrer.AUTO_RENEW_TAKEOVER,
        Properties.SubPlusOfferVariant.PERKS_LIST,
        TakeoverTrackerKey.AUTO_RENEW,
        View.TEXT_ALIGNMENT_TEXT_START,
        View.TEXT_ALIGNMENT_TEXT_START,
        Gravity.END,
        false
    ) {
        override fun declineButtonText(resourceProvider: ResourceProviderIntf): String {
            return resourceProvider.stringResource(R.string.auto_renew_dialog_no_thanks)
        }

        override fun actionButtonText(resourceProvider: ResourceProviderIntf): String {
            return resourceProvider.stringResource(R.string.auto_renew_dialog_keep_subscription)
        }

        override fun moreInfo(resourceProvider: ResourceProviderIntf): String {
            return resourceProvider.stringResource(R.string.auto_renew_dialog_more_info)
        }

        // Builds the header from the active product's expiration instant, read at UTC and
        // formatted as month and day. When the manager has no expiration date, the title is an
        // empty string rather than a header with a missing date.
        override fun title(
            resourceProvider: ResourceProviderIntf,
            paidProductManager: PaidProductManager
        ): String {
            return paidProductManager.activeProductExpirationDate?.let { instant ->
                LocalDateTime.ofInstant(instant, ZoneOffset.UTC)?.let { date ->
                    val dateString = _titleDateFormatter.format(date)
                    resourceProvider.stringResource(R.string.auto_renew_dialog_header, dateString)
                }
            } ?: (
                    ""
                )
        }

        // Rebuilds a purchase for the currently active product id without migrating it, so the
        // action keeps the same product. It is null when there is no active id or the id is not a
        // known Product.
        override fun createPurchase(paidProductManager: PaidProductManager): SubscriptionPurchase? {
            return createPurchaseForProductId(
                paidProductManager.getActiveProductId(),
                false,
                paidProductManager
            )
        }

        override fun handleActionTapAnalytics() {
            PlusSubscriptionAnalytics.instance.subAutoRenewTap()
        }

        // For the PERKS_LIST variant, properties.autoRenewReferrer must be set, because the !!
        // throws a NullPointerException when it is null. Any other variant is logged as a
        // HOMESCREEN referrer with the BASELINE variant, whatever referrer the properties carry.
        override fun handleShowAnalytics(properties: TakeoverAlertViewModel.Properties) {
            if (properties.variant == Properties.SubPlusOfferVariant.PERKS_LIST) {
                AnalyticComponent.analyticTracker.track(
                    Show(properties.autoRenewReferrer!!, Properties.AutoRenewVariant.PERKS_LIST)
                )
            } else {
                AnalyticComponent.analyticTracker.track(
                    Show(
                        Properties.AutoRenewReferrer.HOMESCREEN, Properties.AutoRenewVariant.BASELINE
                    )
                )
            }
        }

        override fun handleCloseAnalytics(wasCanceled: Boolean) {
            pass
        }
    },
    /**
     * Same layout as the auto-renew takeover but without a variant, so purchases and analytics
     * carry a null variant.
     */
    GUEST_PASS_EXPIRING_TAKEOVER(
        Properties.SubPlusOfferReferrer.GUEST_PASS_EXPIRING_TAKEOVER,
        null,
        TakeoverTrackerKey.GUEST_PASS_EXPIRING,
        View.TEXT_ALIGNMENT_TEXT_START,
        View.TEXT_ALIGNMENT_TEXT_START,
        Gravity.END,
        false
    ) {
        override fun declineButtonText(resourceProvider: ResourceProviderIntf): String {
            return resourceProvider.stringResource(R.string.guest_pass_expiring_dialog_decline)
        }

        override fun actionButtonText(resourceProvider: ResourceProviderIntf): String {
            return resourceProvider.stringResource(R.string.guest_pass_expiring_dialog_button)
        }

        override fun moreInfo(resourceProvider: ResourceProviderIntf): String {
            return resourceProvider.stringResource(R.string.guest_pass_expiring_dialog_more_info)
        }

        // Same date formatting as the auto-renew title, but the date comes from the active guest
        // pass expiration. The title is empty when there is none.
        override fun title(
            resourceProvider: ResourceProviderIntf,
            paidProductManager: PaidProductManager
        ): String {
            return paidProductManager.getActiveGuestPassExpirationDate()?.let { instant ->
                LocalDateTime.ofInstant(instant, ZoneOffset.UTC)?.let { date ->
                    val title = _titleDateFormatter.format(date)
                    resourceProvider.stringResource(R.string.guest_pass_expiring_dialog_header, title)
                }
            } ?: (
                    ""
                )
        }

        // This alert offers no purchase, so callers of createPurchase must handle a null result
        // for it.
        override fun createPurchase(paidProductManager: PaidProductManager): SubscriptionPurchase? {
            return null
        }

        override fun handleActionTapAnalytics() {
            pass
        }

        override fun handleShowAnalytics(properties: TakeoverAlertViewModel.Properties) {
            PlusSubscriptionAnalytics.instance.guestPassExpiringShow()
        }

        override fun handleCloseAnalytics(wasCanceled: Boolean) {
            pass
        }
    },
    /**
     * Centred text and decline button with branding shown; it shares its tracker key with
     * BACKGROUND_AUDIO_ALERT_STORAGE_HUB, differing only in referrer and analytics source.
     */
    BACKGROUND_AUDIO_ALERT(
        Properties.SubPlusOfferReferrer.BACKGROUND_AUDIO_ALERT,
        null,
        TakeoverTrackerKey.BACKGROUND_AUDIO_UPSELL_ALERT,
        View.TEXT_ALIGNMENT_CENTER,
        View.TEXT_ALIGNMENT_CENTER,
        Gravity.CENTER_HORIZONTAL,
        true
    ) {
        override fun declineButtonText(resourceProvider: ResourceProviderIntf): String {
            return resourceProvider.stringResource(R.string.background_audio_alert_decline)
        }

        override fun actionButtonText(resourceProvider: ResourceProviderIntf): String {
            // Picks the button label by plan type: FAMILY gets the family label and INDIVIDUAL the
            // standard one. Any other type calls PlatformUtils.AssertionFailure and then falls
            // back to the standard label.
            val serviceTier: Int = when (SubscriptionPlanType.DEFAULT) {
                SubscriptionPlanType.FAMILY -> R.string.background_audio_alert_family_button
                SubscriptionPlanType.INDIVIDUAL -> R.string.background_audio_alert_button
                else -> {
                    PlatformUtils.AssertionFailure("Unsupported plan type!")
                    R.string.background_audio_alert_button
                }
            }
            return resourceProvider.stringResource(serviceTier)
        }

        override fun moreInfo(resourceProvider: ResourceProviderIntf): String {
            return resourceProvider.stringResource(R.string.background_audio_alert_more_info)
        }

        override fun title(
            resourceProvider: ResourceProviderIntf,
            paidProductManager: PaidProductManager
        ): String {
            return resourceProvider.stringResource(R.string.background_audio_alert_header)
        }

        // Always offers the yearly supporter product, tagged with this constant's referrer and an
        // explicit null variant.
        override fun createPurchase(paidProductManager: PaidProductManager): SubscriptionPurchase {
            return SubscriptionPurchase.create(
                Product.SUPPORTER_YEARLY,
                null,
                referrer,
                variant = null,
                paidProductManager = paidProductManager
            )
        }

        override fun handleActionTapAnalytics() {
            pass
        }

        // Show and close events report HOMESCREEN as the source, not the BACKGROUND_AUDIO_ALERT
        // referrer held in the constant.
        override fun handleShowAnalytics(properties: TakeoverAlertViewModel.Properties) {
            PlusSubscriptionAnalytics.instance.subBackgroundAudioShow(
                Properties.SubPlusOfferReferrer.HOMESCREEN
            )
        }

        // A close is logged only when the alert was canceled; other closes record nothing here.
        override fun handleCloseAnalytics(wasCanceled: Boolean) {
            if (wasCanceled) {
                PlusSubscriptionAnalytics.instance.subBackgroundAudioClose(
                    Properties.SubPlusOfferReferrer.HOMESCREEN
                )
            }
        }
    },
    /**
     * Identical to BACKGROUND_AUDIO_ALERT except for its own referrer and for reporting
     * STORAGE_HUB as the analytics source.
     */
    BACKGROUND_AUDIO_ALERT_STORAGE_HUB(
        Properties.SubPlusOfferReferrer.BACKGROUND_AUDIO_ALERT___STORAGE_HUB,
        null,
        TakeoverTrackerKey.BACKGROUND_AUDIO_UPSELL_ALERT,
        View.TEXT_ALIGNMENT_CENTER,
        View.TEXT_ALIGNMENT_CENTER,
        Gravity.CENTER_HORIZONTAL,
        true
    ) {
        override fun declineButtonText(resourceProvider: ResourceProviderIntf): String {
            return resourceProvider.stringResource(R.string.background_audio_alert_decline)
        }

        override fun actionButtonText(resourceProvider: ResourceProviderIntf): String {
            val serviceTier: Int = when (SubscriptionPlanType.DEFAULT) {
                SubscriptionPlanType.FAMILY -> R.string.background_audio_alert_family_button
                SubscriptionPlanType.INDIVIDUAL -> R.string.background_audio_alert_button
                else -> {
                    PlatformUtils.AssertionFailure("Unsupported plan type!")
                    R.string.background_audio_alert_button
                }
            }
            return resourceProvider.stringResource(serviceTier)
        }

        override fun moreInfo(resourceProvider: ResourceProviderIntf): String {
            return resourceProvider.stringResource(R.string.background_audio_alert_more_info)
        }

        override fun title(
            resourceProvider: ResourceProviderIntf,
            paidProductManager: PaidProductManager
        ): String {
            return resourceProvider.stringResource(R.string.background_audio_alert_header)
        }

        // Same yearly supporter purchase as the home-screen variant, but tagged with the
        // storage-hub referrer so the two sources stay apart.
        override fun createPurchase(paidProductManager: PaidProductManager): SubscriptionPurchase {
            return SubscriptionPurchase.create(
                Product.SUPPORTER_YEARLY,
                null,
                referrer,
                variant = null,
                paidProductManager = paidProductManager
            )
        }

        override fun handleActionTapAnalytics() {
            pass
        }

        override fun handleShowAnalytics(properties: TakeoverAlertViewModel.Properties) {
            PlusSubscriptionAnalytics.instance.subBackgroundAudioShow(
                Properties.SubPlusOfferReferrer.STORAGE_HUB
            )
        }

        // As with the home-screen alert, only a canceled close is tracked, here with STORAGE_HUB
        // as the source.
        override fun handleCloseAnalytics(wasCanceled: Boolean) {
            if (wasCanceled) {
                PlusSubscriptionAnalytics.instance.subBackgroundAudioClose(
                    Properties.SubPlusOfferReferrer.STORAGE_HUB
                )
            }
        }
    };

    /**
     * The string methods take a ResourceProviderIntf so that each constant resolves its own
     * resources without holding a context.
     */
    abstract fun declineButtonText(resourceProvider: ResourceProviderIntf): String

    abstract fun actionButtonText(resourceProvider: ResourceProviderIntf): String

    abstract fun moreInfo(resourceProvider: ResourceProviderIntf): String

    /**
     * Takes the PaidProductManager because some titles embed an expiration date read from it;
     * others ignore it.
     */
    abstract fun title(
        resourceProvider: ResourceProviderIntf,
        paidProductManager: PaidProductManager
    ): String

    /**
     * Nullable because a constant may have no purchase to offer or may fail to resolve a product.
     */
    abstract fun createPurchase(paidProductManager: PaidProductManager): SubscriptionPurchase?

    abstract fun handleActionTapAnalytics()

    /**
     * Each constant decides what a show event records; some ignore the passed properties entirely.
     */
    abstract fun handleShowAnalytics(properties: TakeoverAlertViewModel.Properties)

    abstract fun handleCloseAnalytics(wasCanceled: Boolean)

    /**
     * A getter, so each access builds a new formatter from the current default locale, and a
     * locale change takes effect on the next title. The "MMMMd" skeleton gives a full month name
     * and day ordered for the locale, for example "March 5" in en-US or "5 March" in en-GB.
     */
    internal val _titleDateFormatter: DateTimeFormatter
        get() {
            val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMMd")
            return DateTimeFormatter.ofPattern(pattern)
        }

    /**
     * Returns null when productId is null or Product.fromProductId finds no match. Otherwise it
     * creates a purchase for the product, or for product.migratedProduct when migrateProduct is
     * true, with this constant's referrer and variant.
     */
    internal fun createPurchaseForProductId(
        productId: String?,
        migrateProduct: Boolean,
        paidProductManager: PaidProductManager
    ): SubscriptionPurchase? {
        return productId?.let { productId ->
            Product.fromProductId(productId)?.let { product ->
                SubscriptionPurchase.create(
                    if (migrateProduct) product.migratedProduct else product,
                    null,
                    referrer,
                    variant,
                    paidProductManager
                )
            }
        }
    }

    companion object {
        /**
         * Scans the constants in declaration order and returns the first whose referrer matches.
         * The four referrers are distinct, so each one maps back to exactly one constant. Any
         * other referrer, such as HOMESCREEN, throws IllegalStateException instead of returning
         * null.
         */
        fun fromReferrer(referrer: Properties.SubPlusOfferReferrer): AlertType {
            return values().find { it.referrer == referrer }
                ?: throw IllegalStateException(
                    "Referrer ${referrer} is invalid for ${AlertType::class.java.name}"
                )
        }
    }
}
