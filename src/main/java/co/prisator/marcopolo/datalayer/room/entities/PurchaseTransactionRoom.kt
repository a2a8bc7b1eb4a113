/*
 * Keeps one Room row per purchase transaction, keyed by its original transaction id, with product,
 * promo, receipt, validation and currency details.
 */
package co.prisator.marcopolo.datalayer.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Five nullable columns have no Kotlin default, so every caller must pass them, even as null. Only
 * the two flags and isHydrated can be left out, and they fall back to false, false and true.
 */
@Entity(tableName = TABLE_NAME_PURCHASE_TRANSACTION)
public class PurchaseTransactionRoom(

    @ColumnInfo(name = "_originalTransactionId")
    @PrimaryKey
    public val originalTransactionId: String,

    @ColumnInfo(name = "_productId")
    public val productId: String?,

    @ColumnInfo(name = "_promoId")
    public val promoId: String?,

    @ColumnInfo(name = "_receipt")
    public val receipt: String?,

    @ColumnInfo(name = "_receiptSignature")
    public val receiptSignature: String?,

    @ColumnInfo(name = "_receiptValidated", defaultValue = "0")
    public val receiptValidated: Boolean = false,

    @ColumnInfo(name = "_simulatedPurchase", defaultValue = "0")
    public val simulatedPurchase: Boolean = false,

    @ColumnInfo(name = "_currencyCode")
    public val currencyCode: String?,

    @ColumnInfo(name = "_hydrated", defaultValue = "1")
    public val isHydrated: Boolean? = true
)

public const val TABLE_NAME_PURCHASE_TRANSACTION = "purchasetransaction"
