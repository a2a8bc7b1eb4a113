/*
 * Named integer request codes, one constant per screen or flow that is started and later answered
 * with a result. Each value is distinct, so comparing an incoming code against these constants
 * matches exactly one entry. The values are not contiguous.
 */
package co.prisator.marcopolo.ui

object RequestCode {
    /**
     * Zero is the only non-positive code here; every other constant is 2 or greater.
     */
    const val NONE = 0
    const val CHAT_INFO = 2
    const val GROUP_ADD_PEOPLE = 3
    const val GROUP_ADMIN_SETTINGS = 4
    const val GROUP_CREATE = 5
    const val GROUP_INFO = 7
    const val CONVERSATION_ARCHIVE = 8
    const val FORWARD_MESSAGE = 10
    const val NEW_MESSAGE = 12
    const val PICK_CONVERSATION_FOR_SHARE = 13
    const val SECONDS_RECORD = 14
    const val CONTACT_PICKER = 15
    const val IMAGE_EDITOR_GALLERY = 16
    const val IMAGE_EDITOR_PHOTO = 17
    const val IMAGE_EDITOR_GALLERY_HOME = 18
    const val IMAGE_EDITOR_PHOTO_HOME = 19
    const val GIPHY_SEARCH = 20
    const val GIPHY_SEARCH_HOME = 21
    const val MEDIA_PICKER_IMAGE = 22
    const val MEDIA_PICKER_CAMERA_PHOTO = 23
    const val MEDIA_PICKER_CAMERA_VIDEO = 24

    /**
     * Gaps are allowed: 27 is skipped here, and 1, 6, 9, 11, 35 and 36 are also unused, so a new
     * constant must be checked against the full list rather than assumed free by its position.
     */
    const val CONTACT_US = 25

    const val PICK_USERS_FOR_SECONDS_SHARE = 26

    const val PICK_USERS_FOR_SECONDS_REQUEST_SHARE = 28

    const val SECONDS_IMPORT_GALLERY = 29
    const val SECONDS_LEARN_MORE = 30
    const val RECORD_WELCOME_VIDEO = 31
    const val GROUP_INFO_CLONE = 32

    const val CHANGE_PHONE = 33

    const val FOREGROUND_SMS = 34

    const val SHARE_CHOOSER = 37

    const val SUPPORTER = 38
    const val PREMIUM = 39
    const val BASIC = 40

    const val SMS_FROM_CONVERSATION = 41
    const val SMS_KEEP_NAVIGATION_STATE = 42
    const val SMS_FROM_INVITE_FLOW = 43

    const val PLUS_TOUR_FINISHED = 44

    const val UPGRADED_TO_FAMILY_PLAN = 45
    const val SUBSCRIPTION_PLAN_SELECTION_PURCHASED = 46

    const val BROADCAST_INFO = 47
    const val BROADCAST_CREATE = 48
    const val BROADCAST_INVITE = 49
    const val BROADCAST_INVITE_SMS = 50

    const val PLAY_BOOKMARK = 51

    const val FUX_TAKEOVER = 52

    const val PURCHASE_SIMULATION = 53
    const val PURCHASING = 54
    const val PURCHASE_THANKING = 55

    const val SECURITY_CHECK_CHANGE_PHONE = 56

    const val BROADCAST_REQUEST = 57
    const val BROADCAST_PENDING_INVITES = 58
    const val BROADCAST_SHARING_SETTINGS = 59
    const val BROADCAST_SHARING_PRIVACY_OPTIONS = 60

    const val PRIVATE_SETTINGS_RESTRICT_USERS = 61

    const val CONVERSATION_TAKEOVER = 62

    const val STORAGE_EVERGREEN_TAKEOVER = 63

    /**
     * 64 is the highest value in use, so 65 is the first number above every existing code.
     */
    const val FIRST_30_DAYS_SIGNUP_UPSELL = 64
}
