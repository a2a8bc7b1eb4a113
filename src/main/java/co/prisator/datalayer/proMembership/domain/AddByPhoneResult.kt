package co.prisator.datalayer.proMembership.domain

import co.prisator.datalayer.user.UserXid
import co.prisator.phone.NormalizedPhone

/**
 * Per-number outcome of an add-by-phone request.
 */
data class AddByPhoneResult(
    val added: List<UserXid> = emptyList(),
    val skipped: List<UserXid> = emptyList(),
    val failed: List<NormalizedPhone> = emptyList(),
)
