/*
 * Contract for checking for a stored share link and then redeeming it.
 */
package co.prisator.marcopolo.datalayer.usecase.shareLink

import kotlin.Result

interface RedeemShareLinkUseCaseIntf {

    fun hasShareLink(): Boolean

    suspend operator fun invoke(): Result<ShareLinkRedemption>
}
