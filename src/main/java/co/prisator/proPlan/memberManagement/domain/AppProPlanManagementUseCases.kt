/*
 * Adds and removes plan members and exposes flows that feed the plan management screens, on top of
 * the membership repository, the user store and the title builder. A batch add splits the ids into
 * phones and xids, sends both kinds at the same time through addByXid and addByPhone, merges the
 * added xids, tracks analytics and marks admin onboarding as complete. Each suspend entry point
 * returns a Result and rethrows cancellation, so coroutine cancellation still propagates. The
 * screen flows combine or map repository and store flows into sections and title lists.
 */
package co.prisator.proPlan.memberManagement.domain

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.environment.EnvironmentUrlIntf
import co.prisator.datalayer.proMembership.data.ProMembershipDataStore
import co.prisator.datalayer.proMembership.domain.ProAdminOnboardingData
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserTitleBuilder
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.mp.ContactsPermissionLevel
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.phone.NormalizedPhone
import co.prisator.proPlan.R
import co.prisator.proPlan.common.SelectUserBuilder
import co.prisator.proPlan.common.SelectableUsersSection
import co.prisator.proPlan.memberManagement.ui.addContacts.UserIdType

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Implements ProPlanManagementUseCases by delegating storage and network work to the injected
 * repository, store and builders; it keeps no mutable state of its own.
 */
