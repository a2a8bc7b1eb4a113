/*
 * Lists the data operations the phone format migration needs, so Migrations can run against any
 * implementation.
 */
package co.prisator.marcopolo.models.migrations

import co.prisator.marcopolo.models.User

interface MigrationRepositoryIntf {
    fun migrateMexicanPhoneNumbersEnabled() : Boolean
    fun queryAllMexicoContactPhoneNumbers() : List<String>
    fun queryByPhone(phone: String) : User?
    fun updateUser(user: User) : Unit
    var currentUserPhone : String?
}
