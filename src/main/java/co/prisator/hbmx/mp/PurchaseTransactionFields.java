/*
 * Names each purchase transaction attribute, so a commit can say which ones changed.
 */
package co.prisator.hbmx.mp;

public enum PurchaseTransactionFields {
    ORIGINAL_TRANSACTION_ID,
    PRODUCT_ID,
    PROMO_ID,
    RECEIPT,
    RECEIPT_SIGNATURE,
    RECEIPT_VALIDATED,
    SIMULATED_PURCHASE,
    CURRENCY_CODE
}
