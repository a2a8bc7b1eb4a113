/*
 * Builds display names for users, either once from a User model or as a live Flow of updates from
 * the Room user table. Each source is first copied into a BuildNameBundle and then passed to one
 * shared fallback chain, so both sources follow the same naming rules. The Flow variants look the
 * user up again by id and recompute the name whenever the user row, or its inviter's row, emits.
 */
package co.prisator.marcopolo.datalayer.repository.user

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserRoom
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.room.entities.formattedPhone
import co.prisator.marcopolo.models.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

@Deprecated(
    message = "This class has methods that can potentially deadlock, use ConversationTitleBuilder instead.",
    replaceWith = ReplaceWith("UserTitleBuilder")
)
class UserNameUseCases(
    private val resources: ResourceProviderIntf,
    private val userDao: UserDao,
) {

    fun getFullName(user: User): String {
        return buildName(user, false)
    }

    fun getShortName(user: User): String {
        return buildName(user, true)
    }

    fun getFullName(user: UserRoom): Flow<String> {
        return buildName(user, false)
    }

    fun getShortName(user: UserRoom): Flow<String> {
        return buildName(user, true)
    }

    /**
     * If no user row exists for the id, this emits an empty string instead of waiting for one.
     */
    fun getShortName(userId: Long): Flow<String> {
        return userDao.getById(userId)
            .flatMapLatest {
                if (it == null) flowOf("")
                else getShortName(it)
            }
    }

    private fun buildName(user: User, shortVersion: Boolean): String {
        val bundle = BuildNameBundle(
            firstName = user.firstName,
            lastName = user.lastName,
            inviterName = user.inviter?.firstName,
            formattedPhoneGetter = { user.formattedPhone },
            isContact = user.isContact,
            isDeleted = user.isDeleted,
            addedByPhoneNumber = user.addedByPhoneNumber
        )
        return buildName(bundle, shortVersion)
    }

    private fun buildName(
        user: UserRoom,
        shortVersion: Boolean
    ): Flow<String> {
        // filterNotNull waits until the row exists. distinctUntilChanged skips rebuilding when an
        // equal entity is emitted again. flatMapLatest drops the previous inviter subscription
        // when the user changes.
        return userDao.getById(user.userId)
            .filterNotNull()
            .distinctUntilChanged()
            .flatMapLatest { userEntity ->
                (if (userEntity.inviterId != null) {
                    // Each emission from the inviter's row rebuilds the name. With no inviterId, a
                    // single null is emitted, so the name is still produced once.
                    userDao.getById(userEntity.inviterId!!)
                        ?: flowOf(null)
                } else flowOf(null)
                    ).map { inviter ->
                        buildName(
                            BuildNameBundle(
                                firstName = userEntity.firstName,
                                lastName = userEntity.lastName,
                                inviterName = inviter?.firstName,
                                formattedPhoneGetter = { userEntity.formattedPhone },
                                isContact = userEntity.isContact,
                                isDeleted = userEntity.isDeleted,
                                addedByPhoneNumber = userEntity.addedByPhoneNumber
                            ),
                            shortVersion
                        )
                    }
            }
    }

    private fun buildName(
        user: BuildNameBundle,
        shortVersion: Boolean
    ): String {
        // Branch order sets the precedence: first name, last name, phone, deleted label,
        // inviter-based label, then generic unknown. For example, first "Ann" and last "Lee" give
        // "Ann Lee" in full and "Ann" when short. A null first name with last name "Lee" gives
        // "Lee" in both forms.
        return when {
            !user.firstName.isNullOrEmpty() -> {
                if (!shortVersion && !user.lastName.isNullOrEmpty()) {
                    user.firstName + " " + user.lastName
                } else {
                    user.firstName
                }
            }

            !user.lastName.isNullOrEmpty() -> {
                user.lastName
            }

            user.isContact || user.addedByPhoneNumber -> {
                // The phone is only formatted when this branch is reached. A null phone yields an
                // empty string.
                user.formattedPhoneGetter() ?: ""
            }

            user.isDeleted -> {
                if (shortVersion) resources.stringResource(R.string.deleted_first_name)
                else resources.stringResource(R.string.deleted_full_name)
            }

            // Reached only by a user with no name, no phone-based match and no deleted flag.
            !user.inviterName.isNullOrEmpty() -> {
                resources.stringResource(
                    R.string.unknown_unregistered_friend,
                    user.inviterName
                )
            }

            else -> {
                resources.stringResource(R.string.unknown_user)
            }
        }
    }

    /**
     * Gives both user types one common input shape. The phone is passed as a lambda, so it is
     * computed only when the phone branch is chosen.
     */
    data class BuildNameBundle(
        val firstName: String?,
        val lastName: String?,
        val inviterName: String?,
        val formattedPhoneGetter: () -> String?,
        val isContact: Boolean,
        val isDeleted: Boolean,
        val addedByPhoneNumber: Boolean,
    )
}
