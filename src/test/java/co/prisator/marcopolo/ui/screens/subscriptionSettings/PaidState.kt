package co.prisator.marcopolo.ui.screens.subscriptionSettings

import co.prisator.hbmx.mp.GuestPassType
import co.prisator.hbmx.mp.PaidProductAttributes
import co.prisator.hbmx.mp.PaidProductFields
import co.prisator.hbmx.standin.NativeCore
import co.prisator.marcopolo.models.PaidProduct
import java.lang.reflect.Proxy
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.EnumSet

/**
 * Test-only purchase state: the paid product's row as the core's status sync stores it (through the app's model),
 * and the core's answers that name it the active, purchased product with its plan's feature flags on. It goes into
 * the native core stand-in's handler table from the test alone; nothing in main code or the stand-in passes a check.
 */
object PaidState {
    fun set(productId: String, flags: Set<String>, guestPasses: Short = 0, ownerXid: String? = null,
            slotsRemaining: Short = 0, membersAllowed: Short = 0): PaidProduct {
        val row = PaidProduct.queryOrCreateByProductId(productId).synchronouslyOnMain
        val now = Instant.now()
        row.commit(PaidProductAttributes(productId, null, now.minus(30, ChronoUnit.DAYS), now.minus(1, ChronoUnit.DAYS),
            now.plus(300, ChronoUnit.DAYS), false, true, true, true, null, null, true, false, guestPasses, false, null,
            false, null, slotsRemaining, membersAllowed, ownerXid, "USD", null, null, null, GuestPassType.NONE, null),
            HashSet(EnumSet.of(PaidProductFields.INITIAL_PURCHASE_DATE, PaidProductFields.LAST_RENEWAL_DATE,
                PaidProductFields.EXPIRATION_DATE, PaidProductFields.FREE_TRIAL_USED, PaidProductFields.AUTO_RENEW_STATUS,
                PaidProductFields.ACTIVE, PaidProductFields.RECEIPT_VALIDATED, PaidProductFields.GUEST_PASSES_REMAINING,
                PaidProductFields.GROUP_MEMBER_SLOTS_REMAINING, PaidProductFields.GROUP_MEMBERS_ALLOWED_COUNT,
                PaidProductFields.OWNER_XID, PaidProductFields.CURRENCY_CODE)))
        answer("PaidProductStatusServiceIntf.getActiveProductIntf") { row }
        answer("PaidProductStatusServiceIntf.getPurchasedProductIntf") { row }
        answer("PaidProductStatusServiceIntf.getActiveProductIds") { arrayListOf(productId) }
        answer("FeatureManagerIntf.isFeatureEnabled") { args -> if (args[0] in flags) true else NativeCore.DEFAULT }
        return row
    }

    /** Puts a handler into the stand-in's table (its Handler type is private to it). */
    @Suppress("UNCHECKED_CAST")
    fun answer(key: String, body: (Array<Any?>) -> Any?) {
        val handlerType = Class.forName("co.prisator.hbmx.standin.NativeCore\$Handler")
        val handler = Proxy.newProxyInstance(handlerType.classLoader, arrayOf(handlerType)) { _, method, args ->
            if (method.name == "handle") body(args[0] as Array<Any?>) else method.invoke(this, *(args ?: emptyArray()))
        }
        val table = NativeCore::class.java.getDeclaredField("HANDLERS").apply { isAccessible = true }.get(null)
        (table as MutableMap<String, Any>)[key] = handler
    }
}
