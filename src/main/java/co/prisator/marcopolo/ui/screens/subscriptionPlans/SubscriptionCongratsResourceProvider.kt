/*
 * Implements the provider over an Android Context: user lookups go to User.queryByXid and string
 * lookups to Context.getString.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import android.content.Context
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.models.User

class SubscriptionCongratsResourceProvider(
    private val _context: Context
) : SubscriptionCongratsResourceProviderIntf {
    override fun queryUserBy(xid: String): TaskObservable<User?> = User.queryByXid(xid)

    /**
     * The args are spread into getString as format arguments.
     */
    override fun stringResource(resource: Int, vararg args: Any): String =
        _context.getString(resource, *args)
}
