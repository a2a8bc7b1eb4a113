package co.prisator.hbmx

import co.prisator.hbmx.mp.ContactsPermissionLevel

/**
 * Provides the current state of contacts permissions
 */
interface ContactsPermissionLevelProvider {
    /**
     * The shown implementation, AppContactsPermissionLevelProvider, returns only GRANTED or
     * DENIED, based on READ_CONTACTS.
     */
    fun getContactsPermissionLevel(): ContactsPermissionLevel
}