class AppProPlanManagementUseCases(
    private val proMembershipRepository: ProMembershipRepositoryIntf,
    private val memberMapper: ProPlanMemberMapper,
    private val userDao: UserDao,
    private val userTitleBuilder: UserTitleBuilder,
    private val currentUserManager: CurrentUserManager,
    private val environment: EnvironmentUrlIntf,
    private val dataStore: ProMembershipDataStore,
    private val analyticTracker: AnalyticTracker,
    private val selectUserBuilder: SelectUserBuilder
) : ProPlanManagementUseCases {
    /**
     * Single-id add that reuses the batch path and unwraps its Result.
     */
    override suspend fun addUser(
        id: UserIdType,
        creationLocation: ConversationCreationLocation,
        contactsPermissionLevel: ContactsPermissionLevel,
        referrer: AnalyticSchema.Properties.ProPlanManagementReferrer
    ): Result<UserXid> = try {
        // The batch call fails when nothing was added, because its first() on an empty list
        // throws, so a success here always holds a uxid.
        Result.success(
            addUsers(
                ids = listOf(id),
                creationLocation = creationLocation,
                contactsPermissionLevel = contactsPermissionLevel,
                referrer = referrer
            )
                .getOrThrow()
                .uxids
                .first()
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

    /**
     * Batch add, returning every added uxid and the title of the first one.
     */
    override suspend fun addUsers(
        ids: List<UserIdType>,
        creationLocation: ConversationCreationLocation,
        contactsPermissionLevel: ContactsPermissionLevel,
        referrer: AnalyticSchema.Properties.ProPlanManagementReferrer
    ): Result<AddUserResult> {
        // Any failure from either kind, or an empty combined list, ends up as Result.failure
        // through the catch below.
        val result = try {
            // A set drops repeated xids, while the phone list keeps repeats. For example,
            // [Phone(p1), Xid(x1), Xid(x1)] gives xids {x1} and phones [p1].
            val xids = mutableSetOf<UserXid>()
            val phones = mutableListOf<NormalizedPhone>()

            // The when is exhaustive over the two UserIdType cases, so a new case would have to be
            // handled here.
            ids.forEach {
                when (it) {
                    is UserIdType.Phone -> phones.add(it.phone)
                    is UserIdType.Xid -> xids.add(it.uxid)
                }
            }

            // withContext returns only after both async children finish. A child that throws
            // cancels the other and is rethrown here.
            Result.success(
                withContext(Dispatchers.IO) {
                    // One parallel request per id kind (xids and phones)
                    val addResult = UserIdType.Key.entries
                        .map { key ->
                            async {
                                // Each helper returns an empty success for an empty input, so a
                                // batch of only phones or only xids makes a single repository
                                // call.
                                when (key) {
                                    UserIdType.Key.XID -> addByXid(xids)
                                    UserIdType.Key.PHONE -> addByPhone(
                                        phones = phones,
                                        creationLocation = creationLocation,
                                        contactsPermissionLevel = contactsPermissionLevel,
                                        referrer = referrer
                                    )
                                }
                            }
                        }
                        .awaitAll()
                        .flatMap { it.getOrThrow().uxids }

                    // getOrThrow in the flatMap above fails the whole batch if either kind failed,
                    // even when the other kind's request went through. Count is the total across
                    // both kinds, e.g. 2 xids plus 1 phone gives 3.
                    if (addResult.isNotEmpty()) {
                        analyticTracker.track(
                            AnalyticSchema.ProPlanManage.AddMembersSuccess(
                                proPlanManageReferrer = referrer,
                                count = addResult.size
                            )
                        )
                    }

                    // first() throws NoSuchElementException when nothing was added, and the catch
                    // turns that into a failure.
                    AddUserResult(
                        firstUserTitle = userTitleBuilder.getTitle(addResult.first()).orEmpty(),
                        uxids = addResult.toSet()
                    )
                }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

        // The onboarding phase moves to SETUP_COMPLETE only on success. A missing record starts
        // from ProAdminOnboardingData.Empty.
        return result.onSuccess {
            dataStore.upsertProAdminOnboardingData {
                (it ?: ProAdminOnboardingData.Empty).copy(
                    currentPhase = AnalyticSchema.Properties.ProAdminOnboardingPhase.SETUP_COMPLETE
                )
            }
        }
    }

    /**
     * Sends removals only and reports the xids the repository did not skip. For example,
     * requesting {a, b, c} with b skipped returns {a, c}.
     */
    override suspend fun removeUsers(xids: Set<UserXid>): Result<Set<UserXid>> = try {
        val resultChanges = proMembershipRepository.updateMembers(
            addedUserXids = emptySet(),
            removedUserXids = xids
        )

        // TODO: tell the user that we skipped some people

        val skippedRemovedUserXids = resultChanges.getOrThrow().skippedRemovedUsers.map { it.xid }
        Result.success(xids - skippedRemovedUserXids.toSet())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

    /**
     * Builds a new combined flow on each read. It emits once all four sources have emitted, then
     * again whenever any of them emits.
     */
    override val proSection: Flow<ProPlanManagementSection> get() {
        val membersFlow = memberMapper.toProPlanMembers(proMembershipRepository.members)
        val adminFlow = memberMapper.toProPlanMember(proMembershipRepository.admin)
        val maxSeatCountFlow = proMembershipRepository.maxSeatCount
        val maximumSeatCountExceeded = proMembershipRepository.maximumSeatCountExceeded

        // The seat count includes the admin when present. For example, 3 members and an admin give
        // seatsUsed 4 and memberCount 3. A null exceeded flag is reported as false.
        return combine(
            membersFlow,
            adminFlow,
            maxSeatCountFlow,
            maximumSeatCountExceeded
        ) { members, admin, maxSeatCount, maximumSeatCountExceeded ->
            val adminLength = if (admin != null) 1 else 0
            ProPlanManagementSection(
                admin = admin,
                seatsUsed = members.size + adminLength,
                memberCount = members.size,
                maxSeatCount = maxSeatCount,
                maximumSeatCountExceeded = maximumSeatCountExceeded == true,
                members = members
            )
        }
    }

    /**
     * Each emitted user list is rebuilt into sections by selectUserBuilder.
     */
    override val nonProRegisteredUsersSection: Flow<List<SelectableUsersSection>> get() {
        return userDao.getUsersNotOnCurrentOrAnyProPlan().map {
            selectUserBuilder.buildOnMarcoPoloSection(it)
        }
    }

    override val nonProContactsSection: Flow<List<SelectableUsersSection>> get() {
        return userDao.getNonProContacts().map {
            selectUserBuilder.buildContactsSection(it)
        }
    }

    /**
     * Maps each xid to its title; a missing title becomes an empty string, so the list keeps one
     * entry per xid.
     */
    override fun proMembersThatLeftSinceLastNotifyTitle(): Flow<List<String>> {
        return proMembershipRepository.proMembersThatLeftSinceLastNotify().map { xids ->
            xids.map { xid -> userTitleBuilder.getTitle(xid).orEmpty() }
        }
    }

    override suspend fun resetProMembersThatLeftSinceLastNotify() {
        proMembershipRepository.resetProMembersThatLeftSinceLastNotify()
    }

    /**
     * Collects what an invite share needs. An unknown recipient yields an empty recipients list
     * rather than a failure.
     */
    override suspend fun getInviteData(recipientId: UserXid): AddMemberInviteData {
        val userId = currentUserManager.requireCurrentUserId()
        val userTitle = userTitleBuilder.getTitle(userId)
        val recipient = userDao.getBy(recipientId)
        val recipientXid = listOfNotNull(recipient?.xid)
        val proInviteLandingString = R.string.pro_plan_invite_message_landing_page
        // The title uses the generic share string, and the message uses the landing page text.
        val proInviteString = R.string.share

        return AddMemberInviteData(
            inviterName = userTitle.orEmpty(),
            recipients = recipientXid,
            titleRes = proInviteString,
            messageRes = proInviteLandingString,
            shareLink = environment.getProBetaLandingPageURL()
        )
    }

    override val earlyAccessRemainingDays: Flow<Int?> get() {
        return proMembershipRepository.proEarlyAccessFreeTrialDaysRemaining
    }

    override suspend fun sync() {
        proMembershipRepository.sync()
    }

    /**
     * Adds existing users by xid and reports which were actually added.
     */
    private suspend fun addByXid(xids: Set<UserXid>): Result<AddUserResult> {
        return try {
            // An empty set returns an empty success without calling the repository, which addUsers
            // relies on when the batch has no xids.
            if (xids.isEmpty()) {
                return Result.success(AddUserResult("", emptySet()))
            }

            val resultChanges = proMembershipRepository.updateMembers(
                addedUserXids = xids,
                removedUserXids = emptySet()
            )
                .onFailure {
                    // A failed update is tracked with its message, or a fixed text when the
                    // message is null, before getOrThrow rethrows it into the catch.
                    analyticTracker.track(
                        AnalyticSchema.ProPlanManage.AddMembersFail(
                            error = it.message ?: "empty error message"
                        )
                    )
                }
                .getOrThrow()

            val skippedAddedUserXids = resultChanges.skippedAddedUsers
                .map { it.xid }
                .toSet()

            // Skipped xids are subtracted from the request, so the result lists only users the
            // repository accepted.
            val successfullyAddedXids = xids - skippedAddedUserXids

            // If every xid was skipped, this is an empty success with an empty title.
            Result.success(
                AddUserResult(
                    firstUserTitle = successfullyAddedXids.firstOrNull()?.let { uxid ->
                        userTitleBuilder.getTitle(uxid)
                    }.orEmpty(),
                    uxids = successfullyAddedXids
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Adds users by phone number through the repository's invite path. Exceptions thrown by
     * addMembers itself are not caught here but by the catch in addUsers.
     */
    private suspend fun addByPhone(
        phones: List<NormalizedPhone>,
        creationLocation: ConversationCreationLocation,
        contactsPermissionLevel: ContactsPermissionLevel,
        referrer: AnalyticSchema.Properties.ProPlanManagementReferrer
    ): Result<AddUserResult> {
        // An empty list gives an empty success without a repository call.
        if (phones.isEmpty()) {
            return Result.success(AddUserResult("", emptySet()))
        }

        val resultChanges = proMembershipRepository.addMembers(
            phoneNumbers = phones,
            referrer = referrer,
            creationLocation = creationLocation,
            contactsPermissionLevel = contactsPermissionLevel
        )

        // isFailure means exceptionOrNull holds the exception, so the non-null assertion does not
        // throw. This path tracks no fail analytic, unlike addByXid.
        if (resultChanges.isFailure) {
            // TODO: tell the user that we skipped some people
            return Result.failure(resultChanges.exceptionOrNull()!!)
        }

        // Added xids come straight from the repository's added list, with no subtraction step. The
        // first one provides the title.
        val integerResult = resultChanges.getOrThrow()

        return Result.success(
            AddUserResult(
                integerResult.added.firstOrNull()?.let { uxid ->
                    userTitleBuilder.getTitle(uxid)
                }.orEmpty(),
                integerResult.added.toSet()
            )
        )
    }
}
