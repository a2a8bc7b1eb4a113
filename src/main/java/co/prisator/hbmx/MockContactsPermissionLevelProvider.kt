package co.prisator.hbmx

import co.prisator.hbmx.mp.ContactsPermissionLevel

/** Utility implementation of [ContactsPermissionLevelProvider] for use in unit tests.  */
class MockContactsPermissionLevelProvider(private val contactsPermissionLevel: ContactsPermissionLevel = ContactsPermissionLevel.GRANTED) : ContactsPermissionLevelProvider {
    /**
     * Always returns the level given at construction, GRANTED by default.
     */
    override fun getContactsPermissionLevel(): ContactsPermissionLevel {
        return contactsPermissionLevel
    }
}
