/*
 * Names the 27 fields of PaidProductAttributes, one constant each in the same order, so that a set
 * of them can be passed to PaidProductIntf.commit alongside an attributes object.
 */
package co.prisator.hbmx.mp;

public enum PaidProductFields
{
    PRODUCT_ID,
    PROMO_ID,
    INITIAL_PURCHASE_DATE,
    LAST_RENEWAL_DATE,
    EXPIRATION_DATE,
    FREE_TRIAL,
    FREE_TRIAL_USED,
    AUTO_RENEW_STATUS,
    ACTIVE,
    RECEIPT,
    RECEIPT_SIGNATURE,
    RECEIPT_VALIDATED,
    SIMULATED_PURCHASE,
    GUEST_PASSES_REMAINING,
    IS_GIFTED,
    GIFTED_BY_USER_XID,
    IS_GIFTED_BY_ADMIN,
    GIFTED_AT,
    GROUP_MEMBER_SLOTS_REMAINING,
    GROUP_MEMBERS_ALLOWED_COUNT,
    OWNER_XID,
    CURRENCY_CODE,
    CANCELLATION_REASON,
    REFERRER,
    VARIANT,
    GUEST_PASS_TYPE,
    ORIGINAL_TRANSACTION_ID;
}
