/*
 * Declares the user lookup by xid and the string lookup with format arguments, which the
 * guest-pass view model receives as one dependency.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.models.User

interface SubscriptionCongratsResourceProviderIntf {
    fun queryUserBy(xid: String): TaskObservable<User?>
    fun stringResource(resource: Int, vararg args: Any): String
}
