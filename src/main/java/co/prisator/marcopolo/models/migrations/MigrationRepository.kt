/*
 * Supplies the live data for the phone format migration. It reads and rewrites the current user's
 * phone through the user manager and reads the migration feature flag. It unwraps each model query
 * with get and waits on each user update with await.
 */
package co.prisator.marcopolo.models.migrations

import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.User
import org.slf4j.LoggerFactory

class MigrationRepository(val userManager: UserManagerIntf) : MigrationRepositoryIntf {
    private val _log = LoggerFactory.getLogger(javaClass)

    override var currentUserPhone : String?
        get() = userManager.getPhone()
        set(newNumberFormat) {
            // A null assignment is logged and ignored, so this setter never clears the stored
            // phone.
            if (newNumberFormat == null) {
                _log.error("`currentUserPhone` setter received a null new number format")
                return
            }
            userManager.updatePhoneFormat(newNumberFormat)
        }

    override fun migrateMexicanPhoneNumbersEnabled() : Boolean {
        return FeatureManager.migrateMexicanPhoneNumbers.get()
    }

    override fun queryAllMexicoContactPhoneNumbers() : List<String> {
        // Contacts without a phone are dropped, so the list can be shorter than the contacts
        // found.
        return User.queryAllContactsWithMexicoPhoneNumber().get().mapNotNull { it.phone }
    }

    override fun queryByPhone(phone: String) : User? {
        return User.queryByPhone(phone).get()
    }

    override fun updateUser(user: User) {
        user.update().await()
    }

}
