/*
 * Seven outcome codes, read through PromotionalOfferSignatureResponseIOS.getStatus.
 */
package co.prisator.hbmx.mp;

public enum PromotionalOfferSignatureStatusIOS {
    NO_ERROR,

    BAD_PRODUCT_IDENTIFIER, BAD_PROMO_IDENTIFIER,

    NETWORK_ERROR,

    UNKNOWN_ERROR, UNKNOWN_SERVER_ERROR, UNKNOWN_CLIENT_ERROR
}
