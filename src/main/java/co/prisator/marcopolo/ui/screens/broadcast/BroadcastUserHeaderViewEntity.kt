/*
 * Data for one broadcast user header: id, display name, styled subtitle, its visibility flag and
 * the user.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.view.TextViewEntity

data class BroadcastUserHeaderViewEntity(
    val stableId: Long,
    val userName: String,
    val subtitle: TextViewEntity,
    val subtitleVisible: Boolean,
    val user: User
)
