/*
 * Builds the wording and optional purchase for a full-screen subscription alert, choosing each
 * piece by the referrer passed in. All four public values are computed once in init, so they
 * reflect the paid-product state and stored preferences at construction time and never refresh.
 * Only the auto-renew, guest-pass-expiring and post-expiry referrers get real text; any other
 * referrer yields empty strings, and also yields a null purchase. Date-bearing titles are
 * formatted through _titleDateFormatter.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

import android.text.format.DateFormat
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.services.subscriptions.Product
import co.prisator.marcopolo.services.subscriptions.SubscriptionPurchase
import co.prisator.marcopolo.utils.Preferences
import java.util.Locale
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

class TakeoverAlertViewModel(
    _referrer: SubPlusOfferReferrer,
    val _context: ContextRepositoryIntf,
    val _paidProductManager: PaidProductManager = MPApplication.getPaidProductManager()
) {
    /**
     * Null only when an auto-renew or guest-pass referrer has no expiration date to show, so
     * callers must handle a missing title separately from the empty string given to other
     * referrers.
     */
    val title: String?
    val moreInfo: String
    val actionButtonText: String
    val purchase: SubscriptionPurchase?

    init {
        title = when (_referrer) {
            SubPlusOfferReferrer.AUTO_RENEW_TAKEOVER -> {
                val subscriptionAutoRenewsOn = _paidProductManager.activeEnthusiastProductExpirationDate
                if (subscriptionAutoRenewsOn != null) {
                    // The instant is read at UTC, so the shown day is the UTC day: an expiration
                    // at 01:00 UTC shows that UTC day even for a user at UTC-5, whose local day is
                    // still the previous one.
                    val zonedDate = LocalDateTime.ofInstant(subscriptionAutoRenewsOn, ZoneOffset.UTC)
                    // The formatted month-and-day string fills the placeholder in the header
                    // resource.
                    _context.stringResource(R.string.auto_renew_dialog_header, _titleDateFormatter.format(zonedDate))
                } else {
                    null
                }
            }

            SubPlusOfferReferrer.GUEST_PASS_EXPIRING_TAKEOVER -> {
                val guestPassExpiresOn = _paidProductManager.activeGuestPassExpirationDate
                if (guestPassExpiresOn != null) {
                    val zonedDate = LocalDateTime.ofInstant(guestPassExpiresOn, ZoneOffset.UTC)
                    _context.stringResource(R.string.guest_pass_expiring_dialog_header, _titleDateFormatter.format(zonedDate))
                } else {
                    null
                }
            }

            // No date is needed here, so this title is never null for this referrer.
            SubPlusOfferReferrer.POST_SUB_EXPIRED_TAKEOVER -> {
                _context.stringResource(R.string.post_sub_expired_dialog_header)
            }

            else -> {
                ""
            }
        }

        moreInfo = when (_referrer) {
            SubPlusOfferReferrer.AUTO_RENEW_TAKEOVER -> {
                _context.stringResource(R.string.auto_renew_dialog_more_info)
            }

            SubPlusOfferReferrer.GUEST_PASS_EXPIRING_TAKEOVER -> {
                _context.stringResource(R.string.guest_pass_expiring_dialog_more_info)
            }

            SubPlusOfferReferrer.POST_SUB_EXPIRED_TAKEOVER -> {
                _context.stringResource(R.string.post_sub_expired_dialog_more_info)
            }

            else -> {
                ""
            }
        }

        actionButtonText = when (_referrer) {
            SubPlusOfferReferrer.AUTO_RENEW_TAKEOVER -> {
                _context.stringResource(R.string.auto_renew_dialog_keep_subscription)
            }

            SubPlusOfferReferrer.GUEST_PASS_EXPIRING_TAKEOVER -> {
                _context.stringResource(R.string.guest_pass_expiring_dialog_button)
            }

            SubPlusOfferReferrer.POST_SUB_EXPIRED_TAKEOVER -> {
                _context.stringResource(R.string.post_sub_expired_dialog_button)
            }

            else -> {
                ""
            }
        }

        // Only auto-renew and post-expiry alerts offer a purchase; a guest-pass alert always gets
        // null, as does any product id that Product.fromProductId cannot resolve.
        purchase = when (_referrer) {
            SubPlusOfferReferrer.AUTO_RENEW_TAKEOVER -> {
                // Renewing targets the product the user currently holds, so the offer matches
                // their existing plan.
                val activeEnthusiastProductId = _paidProductManager.activeEnthusiastProductId
                if (activeEnthusiastProductId != null) {
                    val product = Product.fromProductId(activeEnthusiastProductId)
                    if (product != null) {
                        SubscriptionPurchase.create(product, SubPlusOfferReferrer.AUTO_RENEW_TAKEOVER, paidProductManager = _paidProductManager)
                    } else {
                        null
                    }
                } else {
                    null
                }
            }

            SubPlusOfferReferrer.POST_SUB_EXPIRED_TAKEOVER -> {
                // The product id comes from stored preferences rather than the paid-product
                // manager; if nothing was stored under this key, purchase stays null.
                val productId =
                    Preferences.getInstance().getString("MOST_RECENT_EXPIRED_SUB_ID")

                if (productId != null) {
                    val product = Product.fromProductId(productId)
                    if (product != null) {
                        SubscriptionPurchase.create(product, SubPlusOfferReferrer.POST_SUB_EXPIRED_TAKEOVER, paidProductManager = _paidProductManager)
                    } else {
                        null
                    }
                } else {
                    null
                }
            }

            else -> {
                null
            }
        }
    }

    /**
     * This getter has no backing field, so init can call it even though it is declared later. It
     * builds a fresh formatter on each access. The skeleton "MMMMd" asks the platform for a full
     * month name plus day, ordered and punctuated for the default locale.
     */
    val _titleDateFormatter: DateTimeFormatter
        get() = DateTimeFormatter.ofPattern(
            DateFormat.getBestDateTimePattern(
                Locale.getDefault(),
                "MMMMd"
            )
        )
}
