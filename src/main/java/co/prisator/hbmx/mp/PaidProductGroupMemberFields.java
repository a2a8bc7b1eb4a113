/*
 * Names the four fields of PaidProductGroupMemberAttributes, in the same order.
 */
package co.prisator.hbmx.mp;

public enum PaidProductGroupMemberFields
{
    USER_XID,
    PAID_PRODUCT_ID,
    ADDED_UTC,
    REMOVED;
}
