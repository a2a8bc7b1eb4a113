/*
 * Declares the user lookup by xid and formatted string access that the congrats view model
 * receives.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.models.User

interface SubscriptionCongratsRepository {

    fun queryUserBy(xid: String): TaskObservable<User>

    fun stringResource(resource: Int, vararg args: Any): String
}
