/*
 * Waits for the contacts job service to finish, with a time limit chosen from a feature flag, then
 * counts all contacts by running the best-phone query on a background task. The suspending call
 * bridges that task's main-thread callback back into the coroutine. Any thrown error, including
 * the timeout, comes back as a failed Result.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.ContactsJobService
import java.time.Duration
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class LoadContactsUseCaseImpl : LoadContactsUseCase {

    override suspend operator fun invoke(): Result<LoadContactsUseCase.Response> {


        return runCatching {


            withContext(Dispatchers.IO) {

                // With the flag set, the limit is InviteUtils.NO_DELAY; otherwise it is 8 seconds.
                val maxWaitTime = if (FeatureManager.letUserSearchComplete.get()) {
                    InviteUtils.NO_DELAY
                } else {
                    Duration.ofSeconds(8)
                }

                if (!ContactsJobService.waitForContacts(maxWaitTime)) {
                    // A false return from waitForContacts counts as a timeout, and runCatching
                    // turns this exception into a failed Result.
                    throw LoadContactsUseCase.LoadContactsException.TimeoutException(maxWaitTime!!)
                } else {
                    // Count the contacts on a background task and resume once the result is delivered on main
                    val contactsCount = suspendCancellableCoroutine<Int> {
                        Task.submit {
                            // Only the size of the query result is used, so the sort order does
                            // not change the count.
                            User.runQuery(
                                User.getAllContactsBestPhone(
                                    null, User.OrderBy.FIRST_NAME, CommonDaoModel.Order.DESCENDING
                                )
                            ).get().size
                        }.completeOnMain(it::resume)
                    }

                    LoadContactsUseCase.Response(contactsCount = contactsCount)
                }
            }
        }
    }
}
