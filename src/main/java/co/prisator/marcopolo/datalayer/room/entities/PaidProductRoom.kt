/*
 * Defines the Room table that holds one row per paid product, keyed by product id. Each row
 * carries purchase, renewal and expiration dates, trial, renewal and active flags, receipt data,
 * gifting details, group slot counts and the guest pass type. The class is only a column mapping,
 * and its table name comes from the constant at the end of the file.
 */
package co.prisator.marcopolo.datalayer.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import co.prisator.hbmx.mp.GuestPassType

/**
 * Every column name has a leading underscore, so raw SQL and migrations must use those names
 * rather than the property names. Each defaultValue becomes the column's SQL default, while the
 * Kotlin defaults apply only when the object is built in code. The caller supplies productId
 * because the key is not generated. Unlike the other entities here, isHydrated is non-null and has
 * no column default.
 */
@Entity(tableName = TABLE_NAME_PAID_PRODUCT)
public class PaidProductRoom(

    @ColumnInfo(name = "_productId")
    @PrimaryKey
    public val productId: String,

    @ColumnInfo(name = "_promoId")
    public val promoId: String? = null,

    @ColumnInfo(name = "_initialPurchaseDate", defaultValue = "0")
    public val initialPurchaseDate: Long = 0L,

    @ColumnInfo(name = "_lastRenewalDate", defaultValue = "0")
    public val lastRenewalDate: Long = 0L,

    @ColumnInfo(name = "_expirationDate", defaultValue = "0")
    public val expirationDate: Long = 0L,

    @ColumnInfo(name = "_freeTrial", defaultValue = "0")
    public val freeTrial: Boolean = false,

    @ColumnInfo(name = "_freeTrialUsed", defaultValue = "0")
    public val freeTrialUsed: Boolean = false,

    @ColumnInfo(name = "_autoRenewStatus", defaultValue = "0")
    public val autoRenewStatus: Boolean = false,

    @ColumnInfo(name = "_active", defaultValue = "0")
    public val active: Boolean = false,

    @ColumnInfo(name = "_receipt")
    public val receipt: String? = null,

    @ColumnInfo(name = "_receiptSignature")
    public val receiptSignature: String? = null,

    @ColumnInfo(name = "_receiptValidated", defaultValue = "0")
    public val receiptValidated: Boolean = false,

    @ColumnInfo(name = "_simulatedPurchase", defaultValue = "0")
    public val simulatedPurchase: Boolean = false,

    @ColumnInfo(name = "_guestPassCount", defaultValue = "0")
    public val guestPassCount: Short = 0,

    @ColumnInfo(name = "_isGifted", defaultValue = "0")
    public val isGifted: Boolean = false,

    @ColumnInfo(name = "_giftedByUserXid")
    public val giftedByUserXid: String? = null,

    @ColumnInfo(name = "_isGiftedByAdmin", defaultValue = "0")
    public val isGiftedByAdmin: Boolean = false,

    @ColumnInfo(name = "_giftedAt", defaultValue = "0")
    public val giftedAt: Long = 0L,

    @ColumnInfo(name = "_groupMemberSlotsRemaining", defaultValue = "0")
    public val groupMemberSlotsRemaining: Int = 0,

    @ColumnInfo(name = "_groupMembersAllowedCount", defaultValue = "0")
    public val groupMembersAllowedCount: Int = 0,

    @ColumnInfo(name = "_ownerXid")
    public val ownerXid: String? = null,

    @ColumnInfo(name = "_currencyCode")
    public val currencyCode: String? = null,

    @ColumnInfo(name = "_cancellationReason")
    public val cancellationReason: Int? = null,

    @ColumnInfo(name = "_referrer")
    public val referrer: String? = null,

    @ColumnInfo(name = "_variant")
    public val variant: String? = null,

    @ColumnInfo(name = "_guestPassType", defaultValue = "NONE")
    public val guestPassType: GuestPassType = GuestPassType.NONE,

    @ColumnInfo(name = "_hydrated")
    public val isHydrated: Boolean = false
)

public const val TABLE_NAME_PAID_PRODUCT = "paidproduct"
