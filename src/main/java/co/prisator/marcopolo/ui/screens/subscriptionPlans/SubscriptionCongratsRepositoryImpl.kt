/*
 * Backs the congrats repository with the User model's xid query and an Android Context for
 * resources.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import android.content.Context
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.models.User

class SubscriptionCongratsRepositoryImpl(
    private val _context: Context
): SubscriptionCongratsRepository {
    override fun queryUserBy(xid: String): TaskObservable<User> =
        User.queryByXid(xid)

    /**
     * The spread operator passes each vararg as its own format argument, not the whole array as
     * one argument.
     */
    override fun stringResource(resource: Int, vararg args: Any): String =
        _context.getString(resource, *args)
}
