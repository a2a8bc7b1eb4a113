/*
 * Read-only user fields that a UserProcessor takes as its input.
 */
package co.prisator.marcopolo.datalayer.repository.user

interface UserProcessable {
    val isRegistered: Boolean
    val xid: String?
    val externalId: String?
    val firstName: String?
    val lastName: String?
    val wasEverRegistered: Boolean
}
