package co.prisator.datalayer.user

/**
 * This is a select-list fragment that expects the user table to be aliased as u. The sender_
 * prefix keeps these columns from clashing with same-named columns of joined tables. Readers must
 * use these alias names exactly.
 */
const val SENDER_DATA = """
u._firstName as sender_firstName
,u._lastName as sender_lastName
,u._phone as sender_phone
,u._deviceContactID as sender_deviceContactID
,u._addedByPhoneNumber as sender_addedByPhoneNumber
,u._deleted as sender_deleted
,u._inviter_id as sender_inviter_id
,u._isProMembershipMember as sender_isProMembershipMember
,u._id as sender_userId
,u._iconID as sender_iconId
,u._photoURI as sender_photoURI
,u._hasProAccess as sender_hasProAccess
,u._hasMaxAccess as sender_hasMaxAccess
,u._hasEnthusiastAccess as sender_hasEnthusiastAccess
,u._registered as sender_isRegistered
"""
