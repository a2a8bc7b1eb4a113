/*
 * Declares the share domains, invite texts and resource formatting that InviteMessageManager
 * reads. A null domain makes it use its base URL.
 */
package co.prisator.marcopolo.managers

import androidx.annotation.StringRes

interface InviteMessageManagerRepositoryIntf {
    val individualShareDomain: String?
    val groupShareDomain: String?
    val inviteInfoInviteMessage: String?
    val inviteInfoGroupInviteMessage: String?
    fun stringResource(@StringRes resource: Int, vararg args: String): String
}
