/*
 * Answers InviteMessageManager's queries from the Android context and from the application's user
 * manager, which is fetched again on every property read.
 */
package co.prisator.marcopolo.managers

import android.content.Context
import androidx.annotation.StringRes
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf

class InviteMessageManagerRepository(
        private val _context: Context
) : InviteMessageManagerRepositoryIntf {

    /**
     * With no user manager the safe call skips the argument, giving null. Otherwise a null source
     * batch makes `!!` throw a NullPointerException.
     */
    override val individualShareDomain: String?
        get() = userManager?.getShareDomainWithBatch(ApplicationIntf.getSourceBatch()!!.batchContextIndividual())

    override val groupShareDomain: String?
        get() = userManager?.getShareDomainWithBatch(ApplicationIntf.getSourceBatch()!!.batchContextGroup())

    override val inviteInfoInviteMessage: String? get() = userManager?.inviteMessage
    override val inviteInfoGroupInviteMessage: String? get() = userManager?.groupInviteMessage

    override fun stringResource(@StringRes resource: Int, vararg args: String): String {
        return _context.getString(resource, *args)
    }

    private val userManager: UserManagerIntf? get() = ApplicationIntf.getUserManager()
}
