/*
 * Names UserAttributes fields, one constant each, for the field sets used in UserEdit and
 * UserIntf.commit. Its 30 constants follow a different order and have none for phone type or
 * priority info.
 */
package co.prisator.hbmx.mp;

public enum UserFields {
    XID,
    REGISTERED,
    PHONE,
    EXTERNAL_ID,
    FIRST_NAME,
    LAST_NAME,
    EMAIL,
    IMAGE_XID,
    SIGNUP_DATE,
    BLOCKED,
    CONTACT_QUALITY,
    QUALITY_ORDINAL,
    HAS_ADDRESS_BOOK_IMAGE,
    PATCH_NEEDED,
    LAST_SEEN_AT,
    SWARMABLE,
    BIRTHDAY,
    BIRTHDAY_FROM_SERVER,
    NO_RECENT_AUTH,
    NO_RECENT_AUTH_AT,
    CONTACT_ID,
    NEEDS_QUALITY_UPDATE,
    CONVERSATION_MAPPING,
    IS_ACTIVE_DATE_HIDDEN,
    HAS_ENTHUSIAST_ACCESS,
    HAS_STORAGE_ACCESS,
    HAS_PRO_ACCESS,
    HAS_MAX_ACCESS,
    IS_USING_GUEST_PASS,
    HAS_EMOJI_IN_NAME,
}
