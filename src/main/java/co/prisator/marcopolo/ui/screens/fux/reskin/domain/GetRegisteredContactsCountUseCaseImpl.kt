/*
 * Counts contacts that are registered or already in a conversation, runs the query on the given
 * context, and returns any failure as a Result instead of throwing.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.marcopolo.datalayer.repository.user.UserOrmLiteDaoIntf
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetRegisteredContactsCountUseCaseImpl(
    private val userDao: UserOrmLiteDaoIntf,
    private val coroutineContext: CoroutineContext = Dispatchers.IO
) : GetRegisteredContactsCountUseCase {
    override suspend fun invoke() =
        withContext(coroutineContext) {
            runCatching { userDao.countRegisteredContactsOrInConversation().toLong() }
        }
}
