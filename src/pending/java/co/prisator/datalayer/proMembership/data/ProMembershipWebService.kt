package co.prisator.datalayer.proMembership.data

/**
 * Header name; the constants below are error code strings and must match the server's spelling
 * exactly.
 */
private const val HEADERS_X_ERROR_CODE = "x-error-code"
private const val ERROR_CODE_INPUT_FIELD_INVALID = "INPUT_FIELD_INVALID"
private const val ERROR_CODE_INVALID_XID = "INVALID_XID"
private const val ERROR_CODE_NOT_IN_CONVERSATION = "NOT_IN_CONVERSATION"
private const val ERROR_CODE_MEMBER_LIMIT_EXCEEDED = "MEMBER_LIMIT_EXCEEDED"
private const val ERROR_CODE_MESSAGE_NOT_AUTHORIZED = "MESSAGE_NOT_AUTHORIZED"
private const val ERROR_CODE_PRO_PLAN_USER_ALREADY_ON_PRO = "PRO_PLAN_USER_ALREADY_ON_PRO"
private const val ERROR_CODE_PRO_PLAN_MEMBER_CHANGE_RESTRICTED = "PRO_PLAN_MEMBER_CHANGE_RESTRICTED"
